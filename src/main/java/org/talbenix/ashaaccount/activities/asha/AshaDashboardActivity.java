/*
 * Home screen for a logged-in ASHA user. onCreate reads the profile fields from PreferenceStore,
 * fills the header, and wires the toolbar icons and four buttons to this activity's onClick.
 * onClick opens the chosen screen or shows a dialog; for logout and back press it first records
 * the case in pendingAction and then shows a confirmation. onLogout later reads pendingAction to
 * choose between signing out to LoginActivity and simply closing.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.ChangePassword;
import org.talbenix.ashaaccount.activities.LoginActivity;

public class AshaDashboardActivity extends AppCompatActivity implements View.OnClickListener,
                 LogoutListener {

    public ImageView logoutView;
    public ImageView changePasswordView;
    public TextView userTypeView;
    public TextView userNameView;
    public String userName;
    public String appVersion;
    public TextView seeProfileView;
    public Button ashaEntriesButton;
    public Button incentiveInfoButton;
    public Button rejectedEntriesButton;
    public Button finalSubmissionButton;
    public String userFullName;
    public String userType;
    public String district;
    public String healthBlock;
    public String healthFacility;
    public String healthSubcentre;
    public String village;
    public Intent changePasswordIntent;
    public AccountDialogs alertDialog;
    /**
     * Which confirmation is pending, logout or backpress. onLogout dereferences it, so it must be
     * set before that callback runs.
     */
    public String pendingAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asha_dashboard);
        // Values are read once here from PreferenceStore keys, so changes made on other screens
        // appear only when this activity is created again.
        userName = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "USER_NAME");
        userFullName = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "USER_NAME_VALUE");
        userType = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "USER_Type");
        district = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "District");
        healthBlock = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "HealthBlock");
        healthFacility = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "HealthFacility");
        healthSubcentre = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "HealthSubcentre");
        village = PreferenceStore.getInstance().getString(AshaDashboardActivity.this, "village");
        // show the custom toolbar view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View view = getSupportActionBar().getCustomView();
        TextView title = (TextView) view.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.asha_header));
        // The logout and change-password icons from the custom toolbar are made visible and routed
        // to onClick.
        logoutView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        logoutView.setVisibility(View.VISIBLE);
        logoutView.setOnClickListener(this);
        changePasswordView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.change_password_action);
        changePasswordView.setVisibility(View.VISIBLE);
        changePasswordView.setOnClickListener(this);
        // The version name comes from the app's own package info and is only logged.
        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        String packageName = getApplicationContext().getPackageName();
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = packageInfo.versionName;
        Log.d("appversion_name", appVersion);
        userTypeView = (TextView) findViewById(R.id.user_type);
        userTypeView.setText(userType + " " + getResources().getString(R.string.logged_in));
        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setText(userType + " " + getResources().getString(R.string.name_title) + ": " + userFullName);
        TextView userMobileView = (TextView) findViewById(R.id.user_mobile);
        seeProfileView = (TextView) findViewById(R.id.see_profile);
        seeProfileView.setOnClickListener(this);
        ashaEntriesButton = (Button) findViewById(R.id.asha_entires);
        incentiveInfoButton = (Button) findViewById(R.id.incentive_info);
        rejectedEntriesButton = (Button) findViewById(R.id.rejected_entires);
        finalSubmissionButton = (Button) findViewById(R.id.final_submission);
        ashaEntriesButton.setOnClickListener(this);
        incentiveInfoButton.setOnClickListener(this);
        rejectedEntriesButton.setOnClickListener(this);
        finalSubmissionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each screen opens on top of the dashboard, which stays in the back stack; in this class
        // the dashboard finishes itself only in onLogout.
        switch (view.getId()) {
            case R.id.logout_action:
                // Recorded before the dialog so that onLogout knows this confirmation came from
                // logout.
                pendingAction = "logout";
                alertDialog = new AccountDialogs();
                alertDialog.showConfirmDialog(AshaDashboardActivity.this, getResources().getString(R.string.alert_text),
                        getResources().getString(R.string.logout));
                break;
            case R.id.change_password_action:
                changePasswordIntent = new Intent(this, ChangePassword.class);
                changePasswordIntent.putExtra("from_dashboard","yes");
                startActivity(changePasswordIntent);
                break;
            case R.id.see_profile:
                alertDialog = new AccountDialogs();
                alertDialog.showProfileDialog(AshaDashboardActivity.this, userFullName, userName,
                        userType, healthBlock, healthFacility, district, healthSubcentre, village );
                break;
            case R.id.asha_entires:
                intent = new Intent(this, ActitivesEntriesActivity.class);
                startActivity(intent);
                break;
            case R.id.rejected_entires:
                intent = new Intent(this, RejectedActivityList.class);
                startActivity(intent);
                break;
            case R.id.final_submission:
                intent = new Intent(this, MonthsSelectedPendingPayment.class);
                startActivity(intent);
                break;
            case R.id.incentive_info:
                intent = new Intent(this, FileStatusActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * For logout, it clears USER_Type in preferences and starts LoginActivity. In every case the
     * activity then finishes, so confirming the back-press dialog also closes it.
     */
    @Override
    public void onLogout() {
        if (pendingAction.equalsIgnoreCase("logout")) {
            PreferenceStore.getInstance().putString(AshaDashboardActivity.this, "USER_Type", "");
            startActivity(new Intent(AshaDashboardActivity.this, LoginActivity.class));
        }
        finish();
    }

    /**
     * Back press never leaves directly: it records backpress and asks for confirmation, and any
     * closing then happens in onLogout.
     */
    @Override
    public void onBackPressed() {
        pendingAction = "backpress";
        alertDialog = new AccountDialogs();
        alertDialog.showConfirmDialog(AshaDashboardActivity.this, getResources().getString(R.string.alert_text),
                getResources().getString(R.string.back_alert_without_aadhar));
    }

    /**
     * Nothing is refreshed on resume; the shown values remain those read in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
