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
        // Only month and year are used, e.g. picker month 2 shows "03/Y". selectedMonth is stored
        // 1-based before loadStatus runs.
        activity.dateButton.setText(monthS + "/" + year);
        activity.selectedYear = year;
        activity.selectedMonth = month + 1;
        activity.loadStatus();
    }
}
