package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.asha.FileStatusActivity;

public class FileStatusDateListener implements DatePickerDialog.OnDateSetListener {
    public final FileStatusActivity activity;

    public FileStatusDateListener(FileStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String dayS = day + "", monthS = (month + 1) + "";

        if (dayS.length() == 1)
            dayS = "0" + dayS;
        if (monthS.length() == 1)
            monthS = "0" + monthS;
        // Only month and year are used, e.g. picker month 2 shows "03/Y". requestMonth is stored
        // 1-based before loadStatus runs; mMonth keeps the picker's own month.
        activity.entry_date_action.setText(monthS + "/" + year);
        activity.mYear = year;
        activity.mMonth = month;
        activity.requestMonth = month + 1;
        activity.loadStatus();
    }
}
