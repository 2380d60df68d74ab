/*
 * On click, records "logout" as the dashboard's pending action and shows a confirm dialog with the
 * alert title and logout text from resources.
 */
package app.ui.listener;

import android.view.View;

import app.account.dialog.AccountDialogs;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmDashboard;

public class DashboardLogoutListener implements View.OnClickListener {

    public final AnmDashboard dashboard;

    public DashboardLogoutListener(AnmDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // action is set before the dialog opens, and each click makes a new AccountDialogs that
        // replaces dialogHelper.
        dashboard.action = "logout";
        dashboard.dialogHelper = new AccountDialogs();

        dashboard.dialogHelper.showConfirmDialog(dashboard, dashboard.getResources().getString(R.string.alert_text),
                dashboard.getResources().getString(R.string.logout));
    }
}
