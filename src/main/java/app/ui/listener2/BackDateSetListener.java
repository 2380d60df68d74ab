/*
 * Applies a date picked on the approval screen. The month is made 1-based and padded to two
 * digits, shown as "MM/year", and stored as strings before the data is reloaded with loadAnmData.
 * The picked day is only logged.
 */
package app.ui.listener2;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;

public class BackDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final BackApproveDisApproveActivity activity;

    public BackDateSetListener(BackApproveDisApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = "" + dayOfMonth;
        // DatePicker months run from 0, so 2 becomes "3", then "03" below, giving the text "03/"
        // plus the year.
        String month = "" + (monthOfYear + 1);
        Log.d("data_show", activity.pickedDay + "  " + day.length());
        if (month.length() == 1) {
            month = "0" + month;
        }
        activity.yearText.setText(month + "/" + year);
        activity.monthNumber = month + "";
        activity.yearNumber = year + "";
        // monthNumber and yearNumber are set before this reload call.
        activity.loadAnmData();
    }
}
