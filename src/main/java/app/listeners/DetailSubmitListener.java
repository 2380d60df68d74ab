/*
 * Handles the submit button on AshaActivityDetail by resending the detail through
 * FinalResubmitTask, but only after something has changed and a network is available.
 */
package app.listeners;

import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.AshaActivityDetail;
import app.account.dialog.AccountDialogs;

public class DetailSubmitListener implements View.OnClickListener {
    public final AshaActivityDetail detail;

    public DetailSubmitListener(AshaActivityDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {


        // Without a change, a fields-missing alert is shown and neither the network check nor the
        // task runs.
        if (!detail.changed) {
            AccountDialogs.showOkDialog(detail,detail.getResources().getString(R.string.alert_text),detail.getResources().getString(R.string.fileds_missing_alert));
            return;
        }



        // The network is checked before FinalResubmitTask starts; without a connection only an alert
        // is shown.
        if(AccountDialogs.isNetworkAvailable(detail))
            detail.new FinalResubmitTask().execute();
        else
            AccountDialogs.showOkDialog(detail,detail.getResources().getString(R.string.alert_text),detail.getResources().getString(R.string.no_internet));
    }

}
