/*
 * Shows the service entries for one ashaId, activity, month and year, and lets the user approve
 * them for payment, delete an entry or upload queued rejected-case entries, each through a SOAP
 * call to one web service. onCreate reads the selection from the launching intent and from
 * PreferenceStore, then loadActivities starts LoadActivityListTask, whose reply fills
 * activityItems and the list adapter. Each AsyncTask shows a progress dialog, makes its blocking
 * call in doInBackground and stores the raw reply in the shared response field. onPostExecute then
 * parses that reply as JSON with a "response" status key. Some success and no-record paths set
 * pendingAction before showing a callback dialog, and onRetry reads it to either reload or close.
 */
package org.talbenix.ashaaccount.activities.back;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ActivityEntry;
import app.data.model.ReportRecord;
import app.ui.list.DetailsAdapter;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;
import app.callbacks.RetryListener;

import app.util.AppUtils;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

/**
 * Serves as its own retry, logout and click listener; in this class only the submit button is
 * registered for clicks.
 */
public class BackDetailActivity extends AppCompatActivity implements RetryListener, LogoutListener, View.OnClickListener {

    /**
     * Both are read from PreferenceStore at creation; roleId is parsed with Long.valueOf in every
     * request, so text that is not a number makes that request fail inside its try block.
     */
    public String roleId, userId;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public DetailsAdapter adapter;
    /**
     * Backing list handed to DetailsAdapter; it is cleared and refilled on each successful load.
     */
    public ArrayList<ActivityEntry> activityItems = new ArrayList<>();

    public TextView program_name_tv, activity_name_tv;

    public Intent intent;
    /**
     * Intent extras; month, year, ashaId and activityId must be integer text because
     * LoadActivityListTask parses them with Integer.valueOf, and itemId is parsed as a Long by
     * approveService.
     */
    public String month, year, activityId, programName, activityName, ashaId, itemId;
    public AccountDialogs alertHelper;

    /**
     * Sent as "Serviceid" by DeleteServiceTask, while selectedPosition is the index removed from
     * activityItems when that delete succeeds.
     */
    public long serviceId;

    public int selectedPosition;

    public Button submit_btn;

    /**
     * Rejected-case entries waiting for upload, keyed by service id; the map is emptied only after
     * an upload reply of Success.
     */
    public HashMap<String, ReportRecord> reportRecordHashMap = new HashMap<>();

    /**
     * Check if all fields are filled or not
     */
    public boolean all_field_filled = false;


    @Override
    public void onClick(View v) {
        // Submit proceeds only when all_field_filled is true and a network is available; otherwise
        // an alert says which check failed and no request is sent.
        switch (v.getId()) {

            case R.id.submit_button:
                if (!all_field_filled) {
                    AccountDialogs.showOkDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.fileds_missing_alert));
                } else if (AccountDialogs.isNetworkAvailable(BackDetailActivity.this)) {

                    // Runs on a background thread because approveService blocks on network I/O.
                    new BackDetailActivity.SubmitApprovalTask().execute();
                } else {
                    AccountDialogs.showOkDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_detail);

        roleId = PreferenceStore.getInstance().getString(BackDetailActivity.this, "ROLE_ID");
        userId = PreferenceStore.getInstance().getString(BackDetailActivity.this, "USER_ID");

        intent = getIntent();
        itemId = intent.getStringExtra("item_id");
        month = intent.getStringExtra("month_val");
        year = intent.getStringExtra("year_val");
        activityId = intent.getStringExtra("activity_id_pass");
        programName = intent.getStringExtra("program_name");
        activityName = intent.getStringExtra("activity_name");
        ashaId = intent.getStringExtra("asha_id_val");

        // The toolbar title depends on this preference: "BAC" in any letter case selects
        // back_activity, and any other value selects mo_activity.
        String userType = PreferenceStore.getInstance().getString(this, "USER_Type");

