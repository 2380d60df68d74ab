/*
 * Takes the month picked in a DatePickerDialog on the ANM file-status screen. It shows the month
 * as MM/yyyy, stores the year and month as ints, and reloads the pending status.
 */
package app.ui.listener;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import org.talbenix.ashaaccount.activities.anm.AnmFileStatus;

public class FileStatusDateListener implements DatePickerDialog.OnDateSetListener {

    public final AnmFileStatus fileStatus;

    public FileStatusDateListener(AnmFileStatus fileStatus) {
        this.fileStatus = fileStatus;
    }

    @Override
    public void onDateSet(DatePicker view, int y, int m, int d) {
        String day = "" + d;
        String month = "" + (m + 1);
        Log.d("data_show", fileStatus.day + "  " + day.length());
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month.length() == 1) {
            month = "0" + month;
        }

        // The label uses the padded month, so picked index 8 in 2023 shows as "09/2023".
        fileStatus.dateActionView.setText(month + "/" + y);
        fileStatus.year = y;
        // Stored one-based and unpadded, so picked index 8 is saved as 9.
        fileStatus.month = (m + 1);

        fileStatus.loadPendingStatus();
    }
}
