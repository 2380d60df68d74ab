/*
 * Takes the month picked in a DatePickerDialog on the ANM approval screen. It shows the month as
 * MM/yyyy, stores the month and year as strings on the activity, and reloads that activity's data.
 */
package app.ui.listener;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;

public class ApprovalDateListener implements DatePickerDialog.OnDateSetListener {

    public final AnmApproveDisapproveActivity activity;

    public ApprovalDateListener(AnmApproveDisapproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {

        String day = "" + d;
        // DatePicker months are zero-based, so March arrives as 2, becomes "3", and is padded to
        // "03".
        String month = "" + (m + 1);
        Log.d("data_show", activity.mday + "  " + day.length());
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month.length() == 1) {
            month = "0" + month;
        }
        activity.monthText.setText(month + "/" + y);
        // months keeps the padded form, such as "03", and is set before loadAnmData runs.
        activity.months = month + "";
        activity.yrs = y + "";
        activity.loadAnmData();
    }
}
