package app.ui.list;

import android.view.View;

import app.account.dialog.AccountDialogs;
import app.model.ApprovalItem;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;

public class SubmitClickListener implements View.OnClickListener {
    public final ApprovalAdapter adapter;
    public final ApprovalItem item;

    public SubmitClickListener(ApprovalAdapter adapter, ApprovalItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Null means no resubmit choice has been made on this row yet, so a missing-fields alert is
        // shown and nothing is sent.
        String decision = item.decision;
        if (decision == null) {
            AccountDialogs dialogs = new AccountDialogs();
            androidx.appcompat.app.AppCompatActivity activity = adapter.activity;
            dialogs.showOkCallbackDialog(activity, activity.getResources().getString(R.string.alert_text), activity.getResources().getString(R.string.fileds_missing_alert));
        } else {
            BackApproveDisApproveActivity activity = adapter.activity;
            // Item id, decision and remarks are set on the activity before the network check. This
            // happens even when the send is skipped.
            activity.entryId = item.id;
            activity.approvalStatus = decision;
            // The row's own reason is what goes out as the remarks.
            activity.approvalRemarks = item.remarks;
            if (AccountDialogs.isNetworkAvailable(activity)) {
                // The task runs only when a network is available. Otherwise an alert is shown and
                // nothing is sent.
                activity.new SingleSubmitTask().execute();
            } else {
                AccountDialogs.showOkDialog(activity, activity.getResources().getString(R.string.alert_text), activity.getResources().getString(R.string.no_internet));
            }
        }
    }
}
