/*
 * Signs a user in. onClick checks the two fields and the network, then LoginTask sends them to the
 * web service off the main thread. On a success reply the task reads the first user record, stores
 * its profile in PreferenceStore and starts the next screen. dashboardOf maps the reply's user
 * type to a screen, and an unknown type stops sign-in before anything is stored. The task reads
 * loginId and password from the activity's fields, so onClick must set them before it starts the
 * task.
 */
package org.talbenix.ashaaccount.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.ui.PasswordToggleListener;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;
import org.talbenix.ashaaccount.activities.asha.AshaDashboardActivity;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

/**
 * Sign-in: checks the login id and password with the web service, stores the user's profile and
 * opens the user type's dashboard, or ChangePassword while the first password is unchanged.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText loginIdField;
    public EditText passwordEditText;
    public ImageView showPassButton;
    public Button submitButton;
    public TextView forgotPasswordView;
    /**
     * These are copied from the fields when submit is pressed and read by LoginTask in the
     * background, so edits made while a request runs do not change it.
     */
    public String loginId, password;
    /**
     * This is the raw reply of the last sign-in call, and null means the call threw.
     */
    public SoapPrimitive apiResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.login_title));

        loginIdField = findViewById(R.id.login_id_edittext);
        passwordEditText = findViewById(R.id.password_edittext);
        // The password field starts masked.
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPassButton = findViewById(R.id.show_pass_btn);
        showPassButton.setOnClickListener(new PasswordToggleListener(this));
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        forgotPasswordView = findViewById(R.id.forgot_password);
        forgotPasswordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_password:
                startActivity(new Intent(this, ForgotPaswordActivity.class));
                break;
            case R.id.submit_button:
                loginId = loginIdField.getText().toString().trim();
                // The id is trimmed but the password is taken as typed, so leading or trailing
                // spaces are part of the password.
                password = passwordEditText.getText().toString();
                // The checks run in this order: missing id, missing password, then network. Only
                // the first one that fails is shown.
                if (loginId.length() == 0) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.missing_user_id));
                } else if (password.length() == 0) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.missing_password));
                } else if (AccountDialogs.isNetworkAvailable(this)) {
                    new LoginTask().execute();
                } else {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    /** The dashboard of a user type, or null for a type the app does not serve. */
    public Class<?> dashboardOf(String userType) {
        // Matching ignores case, so "asha" also matches. BAC and MO/SMO users share one screen.
        if (userType.equalsIgnoreCase("Asha")) {
            return AshaDashboardActivity.class;
        } else if (userType.equalsIgnoreCase("ANM")) {
            return AnmMainActivity.class;
        } else if (userType.equalsIgnoreCase("BAC") || userType.equalsIgnoreCase("MO/SMO")) {
            return BackMainActivity.class;
        }
        return null;
    }

    public class LoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(LoginActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The reply is cleared first so that a failed call is not mistaken for the reply of an
            // earlier attempt.
            apiResponse = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_Login");
                request.addProperty("username", loginId);
                request.addProperty("password", password);
                apiResponse = AppUtils.callService("https://webservice.example/WebService/AshaSoftAppWebService.asmx",
                        "Ashasoft_Login", request);
            } catch (Exception e) {
                // Any failure of the call is only logged here. The null apiResponse then makes
                // onPostExecute show the server error.
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();
            if (apiResponse == null) {
                AccountDialogs.showOkDialog(LoginActivity.this, getResources().getString(R.string.alert_text),
                        getResources().getString(R.string.server_error));
                return;
            }
            String response = apiResponse.toString();
            Log.d("response_api", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When sign-in fails, the service's own message from Column1 is shown as it is.
                if (!jsonObject.getString("response").equalsIgnoreCase("Success")) {
                    AccountDialogs.showOkDialog(LoginActivity.this, getResources().getString(R.string.alert_text),
                            jsonObject.getString("Column1"));
                    return;
                }
                // Only the first record of data is read.
                JSONObject user = jsonObject.getJSONArray("data").getJSONObject(0);
                String userType = user.getString("UserType");
                Class<?> dashboard = dashboardOf(userType);
                // Returning here leaves the stored preferences untouched for a type that has no
                // dashboard.
                if (dashboard == null) {
                    AccountDialogs.showOkDialog(LoginActivity.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.plz_try_again));
                    return;
                }
                // Any PasswordChanged value other than "1" counts as unchanged and sends the user
                // to ChangePassword instead of the dashboard.
                boolean passwordChanged = user.getString("PasswordChanged").equals("1");
                PreferenceStore store = PreferenceStore.getInstance();
                store.putString(LoginActivity.this, "USER_ID", user.getString("userid"));
                store.putString(LoginActivity.this, "ROLE_ID", user.getString("roleid"));
                store.putString(LoginActivity.this, "USER_Type", userType);
                store.putString(LoginActivity.this, "USER_NAME", loginId);
                store.putString(LoginActivity.this, "USER_NAME_VALUE", user.getString("Name"));
                store.putString(LoginActivity.this, "District", user.getString("District"));
                store.putString(LoginActivity.this, "HealthBlock", user.getString("HealthBlock"));
                store.putString(LoginActivity.this, "HealthFacility", user.getString("HealthFacility"));
                store.putString(LoginActivity.this, "HealthSubcentre", user.getString("HealthSubcentre"));
                store.putString(LoginActivity.this, "village", user.getString("Village"));
                store.putString(LoginActivity.this, "AshaANMBacId", user.getString("AshaANMBacId"));
                // What is stored here is the changed-password flag as "1" or "0", not the
                // password.
                store.putString(LoginActivity.this, "USER_PASSWORD", passwordChanged ? "1" : "0");
                // finish() removes sign-in from the back stack, so Back from the next screen does
                // not return here.
                startActivity(new Intent(LoginActivity.this, passwordChanged ? dashboard : ChangePassword.class));
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                AccountDialogs.showOkDialog(LoginActivity.this, getResources().getString(R.string.alert_text),
                        getResources().getString(R.string.server_error));
            }
        }
    }
}
