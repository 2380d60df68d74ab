package app.anm.approval;

import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;

import app.model.ApprovalItem;
import app.account.dialog.AccountDialogs;

public class ApprovalSubmitListener implements View.OnClickListener
{
	public final ApproveListAdapter adapter;
	public final ApprovalItem item;
	
	@Override
    public void onClick(View view) {
        String decision = item.decision;
        // A null decision means no review choice was made in this row. The dialog is shown and
        // nothing is sent.
        if(decision == null){
            new AccountDialogs().showOkCallbackDialog(adapter.activity, adapter.activity.getResources().getString(R.string.alert_text),
                    adapter.activity.getResources().getString(R.string.fileds_missing_alert));
        } else{
            // The choice is stored on the activity before SingleSubmitTask is started. Without
            // network only the dialog shows, but these fields stay set.
            AnmApproveDisapproveActivity activity = adapter.activity;
            activity.approvedId = item.id;
            activity.approvedValue = decision;
            activity.approvedRemarks = item.remarks;
            if(AccountDialogs.isNetworkAvailable(activity)){
                activity.new SingleSubmitTask().execute();
            } else{
                AccountDialogs.showOkDialog(activity, activity.getResources().getString(R.string.alert_text),
                        activity.getResources().getString(R.string.no_internet));
            }
        }
    }
	
	public ApprovalSubmitListener(ApproveListAdapter adapter,ApprovalItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
}
