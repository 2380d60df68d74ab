/*
 * Opens ActitivesEntriesActivity from FinalActivityList for one program, passing the list's month,
 * year, program name and activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;

public class ActivityOpenClickListener implements View.OnClickListener {
    public final FinalActivityList list;

    public ActivityOpenClickListener(FinalActivityList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The intent is kept on the list's own field rather than in a local variable before it is
        // started.
        list.intent = new Intent(list, ActitivesEntriesActivity.class);
        list.intent.putExtra("month_count", list.month_value);
        list.intent.putExtra("year_count", list.year_value);
        list.intent.putExtra("program_name", list.program_Name);
        // The day is always "1" and open_calander is always "full", whatever the list holds.
        list.intent.putExtra("program_day", "1");
        list.intent.putExtra("activity_name", list.program_pass);
        list.intent.putExtra("open_calander", "full");

        list.startActivity(list.intent);




    }
}
