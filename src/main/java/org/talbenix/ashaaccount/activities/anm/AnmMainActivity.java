/*
 * Home screen for a logged-in ANM user, built from profile values saved in PreferenceStore.
 * onCreate reads those values once into fields, fills the custom toolbar and greeting texts, and
 * wires the buttons. The two main buttons open AnmDashboard with an action_click extra of entries
 * or file_status, and the profile link shows a dialog built from the stored values. Leaving goes
 * through onLogout, whose behaviour depends on pendingAction: logout clears the stored user type
 * and opens LoginActivity, while any other value only finishes the activity.
 */
package org.talbenix.ashaaccount.activities.anm;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;
import app.ui.listener.ChangePasswordClickListener;
import app.ui.listener.MainLogoutListener;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.LoginActivity;

public class AnmMainActivity extends AppCompatActivity implements View.OnClickListener, LogoutListener {

    /**
     * Snapshot of stored profile values taken in onCreate; later changes to the store are not seen
     * until the activity is created again.
     */
    public String userType, userNameKey, userNameValue, district, healthBlock, healthFacility,
            healthSubcentre, village;
    public ImageView logoutButton,changePasswordButton;
    public TextView userNameView, userTypeView, seeProfileView;
    public Button ashaEntriesButton, incentiveInfoButton;
    public AccountDialogs profileDialog;
    public Intent intent;
    /**
     * Chooses what onLogout does; onBackPressed sets it to backpress, and it must be non-null by
     * the time onLogout runs because equalsIgnoreCase is called on it.
     */
    public String pendingAction;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // Both buttons start the same activity and differ only in the action_click extra.
            case R.id.asha_entires:
                intent = new Intent(this, AnmDashboard.class);
                intent.putExtra("action_click", "entries");
                startActivity(intent);
                break;
            case R.id.incentive_info:
                intent = new Intent(this, AnmDashboard.class);
                intent.putExtra("action_click", "file_status");
                startActivity(intent);
                break;
            case R.id.see_profile:
                // A new dialog object is created on each tap and given the profile fields read in
                // onCreate.
                profileDialog = new AccountDialogs();
                profileDialog.showProfileDialog(this, userNameValue, userNameKey, userType, healthBlock, healthFacility, district, healthSubcentre, village);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_anm_main);

        // Keys are case-sensitive and must match the keys the values were stored under, such as
        // USER_Type and village exactly as spelled.
        userNameKey = PreferenceStore.getInstance().getString(this, "USER_NAME");
        userNameValue = PreferenceStore.getInstance().getString(this, "USER_NAME_VALUE");
        userType = PreferenceStore.getInstance().getString(this, "USER_Type");
        district = PreferenceStore.getInstance().getString(this, "District");
        healthBlock = PreferenceStore.getInstance().getString(this, "HealthBlock");
        healthFacility = PreferenceStore.getInstance().getString(this, "HealthFacility");
        healthSubcentre = PreferenceStore.getInstance().getString(this, "HealthSubcentre");
        village = PreferenceStore.getInstance().getString(this, "village");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        textView.setText(this.getResources().getString(R.string.anm_activities));
        logoutButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        // Logout and change-password icons sit in the custom toolbar and are made visible here
        // because this screen offers both actions.
        logoutButton.setVisibility(View.VISIBLE);
        logoutButton.setOnClickListener(new MainLogoutListener(this));
        changePasswordButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.change_password_action);
        changePasswordButton.setVisibility(View.VISIBLE);
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
        userTypeView = (TextView) findViewById(R.id.user_type);
        userTypeView.setText(new StringBuilder().append(userType).append(" ").append(this.getResources().getString(R.string.logged_in)).toString());
        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(new StringBuilder().append(userType).append(" ").append(this.getResources().getString(R.string.name_title)).append(": ").append(userNameValue).toString());

        TextView userMobileView = (TextView) findViewById(R.id.user_mobile);

        seeProfileView = (TextView) findViewById(R.id.see_profile);
        seeProfileView.setOnClickListener(this);
        ashaEntriesButton = (Button) findViewById(R.id.asha_entires);
        incentiveInfoButton = (Button) findViewById(R.id.incentive_info);

        ashaEntriesButton.setOnClickListener(this);
        incentiveInfoButton.setOnClickListener(this);

    }

    @Override
    public void onLogout() {
        // Only logout clears the stored user type and opens the login screen; with backpress just
        // the finish below runs.
        if(pendingAction.equalsIgnoreCase("logout")) {
            PreferenceStore.getInstance().putString(this, "USER_Type", "");
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs in both cases, so this screen closes whether or not the login screen was opened.
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Set before the dialog so that onLogout can tell a back press from a logout.
        pendingAction = "backpress";
        profileDialog = new AccountDialogs();
        // super.onBackPressed is not called, so the press alone does not close the activity; it
        // stays open unless something later finishes it, such as onLogout.
        profileDialog.showConfirmDialog(AnmMainActivity.this, this.getResources().getString(R.string.alert_text), this.getResources().getString(R.string.back_alert_without_aadhar));
    }
}
