/*
 * Shows a date picked for ANCActivity in its ancDateView as dd-MM-yyyy.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.asha.ANCActivity;

public class AncDateListener implements DatePickerDialog.OnDateSetListener {
    public final ANCActivity activity;

    public AncDateListener(ANCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Picker months are 0-based, so 1 is added; for example, day 9 with month 0 becomes
        // "09-01-" followed by the year.
        String dayS = day + "", monthS = (month + 1) + "";

        Log.d("data_show", activity.day + "  " + dayS.length());
        if (dayS.length() == 1)
            dayS = "0" + dayS;
        if (monthS.length() == 1)
            monthS = "0" + monthS;
        Log.d("selected_date", dayS + " " + monthS + " " + year);


        // Only the view text changes here; no date field on the activity is set.
        activity.ancDateView.setText( dayS + "-" + monthS + "-" + year);
    }
}
