/*
 * Opens ChangePassword from the back dashboard with "from_dashboard" set to "yes", keeping the
 * intent in the activity's launchIntent.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.back.BackDashboardActivity;

public class DashboardChangePasswordListener implements View.OnClickListener {
    public final BackDashboardActivity activity;

    public DashboardChangePasswordListener(BackDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchIntent = new Intent(activity, ChangePassword.class);
        // The extra value is the string "yes", not a boolean.
        activity.launchIntent.putExtra("from_dashboard", "yes");
        activity.startActivity(activity.launchIntent);
    }
}
