/*
 * On click, records "logout" as the ANM main screen's pending action and shows a confirm dialog
 * with the alert title and logout text from resources.
 */
package app.ui.listener;

import android.view.View;

import app.account.dialog.AccountDialogs;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;

public class MainLogoutListener implements View.OnClickListener {

    public final AnmMainActivity activity;

    public MainLogoutListener(AnmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pendingAction is set before the dialog opens, and each click makes a new AccountDialogs
        // that replaces profileDialog.
        activity.pendingAction = "logout";
        activity.profileDialog = new AccountDialogs();

        activity.profileDialog.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_text),
                activity.getResources().getString(R.string.logout));
    }
}
