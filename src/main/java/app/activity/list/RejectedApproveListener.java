/*
 * Handles a tap on a rejected row's agree button. The entry's id is parsed to a long and stored in
 * RejectedActivityList.recordId. If a network is available, the activity's AgreeDisagreeTask is
 * started. Otherwise a no-internet alert is shown. An entry with a null id causes nothing to
 * happen.
 */
package app.activity.list;

import android.util.Log;
import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.RejectedActivityList;

import app.account.dialog.AccountDialogs;
import app.data.model.RejectedEntry;

public class RejectedApproveListener implements View.OnClickListener {
    public final RejectedAdapter adapter;
    public final RejectedEntry entry;

    public RejectedApproveListener(RejectedAdapter adapter, RejectedEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        RejectedActivityList activity = adapter.activity;
        String recordId = entry.id;
        Log.d("selected_entry",String.valueOf(recordId));
        if(recordId!=null){
            // recordId is set before the network check, so it is updated even when the offline
            // alert is shown. An id that is not a number throws NumberFormatException here, and it
            // is not caught.
            activity.recordId = Long.parseLong(recordId);
            if(AccountDialogs.isNetworkAvailable(activity)) {
                activity.new AgreeDisagreeTask().execute();
            }else {
                AccountDialogs.showOkDialog(activity, activity.getResources().getString(R.string.alert_text), activity.getResources().getString(R.string.no_internet));
            }
        }
    }
}
