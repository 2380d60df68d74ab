/*
 * Applies a month picked on the file status screen. It shows the month, padded to two digits, as
 * "MM/year", stores the numeric year and the 1-based month on the activity, then calls
 * fetchStatus.
 */
package app.ui.listener2;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.back.BackFileStatus;

public class FileStatusDateListener implements DatePickerDialog.OnDateSetListener {
    public final BackFileStatus activity;

    public FileStatusDateListener(BackFileStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String day = "" + dayOfMonth;
        String month = "" + (monthOfYear + 1);
        Log.d("data_show", activity.day + "  " + day.length());
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month.length() == 1) {
            month = "0" + month;
        }
        activity.monthButton.setText(month + "/" + year);
        activity.year = year;
        // The stored month is an unpadded int from 1 to 12: monthOfYear 0 stores 1, while the
        // label shows "01/" plus the year.
        activity.month = monthOfYear + 1;
        activity.fetchStatus();
    }
}
