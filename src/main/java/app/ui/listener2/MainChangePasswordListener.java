/*
 * Opens ChangePassword from BackMainActivity with "from_dashboard" set to "yes", keeping the
 * intent in the activity's intent field.
 */
package app.ui.listener2;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

public class MainChangePasswordListener implements View.OnClickListener {
    public final BackMainActivity activity;

    public MainChangePasswordListener(BackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.intent = new Intent(activity, ChangePassword.class);
        activity.intent.putExtra("from_dashboard", "yes");
        activity.startActivity(activity.intent);
    }
}
