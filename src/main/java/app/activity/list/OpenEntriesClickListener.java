/*
 * Opens ActitivesEntriesActivity for the day of a tapped entry in the final list. The click splits
 * the entry's dateOfService into month, day and year and builds an Intent, which it stores on the
 * adapter. It adds those date parts as extras, together with the adapter's yearValue and the
 * entry's activityId.
 */
package app.activity.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;
import app.data.model.ActivityEntry;

public class OpenEntriesClickListener implements View.OnClickListener {

    public final FinalListAdapter adapter;
    public final ActivityEntry item;

    public OpenEntriesClickListener(FinalListAdapter adapter, ActivityEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null date ignores the tap.
        if (item.dateOfService != null) {
            Log.d("data_show on_click", item.dateOfService);

            // Date part is month/day/year
            String[] entryDate = item.dateOfService.split(" ")[0].split("/");
            adapter.intent = new Intent(adapter.activity, ActitivesEntriesActivity.class);
            // Index 0 is the month, 1 the day and 2 the year. dateOfService needs all three parts.
            adapter.intent.putExtra("month_count", entryDate[0]);
            adapter.intent.putExtra("year_count", entryDate[2]);
            // yearValue comes from the adapter, so every row sends the same value under
            // "program_name".
            adapter.intent.putExtra("program_name", adapter.yearValue);
            adapter.intent.putExtra("program_day", entryDate[1]);
            adapter.intent.putExtra("activity_name", item.activityId);
            // This listener always sends "close" for open_calander.
            adapter.intent.putExtra("open_calander", "close");
            adapter.activity.startActivity(adapter.intent);
        }
    }
}
