/*
 * Opens the FinalSubmission screen when a month row is tapped. It passes three fields of the row's
 * ActivityInfo as extras: itemId as month_name, programName as month_day and activityName as
 * month_year.
 */
package app.activity.list;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.asha.FinalSubmission;

import app.data.model.ActivityInfo;

public class MonthClickListener implements View.OnClickListener{
    public final MonthsAdapter adapter;
    public final ActivityInfo month;

    public MonthClickListener(MonthsAdapter adapter, ActivityInfo month) {
        this.adapter = adapter;
        this.month = month;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FinalSubmission.class);
        intent.putExtra("month_name",month.itemId);
        intent.putExtra("month_day",month.programName);
        intent.putExtra("month_year",month.activityName);
        adapter.activity.startActivity(intent);
    }
}
