/*
 * Submits for the whole details list. Each row's button gets its own instance bound to the same
 * adapter. It acts on the activity's single rejectedCases list, which ActionCheckListener and
 * DetailReasonWatcher fill.
 */
package app.anm.approval;

import android.view.View;

import org.talbenix.ashaaccount.R;

import app.account.dialog.AccountDialogs;

public class SubmitAllClickListener implements View.OnClickListener
{
	public final DetailsListAdapter adapter;
	
	@Override
    public void onClick(View view) {
        // An empty rejectedCases list blocks submission with the missing-fields dialog. With
        // entries present, network is checked before RejectedCasesUploadTask starts.
        if(adapter.activity.rejectedCases.size() == 0){
            AccountDialogs.showOkDialog(adapter.activity, adapter.activity.getResources().getString(R.string.alert_text),
                    adapter.activity.getResources().getString(R.string.fileds_missing_alert));
        } else{
            if(AccountDialogs.isNetworkAvailable(adapter.activity)){
                // RejectedCasesUploadTask is an inner class of the activity, so it is created
                // through that activity instance.
                adapter.activity.new RejectedCasesUploadTask().execute();
            } else{
                AccountDialogs.showOkDialog(adapter.activity, adapter.activity.getResources().getString(R.string.alert_text),
                        adapter.activity.getResources().getString(R.string.no_internet));
            }
        }
    }
	
	public SubmitAllClickListener(DetailsListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
