/*
 * Stores "logout" in the activity's pendingAction, then shows a confirmation dialog built with a
 * new AccountDialogs kept on the activity. This leaves the requested action recorded on the
 * activity while the dialog is up.
 */
package app.ui.listener2;

import android.view.View;

import app.account.dialog.AccountDialogs;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

public class LogoutClickListener implements View.OnClickListener {
    public final BackMainActivity activity;

    public LogoutClickListener(BackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = "logout";
        activity.dialogHelper = new AccountDialogs();
        activity.dialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_text), activity.getResources().getString(R.string.logout));
    }
}
