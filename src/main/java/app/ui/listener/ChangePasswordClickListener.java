/*
 * Opens ChangePassword from the ANM main screen, with a from_dashboard extra set to "yes".
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;

public class ChangePasswordClickListener implements View.OnClickListener {

    public final AnmMainActivity activity;

    public ChangePasswordClickListener(AnmMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is stored on the activity, replacing any earlier one, before it is started.
        activity.intent = new Intent(activity, ChangePassword.class);
        activity.intent.putExtra("from_dashboard", "yes");
        activity.startActivity(activity.intent);
    }
}
