/*
 * Shows the activity entries recorded for one month and lets the user finalise that month through
 * a SOAP web service that answers with JSON text. Each onResume checks the network and then runs
 * LoadActivitiesTask, which fills activityList, takes finalAmount from the last entry and reveals
 * the submit button. A tap on that button sets pendingAction to "submit_alert". Two later passes
 * through onLogout move it to "final_submit" and then to empty, and the second pass starts
 * SubmitFinalDataTask. Both tasks write the shared response field, and a success or
 * already-submitted answer sets submitted so that onRetry opens the dashboard.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import app.listeners.SubmissionRunnable;
import app.activity.list.SubmissionAdapter;
import app.data.model.SubmittedEntry;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;
import app.callbacks.RetryListener;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class FinalSubmission extends AppCompatActivity implements View.OnClickListener, LogoutListener, RetryListener {
    /**
     * userId and roleId come from PreferenceStore, and the three month fields come from the launch
     * intent extras. monthDay, monthYear and roleId must hold numeric text, because both tasks
     * parse them with Integer.valueOf. finalAmount stays unset until a non-empty load finishes.
     */
    public String userId, roleId, monthDay, monthYear, monthName, finalAmount;
    public Intent launchIntent;
    public ArrayList<SubmittedEntry> activityList = new ArrayList<SubmittedEntry>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Shared by both tasks. Each doInBackground sets it to null before calling the service, so a
     * failed call leaves null behind rather than the previous task's answer.
     */
    public SoapPrimitive response;
    public SubmissionAdapter summaryAdapter;
    public Button submitButton;
    /**
     * Becomes true only on a "Success" or "Already Submitted" answer from SubmitFinalDataTask.
     * onRetry does nothing until then.
     */
    public Boolean submitted = false;
    public AccountDialogs alertDialog;
    /**
     * Holds the confirmation stage. onClick sets "submit_alert", the first onLogout pass sets
     * "final_submit", and the second pass sets "" before the upload starts.
     */
    public String pendingAction;

    @Override
    public void onLogout() {
        // First stage: show a second confirmation that names the month and amount. The state
        // advances to "final_submit" so that the next pass starts the upload instead.
        if (pendingAction.equalsIgnoreCase("submit_alert")) {
            pendingAction = "final_submit";
            String final_amount = "";
            CharSequence onlyText;
            String completeText = getResources().getString(R.string.complete_submit_alert);
            final_amount = finalAmount;

            // Any exception while building the styled amount falls back to empty text, so the
            // dialog still appears, only without the amount.
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString str1 = new SpannableString(completeText + " ");
                // The prompt text and the amount each get their own colour span, and the amount is
                // also bold. Both are appended to one builder so the spans survive in a single
                // CharSequence.
                str1.setSpan(new ForegroundColorSpan(Color.parseColor("#131418")), 0, str1.length(), 0);
                builder.append(str1);
                SpannableString str2 = new SpannableString(final_amount);
                str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str2.setSpan(new ForegroundColorSpan(Color.parseColor("#16a085")), 0, str2.length(), 0);
                builder.append(str2);
                onlyText = builder;
            } catch (Exception e) {
                onlyText = "";
                Log.d("exception mgrm", "" + e);
            }
            // TextUtils.concat keeps the spans of its Spanned parts. With monthName "March" the
            // message reads: aap text, "March", the styled prompt and amount, then the
            // complete_one text.
            CharSequence payText = TextUtils.concat(getResources().getString(R.string.aap) + " " + monthName + " ", onlyText, " " + getResources().getString(R.string.complete_one));
            // Kept in the field because the success branch of SubmitFinalDataTask shows its result
            // dialog through this same instance.
            alertDialog = new AccountDialogs();
            alertDialog.showConfirmDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), payText);
        } else if (pendingAction.equalsIgnoreCase("final_submit")) {
            // Cleared before the task starts, so a further onLogout pass matches neither branch
            // and cannot launch a second submission.
            pendingAction = "";
            // Without a network connection only the no_internet message is shown. pendingAction is
            // already empty by then, so the user has to tap submit again.
            if (AccountDialogs.isNetworkAvailable(FinalSubmission.this)) {
                (new SubmitFinalDataTask()).execute();
            } else
                AccountDialogs.showOkDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), FinalSubmission.this.getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_submission);
        // Network loading is left to onResume; onCreate only reads the ids and extras and wires up
        // the views.
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        launchIntent = getIntent();
        monthName = launchIntent.getStringExtra("month_name");
        monthDay = launchIntent.getStringExtra("month_day");
        monthYear = launchIntent.getStringExtra("month_year");
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View view =  getSupportActionBar().getCustomView();
        TextView textView = view.findViewById(R.id.toolbar_title);
        // Title example: monthName "March" gives "March " followed by the title_monthly string.
        textView.setText(monthName+" "+getResources().getString(R.string.title_monthly));
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        recyclerView = findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView,false,1,false);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Loads the month's entries for this user and role, then chooses between list, empty,
     * no-record and error views.
     */
    public class LoadActivitiesTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute() {
            // On the non-empty success path onPostExecute does not dismiss this progress dialog.
            // Instead it posts a SubmissionRunnable holding this task one second later. Every
            // other outcome dismisses it directly.
            AccountDialogs.showProgress(FinalSubmission.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            response = null;
            AppUtils.appendAndLog(new StringBuilder().append(userId).append("  ").append(monthDay).append("  ").append(monthYear).append("  "), roleId, "print_complete");
            try {
                final String NAMESPACE = "http://tempuri.org/";
                final String METHOD_NAME = "Ashasoft_ServiceDel_ANMSel";
                final String SOAP_ACTION = "http://tempuri.org/Ashasoft_ServiceDel_ANMSel";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("ashaid", userId);
                // Integer.valueOf throws on a missing or non-numeric extra. The catch below then
                // leaves response null, and onPostExecute reports server_error.
                request.addProperty("month", Integer.valueOf(monthDay));
                request.addProperty("year", Integer.valueOf(monthYear));
                request.addProperty("role", Integer.valueOf(roleId));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // The dotNet flag sets ksoap2 to serialise the request in the form an ASP.NET
                // .asmx service expects.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                transport.debug = false;
                transport.call(SOAP_ACTION, envelope);
                // The answer is expected to be a single primitive holding JSON text. Any other
                // shape throws ClassCastException, which is caught and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            String jsonData2 = response != null ? response.toString() : null;
            Log.d("response_api", "" + jsonData2);
            if (jsonData2 != null) {
                try {
                    JSONObject jObj2 = new JSONObject(jsonData2);
                    String jsonStatus2 = jObj2.getString("response");
                    // The status string is compared ignoring case: "Success" fills the list, "No
                    // Record" shows a callback dialog, and anything else shows the server's
                    // Column1 message.
                    if (jsonStatus2.equalsIgnoreCase("Success")) {
                        JSONArray jArr2 = jObj2.getJSONArray("data");
                        if (jArr2 != null && jArr2.length() > 0) {
                            // The list is cleared first because onResume reloads on every return
                            // to the screen; without this, rows would be duplicated.
                            activityList.clear();
                            recyclerView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jArr2.length(); i++) {
                                JSONObject jObj3 = jArr2.getJSONObject(i);
                                // Each getString throws JSONException when a key is missing. That
                                // jumps to the catch below, which hides both the list and the
                                // button.
                                String activityId = jObj3.getString("ActivityId");
                                String activity_name = jObj3.getString("ActivityName");
                                String programmeid = jObj3.getString("ProgrammeId");
                                String programme_name = jObj3.getString("ProgrammeName");
                                String fmrCode = jObj3.getString("FmrCode");
                                String pfm_Code = jObj3.getString("PFMSCode");
                                String center_budgetIncentive = jObj3.getString("CenterBudgetIncentive");
                                String state_budgetIncentive = jObj3.getString("StateBudgetIncentive");
                                String nhm_budgetIncentive = jObj3.getString("NHMBudgetIncentive");
                                String permonth_daily_quat = jObj3.getString("PerMonth_daily_quat");
                                String activityvalue = jObj3.getString("Activityvalue");
                                String amount = jObj3.getString("Amount");
                                String entrytype = jObj3.getString("Entrytype");
                                SubmittedEntry entry = new SubmittedEntry();
                                entry.activityId = activityId;
                                entry.activityName = activity_name;
                                entry.programmeName = programme_name;
                                entry.centerBudgetIncentive = center_budgetIncentive;
                                entry.stateBudgetIncentive = state_budgetIncentive;
                                entry.nhmBudgetIncentive = nhm_budgetIncentive;
                                entry.perMonthDailyQuat = permonth_daily_quat;
                                entry.entryType = entrytype;
                                entry.activityValue = activityvalue;
                                entry.amount = amount;
                                activityList.add(entry);
                            }
                            // The amount in the second confirmation is the Amount of the last row
                            // as the server sent it; no sum is computed here.
                            SubmittedEntry lastEntry = activityList.get(activityList.size() - 1);
                            finalAmount = lastEntry.amount;
                            submitButton.setVisibility(View.VISIBLE);
                            // The adapter also receives the month and year alongside the rows.
                            summaryAdapter = new SubmissionAdapter(FinalSubmission.this, activityList,monthDay,monthYear);
                            recyclerView.setAdapter(summaryAdapter);
                            new Handler().postDelayed(new SubmissionRunnable(this), 1000);
                        } else {
                            // A Success answer with an empty data array hides the list and the
                            // submit button, so there is nothing to submit.
                            AccountDialogs.dismissProgress();
                            recyclerView.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                        }
                    } else if (jsonStatus2.equalsIgnoreCase("No Record")) {
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs.dismissProgress();
                        submitButton.setVisibility(View.GONE);
                        AccountDialogs alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs.dismissProgress();
                        submitButton.setVisibility(View.GONE);
                        // For an unrecognised status the server's message is read from Column1. If
                        // that key is absent, the catch below hides the views.
                        String res2 = jObj2.getString("Column1");
                        AccountDialogs.showOkDialog(FinalSubmission.this, "", res2);
                    }
                } catch (JSONException e) {
                    AccountDialogs.dismissProgress();
                    recyclerView.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            } else {
                // A null response means the SOAP call or its parsing failed in doInBackground.
                AccountDialogs.dismissProgress();
                AccountDialogs.showOkDialog(FinalSubmission.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * The entries are reloaded on each resume, so returning to the screen refreshes the list and
     * finalAmount.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccountDialogs.isNetworkAvailable(FinalSubmission.this)) {
            (new LoadActivitiesTask()).execute();
        } else
            AccountDialogs.showOkDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), FinalSubmission.this.getResources().getString(R.string.no_internet));

    }

    @Override
    public void onRetry() {
    // The dashboard opens only once the server has accepted or already holds this month's
    // submission; before that, this callback has no effect.
    if(submitted)
    {
        launchIntent = new Intent(FinalSubmission.this, AshaDashboardActivity.class);
      startActivity(launchIntent);
    }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_button) {
            // First of two confirmations. onLogout reads this value to decide what to show next.
            pendingAction = "submit_alert";
            alertDialog = new AccountDialogs();
            alertDialog.showConfirmDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_final_data_));
        }
    }

    /**
     * Sends the final submission for this user, month, year and role, then reports the server's
     * message.
     */
    public class SubmitFinalDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(FinalSubmission.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            response = null;
            try {
                final String NAMESPACE = "http://tempuri.org/";
                final String METHOD_NAME = "Ashasoft_AshaFinalSubmit";
                final String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaFinalSubmit";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // The user id is sent as a Long here, whereas LoadActivitiesTask sends it as a
                // string. Non-numeric text throws and leads to the server_error path.
                request.addProperty("userid", Long.valueOf(userId));
                request.addProperty("monthofservice", Integer.valueOf(monthDay));
                request.addProperty("yearofservice", Integer.valueOf(monthYear));
                request.addProperty("roleid", Integer.valueOf(roleId));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                transport.debug = false;
                transport.call(SOAP_ACTION, envelope);
                response = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The progress dialog is dismissed first, so it closes on every outcome below.
            AccountDialogs.dismissProgress();
            String jsonData = response != null ? response.toString() : null;
            Log.d("response_api", "" + jsonData);
            if (jsonData != null) {
                try {
                    JSONObject jObj = new JSONObject(jsonData);
                    String jsonStatus = jObj.getString("response");
                    if (jsonStatus.equalsIgnoreCase("Success")) {
                        String res = jObj.getString("Column1");
                        // Set before the dialog is shown, so a later onRetry call can open the
                        // dashboard.
                        submitted = true;
                        alertDialog.showOkCallbackDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), res);
                    } else if (jsonStatus.equalsIgnoreCase("No Record")) {
                        AccountDialogs alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else if (jsonStatus.equalsIgnoreCase("Already Submitted")) {
                        submitted = true;
                        String res = jObj.getString("Column1");
                        AccountDialogs alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(FinalSubmission.this, getResources().getString(R.string.alert_text), res);
                    } else {
                        // Any other status shows the server's Column1 message without a callback
                        // and leaves submitted unchanged.
                        String res = jObj.getString("Column1");
                        AccountDialogs.showOkDialog(FinalSubmission.this, "", res);
                    }
                } catch (JSONException e) {
                    AccountDialogs.dismissProgress();
                    e.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(FinalSubmission.this, "", getResources().getString(R.string.server_error));
            }
        }

    }


}
