/*
 * Handles the submit button: when the activity's reportRecordHashMap has entries and the network
 * is available, starts the activity's UploadRejectedTask; otherwise it shows an OK dialog saying
 * why.
 */
package app.ui.list;

import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;

import app.account.dialog.AccountDialogs;

public class SubmitAllClickListener implements View.OnClickListener {
    public final DetailsAdapter adapter;

    public SubmitAllClickListener(DetailsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BackDetailActivity activity = adapter.activity;
        String title;
        String message;
        // The empty check runs first, so with no recorded entries the missing-fields alert shows
        // even when offline.
        if(activity.reportRecordHashMap.size() == 0){
            title = activity.getResources().getString(R.string.alert_text);
            message=activity.getResources().getString(R.string.fileds_missing_alert);
            AccountDialogs.showOkDialog(activity,title,message);
        }else  if (!AccountDialogs.isNetworkAvailable(activity)) {
            title = activity.getResources().getString(R.string.alert_text);
            message = activity.getResources().getString(R.string.no_internet);
            AccountDialogs.showOkDialog(activity,title,message);
        } else {
            // Each click creates and executes a new task, so repeated clicks start separate
            // uploads.
            activity.new UploadRejectedTask().execute();
        }
    }
}
