/*
 * Screen where a logged-in user changes their password through a SOAP call. onCreate reads the
 * user's ids, name and type from PreferenceStore and routes the submit button and three show/hide
 * buttons to onClick. onClick checks the fields in a fixed order and starts ResetPasswordTask only
 * when every check passes and the network is up. The task sends the request off the main thread,
 * keeps the reply in the shared apiResponse field, then parses its JSON on the main thread to pick
 * a dialog or a dashboard. The from_dashboard extra decides whether back and success just close
 * the screen.
 */
package org.talbenix.ashaaccount.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;
import app.callbacks.RetryListener;

import app.util.AppUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;
import org.talbenix.ashaaccount.activities.asha.AshaDashboardActivity;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener,
        LogoutListener, RetryListener {

    /**
     * The ids and name are filled once in onCreate; oldPassword and newPassword are captured in
     * onClick and read later by ResetPasswordTask on its background thread.
     */
    public String roleId, userId, userName, ashaAnmBacId, oldPassword, newPassword;
    public  ImageView logoutAction;
    public EditText oldPassField, newPassField, confirmPassField;
    public Button submitButton;
    public AccountDialogs dialogHelper;
    public ImageView showOldPassButton,showNewPassButton,showConfirmPassButton;
    /**
     * Stays "no" unless the launching intent carries from_dashboard; only "yes", in any letter
     * case, makes back and success simply close this screen.
     */
    public String fromDashboard="no";
    public Intent intent;
    public String userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        intent = getIntent();
        if (intent.hasExtra("from_dashboard")){
            fromDashboard = intent.getStringExtra("from_dashboard");
        }

        // Values are read once here, so preference changes made while the screen is open are not
        // seen; userType later picks the dashboard after a successful change.
        userId = PreferenceStore.getInstance()
                .getString(this, "USER_ID");
        roleId = PreferenceStore.getInstance()
                .getString(this, "ROLE_ID");
        userType=PreferenceStore.getInstance()
                .getString(this,"USER_Type");
        userName = PreferenceStore.getInstance()
                .getString(this, "USER_NAME");
        ashaAnmBacId =PreferenceStore.getInstance()
                .getString(this,"AshaANMBacId");

        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);

        TextView mytext = ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title));
        mytext.setText(getResources().getString(R.string.change_passwd_title));

        // The shared toolbar layout has a logout icon, which this screen hides.
        logoutAction= (ImageView)  getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        logoutAction.setVisibility(View.GONE);

        submitButton =(Button) findViewById(R.id.change_password_submit);
        submitButton.setOnClickListener(this);

        oldPassField = findViewById(R.id.old_pass_val);
        newPassField = findViewById(R.id.new_pass_val);
        confirmPassField = findViewById(R.id.new_cnfrm_pass_val);

        showOldPassButton= findViewById(R.id.show_pass_btn);
        showOldPassButton.setOnClickListener(this);

        showNewPassButton= findViewById(R.id.show_pass_btn1);
        showNewPassButton.setOnClickListener(this);

        showConfirmPassButton= findViewById(R.id.show_pass_btn2);
        showConfirmPassButton.setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        // Opened from the dashboard, back behaves normally; otherwise leaving would skip the
        // password change, so a logout confirmation is shown instead.
        if (fromDashboard.equalsIgnoreCase("yes")){
            getOnBackPressedDispatcher().onBackPressed();
            finish();
        }else {
            dialogHelper = new AccountDialogs();
            dialogHelper.showConfirmDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.logout));
        }
    }

    @Override
    public void onLogout() {
        // Clears the stored user type before opening the login screen; finish removes this screen
        // from the back stack.
        PreferenceStore.getInstance().putString(ChangePassword.this, "USER_Type","");
        Intent intentLogin = new Intent(this, LoginActivity.class);
        startActivity(intentLogin);
        finish();
    }

    /** OK on a refusal: the fields stay as typed, for another try. */
    @Override
    public void onRetry() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.change_password_submit:
                // The checks run in order and only the first failing one is shown. Example: old
                // "a", new "b", confirm "c" passes the three emptiness checks and shows
                // passwrd_not_match. Emptiness is tested by length, so spaces count as content.
                oldPassword = oldPassField.getText().toString();
                newPassword = newPassField.getText().toString();
                String confirmPassword = confirmPassField.getText().toString();

                if (oldPassword.length() == 0) {
                    AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.old_missing));
                } else if (newPassword.length() == 0) {
                    AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.new_missing));
                } else if (confirmPassword.length() == 0) {
                    AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.cnfrm_new_missing));
                } else if (!newPassword.equals(confirmPassword)) {
                    AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.passwrd_not_match));
                } else {
                    // Network is checked only after validation, so a bad form never reaches the
                    // task.
                    if (AccountDialogs.isNetworkAvailable(this)) {
                        new ResetPasswordTask().execute();
                    } else {
                        AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                                getResources().getString(R.string.no_internet));
                    }
                }
                break;
            case R.id.show_pass_btn:
                togglePassword(oldPassField, showOldPassButton);
                break;
            case R.id.show_pass_btn1:
                togglePassword(newPassField, showNewPassButton);
                break;
            case R.id.show_pass_btn2:
                togglePassword(confirmPassField, showConfirmPassButton);
                break;
        }
    }

    /** Switches the field between hidden and shown, and its eye button's image with it. */
    public void togglePassword(EditText field, ImageView button) {
        // Compares with the shared PasswordTransformationMethod instance: a hidden field becomes
        // visible with the show image, and anything else goes back to hidden.
        if (field.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            button.setImageResource(R.drawable.password_show);
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            button.setImageResource(R.drawable.password_hide);
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation swap.
        field.setSelection(field.getText().length());
    }

    /**
     * Written by doInBackground and read by onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground returns, so the read sees the stored value.
     */
    public SoapPrimitive apiResponse;

    public class ResetPasswordTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // Each outcome handled in onPostExecute dismisses this progress dialog on its own
            // branch.
            AccountDialogs.showProgress(ChangePassword.this);
        }

        @Override
        public Void doInBackground(Void... params) {


            // Logs the user name, role id and user id before the request, under the ashaAnmBacId
            // tag.
            AppUtils.appendAndLog(new StringBuilder(userName + "  " + roleId + "  " + userId + "    "), ashaAnmBacId, "print_complete");
            SoapObject request;
            SoapSerializationEnvelope envelope;
            HttpTransportSE transport;
            // Cleared first so that any failure below leaves null, which onPostExecute turns into
            // the server_error dialog.
            apiResponse = null;

            try {

                request = new SoapObject("http://tempuri.org/", "Ashasoft_ResetPassword");
                // Property names are sent exactly as written; the service matches them by name.
                request.addProperty("username", userName);
                request.addProperty("currentpassowd", oldPassword);
                request.addProperty("newpassword", newPassword);
                // Integer.valueOf throws on a missing or non-numeric stored id; that lands in the
                // catch and ends as the server_error dialog.
                request.addProperty("roleid", Integer.valueOf(roleId));
                request.addProperty("userid", Integer.valueOf(userId));
                request.addProperty("AshaANMBacId", Integer.valueOf(ashaAnmBacId));


                // SOAP 1.1 envelope; the dotNet flag makes ksoap2 serialize for a .NET-style
                // service.
                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                transport = new HttpTransportSE("https://webservice.example/WebService/AshaSoftAppWebService.asmx");
                transport.debug = false;
                // The SOAP action is the namespace followed by the method name.
                transport.call("http://tempuri.org/Ashasoft_ResetPassword", envelope);

                // A reply that is not a primitive throws ClassCastException, which is caught,
                // leaving apiResponse null.
                apiResponse = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                // Every failure of building, sending or casting is only logged here; the user sees
                // it through the null check in onPostExecute.
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }


        @Override
        public void onPostExecute(Void result) {

            // the request failed before any response was stored
            if (apiResponse == null) {
                AccountDialogs.dismissProgress();
                AccountDialogs.showOkDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                        getResources().getString(R.string.server_error));
                return;
            }

            String response = apiResponse.toString();
            Log.d("response_api", response);

            if (response != null) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "response" field picks the branch: Success, No Record, or anything else.
                    // Under Success, Column1 decides further. getString throws JSONException when
                    // a key is absent.
                    String res = jsonObject.getString("response");

                    if (res.equalsIgnoreCase("Success")) {

                        String column1 = jsonObject.getString("Column1");

                        if(column1!=null) {

                            if (column1.equalsIgnoreCase("Successfully Updated")) {

                                //success
                                PreferenceStore.getInstance().putString(ChangePassword.this, "USER_PASSWORD", "1");
                                AccountDialogs.dismissProgress();
                                if (userType != null) {
                                    // Only when not opened from the dashboard is the user routed
                                    // by type, ignoring case: Asha and ANM each get their own
                                    // screen, while BAC and MO/SMO both go to BackMainActivity.
                                    if (!fromDashboard.equalsIgnoreCase("yes")) {
                                        if (userType.equalsIgnoreCase("Asha")) {
                                            startActivity(new Intent(ChangePassword.this, AshaDashboardActivity.class));

                                        } else if (userType.equalsIgnoreCase("ANM")) {

                                            startActivity(new Intent(ChangePassword.this, AnmMainActivity.class));
                                        } else if (userType.equalsIgnoreCase("BAC")) {
                                            startActivity(new Intent(ChangePassword.this, BackMainActivity.class));
                                        } else if (userType.equalsIgnoreCase("MO/SMO")) {
                                            startActivity(new Intent(ChangePassword.this, BackMainActivity.class));
                                        } else {
                                            return;
                                        }
                                    }
                                   // Closes this screen after the dashboard starts, or right away
                                   // when it was opened from the dashboard.
                                   finish();
                                }

                            } else if (column1.equalsIgnoreCase("Invalid Current Password")) {
                                // A wrong current password shows the callback dialog; the typed
                                // fields are left for another try.
                                AccountDialogs.dismissProgress();
                                dialogHelper = new AccountDialogs();
                                dialogHelper.showOkCallbackDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                                        getResources().getString(R.string.correct_old_pas));
                            } else {
                                AccountDialogs.dismissProgress();
                                dialogHelper = new AccountDialogs();
                                dialogHelper.showOkCallbackDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                                        getResources().getString(R.string.plz_try_again));
                            }
                        }else {
                            AccountDialogs.dismissProgress();
                            dialogHelper = new AccountDialogs();
                            dialogHelper.showOkCallbackDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                                    getResources().getString(R.string.plz_try_again));
                        }


                    }  else if (res.equalsIgnoreCase("No Record")) {
                        // The service found no matching record; a callback dialog shows no_recod.
                        AccountDialogs.dismissProgress();
                        new AccountDialogs().showOkCallbackDialog(ChangePassword.this, getResources().getString(R.string.alert_text),
                                getResources().getString(R.string.no_recod));
                    } else {
                        AccountDialogs.dismissProgress();
                        // For any other response value, the server's own Column1 text is shown as
                        // the message with an empty title.
                        String column1 = jsonObject.getString("Column1");

                        AccountDialogs.showOkDialog(ChangePassword.this, "", column1);
                    }

                } catch (JSONException e) {
                    // On malformed JSON only the progress dialog is dismissed; no message is
                    // shown.
                    AccountDialogs.dismissProgress();
                    e.printStackTrace();
                }
            }
        }
    }

}