        // The custom toolbar layout must be installed before its toolbar_title view can be looked
        // up below.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        if (userType.equalsIgnoreCase("BAC")) {
            textView.setText(getResources().getString(R.string.back_activity));
        } else {
            textView.setText(getResources().getString(R.string.mo_activity));
        }

        program_name_tv = (TextView) findViewById(R.id.program_name);
        activity_name_tv = (TextView) findViewById(R.id.activity_name);
        program_name_tv.setText("" + getResources().getString(R.string.program_name_title) + " : " + programName);
        activity_name_tv.setText("" + getResources().getString(R.string.activity_name_title) + " : " + activityName);

        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView, false, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);

        submit_btn = (Button) findViewById(R.id.submit_button);
        submit_btn.setOnClickListener(this);

        // Fetching starts as soon as the views are ready, so the list and submit button show the
        // server state from the first load.
        loadActivities();

    }


    @Override
    public void onBackPressed() {
        // Once an upload has succeeded (all_field_filled is true), back shows the
        // partial_data_submit alert and stays on this screen; before that, back leaves normally.
        if (all_field_filled) {
            AccountDialogs.showOkDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.partial_data_submit));
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Call Server API/WebService to get list of activities
     */

    public void loadActivities() {
        // Without a network the alert is shown and no task starts, so the list keeps whatever it
        // showed before.
        if (AccountDialogs.isNetworkAvailable(BackDetailActivity.this)) {
            new BackDetailActivity.LoadActivityListTask().execute();
        } else {
            AccountDialogs.showOkDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }

    }

    @Override
    public void onRetry() {

        // pendingAction decides the result: "refresh" reloads the list, any other non-null value
        // closes the screen, and null does nothing.
        if (pendingAction != null) {
            if (pendingAction.equalsIgnoreCase("refresh")) {
                loadActivities();
            } else {
                finish();
            }
        }


    }


    @Override
    public void onLogout() {
        // Starts the delete request for the current serviceId, but only when a network is
        // available.
        if (AccountDialogs.isNetworkAvailable(BackDetailActivity.this)) {
            new BackDetailActivity.DeleteServiceTask().execute();
        } else {
            AccountDialogs.showOkDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Queue a rejected-case entry for upload, keyed by its service id
     */
    public void addPendingUpload(String month, String activityId, String year, String ashaId, String ashaServiceId, String activityValue) {
        // Every numeric argument is parsed outside any try, so null or non-numeric text throws
        // NumberFormatException to the caller and nothing is queued. The fields are reused:
        // recordId holds the month, status the year, months the activityId, amountPaid the service
        // id and createdAt the ashaId, which is how UploadRejectedTask reads them back.
        ReportRecord reportRecord = new ReportRecord();
        reportRecord.recordId = Integer.valueOf(month);
        reportRecord.status = Integer.valueOf(year);
        reportRecord.months = Integer.valueOf(activityId);
        reportRecord.amountPaid = Long.valueOf(ashaServiceId);
        reportRecord.createdAt = Integer.valueOf(ashaId);
        reportRecord.note = activityValue;
        // The same service id queued twice keeps only the later entry; queuing "15" with value "3"
        // and then "15" with value "5" leaves one entry whose note is "5".
        reportRecordHashMap.put(ashaServiceId, reportRecord);

    }

    /**
     * Call Server API/WebService to approve the service for payment
     */

    public void approveService(String status, String remarks, int serviceid) {
        // Blocks the calling thread, so SubmitApprovalTask calls it from doInBackground. The reply
        // goes into the shared response field instead of being returned. If any step throws, for
        // example because itemId is null or not numeric, response stays null and the caller shows
        // server_error.
        SoapSerializationEnvelope envelope = null;
        SoapObject request;
        response = null;
        try {
            request = new SoapObject("http://tempuri.org/", "Approval_forPayment_ServiceDel");
            request.addProperty("id", Long.valueOf(itemId));
            request.addProperty("Approved", status);
            request.addProperty("remarks", remarks);
            request.addProperty("roleid", Long.valueOf(roleId));
            request.addProperty("userid", String.valueOf(userId));
            // The flag property carries the serviceid argument; the one call here passes 0.
            request.addProperty("flag", serviceid);

            envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

            // dotNet makes ksoap2 format the request the way an ASP.NET .asmx service expects.
            envelope.dotNet = true;
            envelope.bodyOut = request;

            String android_url = "https://soap-service.example/WebService/AshaSoftAppWebService.asmx";

            HttpTransportSE ht = new HttpTransportSE(android_url);
            ht.debug = false;

            // The SOAP action is the namespace followed by the method name, matching the
            // SoapObject built above.
            ht.call("http://tempuri.org/Approval_forPayment_ServiceDel", envelope);

            // A reply that is not a primitive makes this cast throw; the catch then leaves
            // response null.
            response = (SoapPrimitive) envelope.getResponse();
            Log.i("Data first", "Result Celsius: " + response);
        } catch (Exception ex) {

            String error = "Error: ";
            error += ex.getMessage();
            Log.d("TAG", error);
        }

    }


    /*
     * Call Server API/WebService to get the activity details list
     * */
    public class LoadActivityListTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // The progress dialog opened here is dismissed first thing in onPostExecute, whatever
            // the outcome.
            AccountDialogs.showProgress(BackDetailActivity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            SoapSerializationEnvelope envelope = null;
            SoapObject request;

            // Cleared first so that a failed call cannot leave an earlier task's reply to be
            // parsed as this one's.
            response = null;
            AppUtils.appendAndLog(new StringBuilder().append(month).append("  ").append(year).append("  ").append(ashaId).append("  "), activityId, "anm_data");
            try {
                request = new SoapObject("http://tempuri.org/", "Ashasoft_AshaActivityListdetails");
                // These parses sit inside the try, so a missing or non-numeric extra ends in the
                // catch with response null, which onPostExecute reports as server_error.
                request.addProperty("month", Integer.valueOf(month));
                request.addProperty("year", Integer.valueOf(year));
                request.addProperty("ashaid", Integer.valueOf(ashaId));
                request.addProperty("activityid", Integer.valueOf(activityId));

                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

                envelope.dotNet = true;
                envelope.bodyOut = request;

                String android_url = "https://soap-service.example/WebService/AshaSoftAppWebService.asmx";

                HttpTransportSE ht = new HttpTransportSE(android_url);
                ht.debug = false;

                ht.call("http://tempuri.org/Ashasoft_AshaActivityListdetails", envelope);

                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception ex) {
                String error = "Error: ";
                error += ex.getMessage();
                Log.d("TAG", error);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            // A null reply shows server_error and leaves the list and button visibility unchanged.
            String t = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(t));
            if (t != null) {
                try {
                    JSONObject obj = new JSONObject(t);
                    // A reply without a "response" key throws JSONException, and the catch hides
                    // the list and button.
                    String status = obj.getString("response");

                    // "Success" fills the list, "No Record" hides it and arranges for the screen
                    // to close, and any other status text is shown to the user unchanged.
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray array = obj.getJSONArray("data");
                        // getJSONArray throws rather than returning null when "data" is missing,
                        // so that case goes to the catch; an empty array hides the button and the
                        // list.
                        if (array != null) {
                            if (array.length() > 0) {
                                submit_btn.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Clearing before the refill keeps a reload from adding the same
                                // rows twice.
                                activityItems.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element must carry all thirteen keys read below,
                                    // because getString throws on a missing key. One bad element
                                    // stops the loop, and the catch hides the list, although rows
                                    // added before that element stay in activityItems.
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String AshaServiceid = jsonObject.getString("AshaServiceid");
                                    String Activityid = jsonObject.getString("Activityid");
                                    String dateofservicedel = jsonObject.getString("dateofservicedel");
                                    String monthofservicedel = jsonObject.getString("monthofservicedel");
                                    String yearofservicedel = jsonObject.getString("yearofservicedel");
                                    String Activityvalue = jsonObject.getString("Activityvalue");
                                    String ashaid = jsonObject.getString("ashaid");
                                    String logitude = jsonObject.getString("logitude");
                                    String latitude = jsonObject.getString("latitude");
                                    String Markasdelete = jsonObject.getString("Markasdelete");
                                    String DateOfUpdation = jsonObject.getString("DateOfUpdation");
                                    String Entrytype = jsonObject.getString("Entrytype");
                                    String rejectedValues = jsonObject.getString("rejectedValues");
                                    ActivityEntry activityEntry = new ActivityEntry();
                                    activityEntry.serviceId = AshaServiceid;
                                    activityEntry.activityId = Activityid;
                                    activityEntry.dateOfService = dateofservicedel;
                                    activityEntry.monthOfService = monthofservicedel;
                                    activityEntry.yearOfService = yearofservicedel;
                                    activityEntry.activityValue = Activityvalue;
                                    activityEntry.ashaId = ashaid;
                                    activityEntry.markedDelete = Markasdelete;
                                    activityEntry.entryType = Entrytype;
                                    activityEntry.rejectedValues = rejectedValues;
                                    activityItems.add(activityEntry);

                                }

                                // A new adapter is built on each successful load, bound to the
                                // same activityItems list.
                                adapter = new DetailsAdapter(BackDetailActivity.this, activityItems);
                                recyclerView.setAdapter(adapter);

                            } else {
                                submit_btn.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);

                            }
                        } else {
                            submit_btn.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (status.equalsIgnoreCase("No Record")) {
                        submit_btn.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // Set before the dialog so that onRetry closes the screen instead of
                        // reloading.
                        pendingAction = "finish";
                        new AccountDialogs().showOkCallbackDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else {
                        submit_btn.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // The server's own status text is the message, shown with an empty title.
                        AccountDialogs.showOkDialog(BackDetailActivity.this, "", status);

                    }
                } catch (JSONException ex) {
                    submit_btn.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(BackDetailActivity.this, "", getResources().getString(R.string.server_error));
            }
        }

    }

    /**
     * Call server API/WebService to delete the selected service
     */
    public class DeleteServiceTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(BackDetailActivity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            SoapSerializationEnvelope envelope = null;
            SoapObject request;
            response = null;
            try {

                request = new SoapObject("http://tempuri.org/", "Ashasoft_ServiceDel_Delete");
                // Sends the serviceId field and the role; no month, year or ashaId is sent for a
                // delete.
                request.addProperty("Serviceid", serviceId);
                request.addProperty("roleid", Long.valueOf(roleId));


                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

                envelope.dotNet = true;
                envelope.bodyOut = request;

                String android_url = "https://soap-service.example/WebService/AshaSoftAppWebService.asmx";

                HttpTransportSE ht = new HttpTransportSE(android_url);
                ht.debug = false;

                // Uses the same endpoint and envelope setup as the other calls; only the method
                // name and properties differ.
                ht.call("http://tempuri.org/Ashasoft_ServiceDel_Delete", envelope);

                response = (SoapPrimitive) envelope.getResponse();
                Log.i("Data first", "Result Celsius: " + response);
            } catch (Exception ex) {
                String error = "Error: ";
                error += ex.getMessage();
                Log.d("TAG", error);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            String t = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(t));
            if (t != null) {
                try {
                    JSONObject obj = new JSONObject(t);
                    String status = obj.getString("response");

                    if (status.equalsIgnoreCase("Success")) {
                        // Only an empty list is guarded, so selectedPosition must be a valid index
                        // here. The row is removed at once, and the reload below then rebuilds the
                        // whole list from the server.
                        if (activityItems.size() > 0) {
                            activityItems.remove(selectedPosition);
                        }
                        // The reload runs LoadActivityListTask, which shows its own progress
                        // dialog and may hide the list if no records remain.
                        loadActivities();// Refresh list

                    } else {

                        AccountDialogs.showOkDialog(BackDetailActivity.this, "", status);

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(BackDetailActivity.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * pendingAction holds null, "refresh" or "finish" in this class. response is shared by all
     * four tasks, and each one resets it before calling the service.
     */
    public String pendingAction;
    public SoapPrimitive response;

    /**
     * Call server API/WebService to upload the pending rejected-case entries
     */
    public class UploadRejectedTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(BackDetailActivity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // HashMap iteration order is undefined, so entries are uploaded in no fixed order.
            Iterator hmIterator = reportRecordHashMap.entrySet().iterator();
            while (hmIterator.hasNext()) {
                HashMap.Entry mapElement = (HashMap.Entry) hmIterator.next();
                // The key is the service id string that addPendingUpload used; it is read here but
                // not sent, since ashaServiceid comes from the record itself.
                String id = "" + (mapElement.getKey());
                ReportRecord reportRecord = (ReportRecord) mapElement.getValue();
                SoapSerializationEnvelope envelope = null;
                SoapObject request;
                // Reset for each entry so a call that throws leaves null, which the check below
                // treats as a failed reply.
                response = null;
                try {
                    request = new SoapObject("http://tempuri.org/", "Ashasoft_AshaServiceUploadedforRejectedCases");
                    // Reads back the field reuse from addPendingUpload: recordId is the month,
                    // status the year, createdAt the ashaId, months the activityId and amountPaid
                    // the service id.
                    request.addProperty("month", reportRecord.recordId);
                    request.addProperty("year", reportRecord.status);
                    request.addProperty("ashaid", reportRecord.createdAt);
                    request.addProperty("activityid", reportRecord.months);
                    request.addProperty("ashaServiceid", reportRecord.amountPaid);
                    request.addProperty("activityvalue", reportRecord.note);

                    request.addProperty("roleid", Long.valueOf(roleId));

                    envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

                    envelope.dotNet = true;
                    envelope.bodyOut = request;

                    String android_url = "https://soap-service.example/WebService/AshaSoftAppWebService.asmx";

                    HttpTransportSE ht = new HttpTransportSE(android_url);
                    ht.debug = false;

                    ht.call("http://tempuri.org/Ashasoft_AshaServiceUploadedforRejectedCases", envelope);

                    response = (SoapPrimitive) envelope.getResponse();
                    Log.i("Data first", "Result Celsius: " + response);
                } catch (Exception ex) {
                    String error = "Error: ";
                    error += ex.getMessage();
                    Log.d("TAG", error);
                }
                // The first reply that is not a success is the one reported, and every entry stays
                // pending for another try
                if (!AppUtils.isSuccess(response)) break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            // response holds the last reply kept by the loop: either the first reply that was not
            // a success or the final successful one.
            String t = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(t));
            if (t != null) {
                try {
                    JSONObject obj = new JSONObject(t);
                    String status = obj.getString("response");

                    if (status.equalsIgnoreCase("Success")) {
                        // After a Success, the queue is emptied, submit is allowed and the
                        // callback dialog's retry reloads the list.
                        reportRecordHashMap.clear();
                        all_field_filled = true;
                        pendingAction = "refresh";

                        new AccountDialogs().showOkCallbackDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));

                    } else {
                        AccountDialogs.showOkDialog(BackDetailActivity.this, "", status);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(BackDetailActivity.this, "", getResources().getString(R.string.server_error));
            }
        }
    }


    /**
     * Call server API/WebService to submit the approval
     */
    public class SubmitApprovalTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(BackDetailActivity.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Sends approval status "1" with empty remarks and flag 0; approveService leaves the
            // reply in response for onPostExecute.
            approveService("1", "", 0);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            String t = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(t));
            if (t != null) {
                try {
                    JSONObject obj = new JSONObject(t);
                    String status = obj.getString("response");

                    if (status.equalsIgnoreCase("Success")) {

                        // After a successful approval, the callback dialog's retry closes the
                        // screen instead of reloading.
                        pendingAction = "finish";

                        new AccountDialogs().showOkCallbackDialog(BackDetailActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));

                    } else {

                        // A status other than Success is shown to the user as sent, and the screen
                        // stays open so submit can be tried again.
                        AccountDialogs.showOkDialog(BackDetailActivity.this, "", status);

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(BackDetailActivity.this, "", getResources().getString(R.string.server_error));
            }
        }
    }
}
