/*
 * Handles the approve-all toggle. Checked sets every item in the activity's approval entries to
 * "पूर्ण स्वीकृत", and unchecked sets each one to "". It then notifies the adapter, so each rebind
 * checks or unchecks that row's approve button from its status.
 */
package app.ui.listener2;

import android.widget.CompoundButton;

import app.model.ApprovalItem;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;

public class ApproveAllListener implements CompoundButton.OnCheckedChangeListener {
    public final BackApproveDisApproveActivity activity;

    public ApproveAllListener(BackApproveDisApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            // An empty list returns early, so notifyDataSetChanged is skipped as well.
            if (activity.approvalEntries.size() <= 0) return;
            for (int i = 0; i < activity.approvalEntries.size(); i++) {
                ApprovalItem temp = activity.approvalEntries.get(i);
                temp.status = "";
                // The item was changed in place, so set only puts the same object back.
                activity.approvalEntries.set(i, temp);
            }
        } else {
            if (activity.approvalEntries.size() <= 0) return;
            for (int i = 0; i < activity.approvalEntries.size(); i++) {
                ApprovalItem temp = activity.approvalEntries.get(i);
                temp.status = "पूर्ण स्वीकृत";
                activity.approvalEntries.set(i, temp);
            }
        }
        // Rebinding every row is what makes the new statuses visible on the approve buttons.
        activity.adapter.notifyDataSetChanged();
    }
}
