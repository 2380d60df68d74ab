/*
 * Runs when the checkbox on the ANM approval screen changes. It sets every ApprovalItem in the
 * activity's list to one fixed status when checked, or clears each status when unchecked. It then
 * notifies the adapter so the list redraws.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.model.ApprovalItem;

import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;

public class ApproveCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AnmApproveDisapproveActivity activity;

    public ApproveCheckListener(AnmApproveDisapproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // With an empty list the method returns before notifyDataSetChanged, so nothing is
            // redrawn.
            if (activity.item.size() <= 0) return;
            for (int i = 0; i < activity.item.size(); i++) {
                ApprovalItem ap = activity.item.get(i);
                ap.status = "\u092a\u0942\u0930\u094d\u0923 \u0938\u094d\u0935\u0940\u0915\u0943\u0924";
                // The status is already changed on the item through ap; set puts the same object
                // back at the same index.
                activity.item.set(i, ap);
            }
        } else {
            if (activity.item.size() <= 0) return;
            for (int i = 0; i < activity.item.size(); i++) {
                ApprovalItem ap = activity.item.get(i);
                // Unchecking clears every item's status to the empty string.
                ap.status = "";
                activity.item.set(i, ap);
            }
        }
        activity.adapter_.notifyDataSetChanged();
    }
}
