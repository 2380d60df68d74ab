/*
 * Screen where a user enters a login id to ask the server for a password reset. onClick checks
 * that the field is not empty and that the network is up, copies the id into userName, and starts
 * ForgotPasswordTask. The task shows progress, calls the Ashasoft_ForgotPassword SOAP method
 * through AppUtils.callService off the main thread, and keeps the reply in apiResponse. Back on
 * the main thread it shows either a server error or the server's Column1 message.
 */
package org.talbenix.ashaaccount.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.talbenix.ashaaccount.R;

public class ForgotPaswordActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText loginIdField;
public ImageView logoutAction;
public Button submitButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pasword);

        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);

        TextView mytext = ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title));
        mytext.setText(getResources().getString(R.string.forgot_screen));

        logoutAction= (ImageView)  getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        logoutAction.setVisibility(View.GONE);

        loginIdField =findViewById(R.id.login_id_edittext);
        submitButton= (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_button:
                // Emptiness is tested by length, so an id made only of spaces is sent as typed.
                if (loginIdField.getText().toString().length() == 0) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.missing_user_id));
                } else if (AccountDialogs.isNetworkAvailable(this)) {
                    // Captured on the main thread before execute, so the background call reads a
                    // fixed value.
                    userName = loginIdField.getText().toString();
                    new ForgotPasswordTask().execute();
                } else {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.no_internet));
                }
                break;
        }

    }

    /**
     * Shared between the activity and ForgotPasswordTask: userName is set before the task starts,
     * and apiResponse is written in the background and read in onPostExecute.
     */
    public String userName;
    public SoapPrimitive apiResponse;

    public class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(ForgotPaswordActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset before each call so a failure leaves null instead of an earlier reply.
            apiResponse = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ForgotPassword");
                request.addProperty("username", userName);
                // Unlike ChangePassword, envelope and transport setup is left to
                // AppUtils.callService, given the endpoint, the method name and the request.
                apiResponse = AppUtils.callService("https://webservice.example/WebService/AshaSoftAppWebService.asmx",
                        "Ashasoft_ForgotPassword", request);
            } catch (Exception e) {
                // Any exception is only logged; the null apiResponse then produces the
                // server_error dialog.
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Dismissed before any branch, so every outcome below runs without the progress
            // dialog.
            AccountDialogs.dismissProgress();
            if (apiResponse == null) {
                AccountDialogs.showOkDialog(ForgotPaswordActivity.this, getResources().getString(R.string.alert_text),
                        getResources().getString(R.string.server_error));
                return;
            }
            try {
                // Column1 is shown whatever it says, since the server's wording is the message; on
                // a parse failure only the stack trace is printed.
                JSONObject jsonObject = new JSONObject(apiResponse.toString());
                AccountDialogs.showOkDialog(ForgotPaswordActivity.this, getResources().getString(R.string.alert_text),
                        jsonObject.getString("Column1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
