/*
 * Opens the FinalActivityList screen when a submission row is tapped. The month and year come from
 * the owning SubmissionAdapter. The activity id, entry type, programme name and activity name come
 * from the row's SubmittedEntry. action_type is always set to final_submission, so the opened
 * screen knows it was reached from the final submission list.
 */
package app.activity.list;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.asha.FinalActivityList;

import app.data.model.SubmittedEntry;

public class FinalClickListener implements View.OnClickListener{
    public final SubmissionAdapter adapter;
    public final SubmittedEntry item;

    public FinalClickListener(SubmissionAdapter adapter, SubmittedEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FinalActivityList.class);
        intent.putExtra("month_val",adapter.monthVal);
        intent.putExtra("year_val",adapter.yearVal);
        intent.putExtra("activity_id_pass",item.activityId);
        intent.putExtra("entry_type",item.entryType);
        intent.putExtra("program_name",item.programmeName);
        intent.putExtra("activity_name",item.activityName);
        intent.putExtra("action_type","final_submission");
        adapter.activity.startActivity(intent);
    }
}
