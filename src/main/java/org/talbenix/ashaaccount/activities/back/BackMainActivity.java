/*
 * Home screen for the logged-in BAC or MO user. onCreate reads the profile values stored in
 * PreferenceStore, sets the toolbar title from the user type and wires the logout and
 * change-password icons in the custom toolbar. The two buttons open BackDashboardActivity, told
 * through the "action_click" extra which view to show, and the profile link shows a dialog built
 * from the stored values. onBackPressed records "backpress" in pendingAction before its confirm
 * dialog, and onLogout reads pendingAction to decide whether to clear the stored user type and
 * open LoginActivity before finishing.
 */
package org.talbenix.ashaaccount.activities.back;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener2.LogoutClickListener;
import app.ui.listener2.MainChangePasswordListener;
import app.account.dialog.PreferenceStore;
import app.account.dialog.AccountDialogs;
import app.callbacks.LogoutListener;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.LoginActivity;

public class BackMainActivity extends AppCompatActivity implements View.OnClickListener, LogoutListener {

    public Button ashaEntriesButton, incentiveInfoButton;
    public ImageView logoutButton, changePasswordButton;
    /**
     * Only the value "logout" makes onLogout end the session; "backpress", set on back press,
     * leads to a plain finish.
     */
    public String pendingAction;
    public AccountDialogs dialogHelper;
    public Intent intent;
    public TextView userNameText, userTypeText, profileText;
    /**
     * Read once in onCreate and not refreshed, so the profile dialog shows the values stored when
     * this screen was created.
     */
    public String userName, displayName, userType, district, healthSubcentre, healthBlock, villageName, healthFacility;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_main);
        userName = PreferenceStore.getInstance().getString(this, "USER_NAME");
        displayName = PreferenceStore.getInstance().getString(this, "USER_NAME_VALUE");
        userType = PreferenceStore.getInstance().getString(this, "USER_Type");
        district = PreferenceStore.getInstance().getString(this, "District");
        healthBlock = PreferenceStore.getInstance().getString(this, "HealthBlock");
        healthFacility = PreferenceStore.getInstance().getString(this, "HealthFacility");
        healthSubcentre = PreferenceStore.getInstance().getString(this, "HealthSubcentre");
        villageName = PreferenceStore.getInstance().getString(this, "village");

        // Reads the same "USER_Type" key as userType above; a stored "BAC" in any case selects the
        // back_activity title.
        String userValue = PreferenceStore.getInstance().getString(this, "USER_Type");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView customTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        if(userValue.equalsIgnoreCase("BAC")){
            customTitle.setText(getResources().getString(R.string.back_activity));
        } else {
            customTitle.setText(getResources().getString(R.string.mo_activity));
        }

        logoutButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        logoutButton.setVisibility(View.VISIBLE);
        logoutButton.setOnClickListener(new LogoutClickListener(this));

        changePasswordButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.change_password_action);
        changePasswordButton.setVisibility(View.VISIBLE);
        changePasswordButton.setOnClickListener(new MainChangePasswordListener(this));

        ashaEntriesButton = findViewById(R.id.asha_entires);
        incentiveInfoButton = findViewById(R.id.incentive_info);
        userTypeText = findViewById(R.id.user_type);
        // For a stored type of "BAC" this shows "BAC " followed by the logged_in string.
        userTypeText.setText(new StringBuilder(userType + " " + getResources().getString(R.string.logged_in)).toString());
        userNameText = findViewById(R.id.user_name);
        userNameText.setText(new StringBuilder(userType + " " + getResources().getString(R.string.name_title) + ": " + "" + displayName));

        TextView mobile = findViewById(R.id.user_mobile);
        profileText = findViewById(R.id.see_profile);

        profileText.setOnClickListener(this);
        ashaEntriesButton.setOnClickListener(this);
        incentiveInfoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.asha_entires:
                intent = new Intent(this, BackDashboardActivity.class);
                // Both buttons open the same dashboard; only this extra, "entries" here and
                // "file_status" below, tells it which view to show.
                intent.putExtra("action_click", "entries");
                startActivity(intent);
                break;
            case R.id.incentive_info:
                intent = new Intent(this, BackDashboardActivity.class);
                intent.putExtra("action_click", "file_status");
                startActivity(intent);
                break;
            case R.id.see_profile:
                dialogHelper = new AccountDialogs();
                // Argument order is display name, login name, user type, block, facility,
                // district, subcentre, village.
                dialogHelper.showProfileDialog(BackMainActivity.this,
                        displayName,
                        userName, userType,
                        healthBlock, healthFacility, district,
                        healthSubcentre, villageName);
                break;
        }
    }

    @Override
    public void onLogout() {
        // Emptying the stored user type clears the role that the toolbar titles here and in
        // BackFileStatus read from.
        if (pendingAction.equalsIgnoreCase("logout")) {

            PreferenceStore.getInstance().putString(this, "USER_Type", "");
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs in every case, so this screen closes whether or not the login screen was started.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set before the dialog appears, so if the confirmation leads to onLogout, it finishes the
        // activity without clearing the stored user type.
        pendingAction = "backpress";
        dialogHelper = new AccountDialogs();
        dialogHelper.showConfirmDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.back_alert_without_aadhar));
    }
}
