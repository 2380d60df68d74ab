/*
 * Opens AshaActivityDetail for a rejected entry. Unlike FinalClickListener, this listener takes
 * the month and year from the entry itself. It sends action_type as rejected_submission, and it
 * adds the entry's id as parent_item_id.
 */
package app.activity.list;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.asha.AshaActivityDetail;

import app.data.model.RejectedEntry;

public class RejectedDetailListener implements View.OnClickListener {
    public final RejectedAdapter adapter;
    public final RejectedEntry entry;

    public RejectedDetailListener(RejectedAdapter adapter, RejectedEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AshaActivityDetail.class);
        intent.putExtra("month_val",entry.month);
        intent.putExtra("year_val",entry.year);
        intent.putExtra("activity_id_pass",entry.activityId);
        intent.putExtra("entry_type",entry.entryType);
        intent.putExtra("program_name",entry.programmeName);
        intent.putExtra("activity_name",entry.activityName);
        intent.putExtra("action_type","rejected_submission");
        // This is the same id that RejectedApproveListener parses into
        // RejectedActivityList.recordId.
        intent.putExtra("parent_item_id",entry.id);
        adapter.activity.startActivity(intent);
    }
}
