/*
 * Handles the approve, reject and partial-approval radio group on one approval row. Full approval
 * clears and hides the reason input, while full rejection shows it; both then store the chosen
 * label as the item's status. Partial approval instead opens BackDetailActivity with the item's
 * id, activity id and names and the adapter's ASHA id, month and year, and leaves status and input
 * untouched. Only the exact Hindi labels below match.
 */
package app.ui.list;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.ApprovalItem;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;

public class ApprovalRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ApprovalAdapter adapter;
    public final ApprovalAdapter.ApprovalViewHolder holder;
    public final ApprovalItem item;

    public ApprovalRadioListener(ApprovalAdapter adapter, ApprovalAdapter.ApprovalViewHolder holder, ApprovalItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton selected = holder.approveGroup.findViewById(checkedId);
        String selectedValue = selected.getText().toString();
        String statusValue;
        int visibility;

        // Determine status & visibility based on selected radio
        if (selectedValue.equals("पूर्ण स्वीकृत")) {
            statusValue = "पूर्ण स्वीकृत";
            // 8 is View.GONE and 0 is View.VISIBLE, the values passed to setVisibility below.
            visibility = 8;
            holder.reasonEdit.setText("");
        } else if (selectedValue.equals("पूर्ण अस्वीकृत")) {
            statusValue = "पूर्ण अस्वीकृत";
            visibility = 0;
        } else if (selectedValue.equals("आंशिक स्वीकृति")) {
            Intent intent = new Intent(adapter.activity, BackDetailActivity.class);
            intent.putExtra("item_id", item.id);
            intent.putExtra("month_val", adapter.monthVal);
            intent.putExtra("year_val", adapter.yearVal);
            intent.putExtra("activity_id_pass", item.activityId);
            intent.putExtra("asha_id_val", adapter.ashaId);
            intent.putExtra("program_name", item.programName);
            intent.putExtra("activity_name", item.activityName);
            adapter.activity.startActivity(intent);
            // Returning here skips the step that applies visibility and status, so partial
            // approval never changes the item's status.
            return;
        } else {
            // Any other label changes nothing.
            return;
        }

        // Apply changes
        holder.inputLayout.setVisibility(visibility);
        // onBindViewHolder reads this status back to restore the approve check when the row is
        // bound again.
        item.status = statusValue;
    }
}
