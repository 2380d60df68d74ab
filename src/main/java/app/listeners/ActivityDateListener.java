/*
 * Turns a date picked in the dialog into the display and stored forms used by
 * ActitivesEntriesActivity, then reloads its programs.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;

public class ActivityDateListener implements DatePickerDialog.OnDateSetListener {
    public final ActitivesEntriesActivity activity;

    public ActivityDateListener(ActitivesEntriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months run from 0 to 11, so one is added. For example, day 5 with picker
        // month 2 becomes "05" and "03" after padding.
        String dayS = day + "", monthS = (month + 1) + "";

        Log.d("data_show", activity.day + "  " + dayS.length());
        if (dayS.length() == 1)
            dayS = "0" + dayS;
        if (monthS.length() == 1)
            monthS = "0" + monthS;

        activity.dateView.setText( dayS + "-" + monthS + "-" + year);
        // dateOfService is stored year first, while the view shows day first; it is set before
        // loadPrograms, which runs last.
        activity.dateOfService =  year + "-" + monthS + "-" + dayS;
        activity.loadPrograms();
    }
}
