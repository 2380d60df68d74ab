/*
 * Shows the user's rejected activity entries in a vertical list, loaded from a SOAP web service
 * each time the screen resumes. The user and role ids from preferences go into the request.
 * RejectedListTask calls the service off the main thread, parses the JSON string reply into
 * RejectedEntry objects and binds them through RejectedAdapter. AgreeDisagreeTask sends one record
 * id back to the service. Both tasks share the response field and set status, which onRetry reads
 * after the user closes a callback dialog, to either close the screen or reload the list.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.list.RejectedAdapter;
import app.data.model.RejectedEntry;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.RetryListener;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class RejectedActivityList extends AppCompatActivity implements RetryListener {
    /**
     * Written by whichever task's doInBackground ran last and read in that task's onPostExecute;
     * null means the call failed or threw.
     */
    public SoapPrimitive response;
    public ArrayList<RejectedEntry> rejectedItems = new ArrayList<>();
    public RejectedAdapter adapter;
    /**
     * status holds the last outcome a task recorded ("norecord" or "refresh_record") so onRetry
     * can act on it after a dialog closes; it stays null until a task sets it.
     */
    public String userId, roleId, status;
    /**
     * Must be set before an AgreeDisagreeTask runs, because it is sent as that call's id
     * parameter.
     */
    public Long recordId;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rejected_list);
        // Both ids are parsed as numbers later in RejectedListTask, so a missing or non-numeric
        // value makes the request throw and ends in the server error dialog.
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        // show the custom title view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View v = getSupportActionBar().getCustomView();
        ((TextView) v.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.asha_header));
        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        recyclerView.setHasFixedSize(false);
        // Vertical and not reversed, so entries stack top to bottom in the order the service
        // returns them.
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutParams parms = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Starts a new RejectedListTask only when a network is available; otherwise a plain OK dialog
     * is shown and the list keeps whatever it showed before.
     */
    public void fetchRecords() {
        if (AccountDialogs.isNetworkAvailable(this)) {
            new RejectedListTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    // Dialog callback: leave when there is nothing to show, reload after a successful change.
    @Override
    public void onRetry() {
        // A null status, before any task has set one, makes this a no-op. For example, after
        // AgreeDisagreeTask succeeds the status is refresh_record, so closing its dialog reloads
        // the list.
        if (status != null) {
            if (status.equalsIgnoreCase("norecord")) {
                finish();
            } else if (status.equalsIgnoreCase("refresh_record")) {
                fetchRecords();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start as well as on return from another screen, so the list is reloaded
        // each time it becomes visible.
        fetchRecords();
    }

    public class RejectedListTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(RejectedActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cleared first so a failed call leaves null instead of an older reply, which
            // onPostExecute then reports as a server error.
            response = null;
            Log.d("anm_data", userId + "    " + roleId);
            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "Ashasoft_AshaRejectedList";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // The service expects numeric ids. If parseLong or parseInt throws on a bad value,
                // the catch below handles it like any network error.
                request.addProperty("userid", Long.parseLong(userId));
                request.addProperty("roleid", Integer.parseInt(roleId));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // Tells ksoap2 to serialize the request in the form .NET ASMX services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport
                        = new HttpTransportSE("https://service.example/WebService/AppWebService.asmx");
                androidHttpTransport.debug = false;
                // The SOAP action is the namespace followed by the method name and has to match
                // the service's operation.
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaRejectedList";
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                String TAG = "TAG";
                Log.d(TAG, "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            // The reply is a JSON string carried in a SOAP primitive, shaped like {"response":
            // "...", "data": [...]}.
            String Resonse = response != null ? response.toString() : null;
            JSONObject responseData;
            if (Resonse != null) {
                Log.d("response_api", Resonse);
                try {
                    responseData = new JSONObject(Resonse);
                    // This local shadows the response field; from here on it is the status text
                    // inside the JSON, compared without regard to case.
                    String response = responseData.getString("response");
                    if (response.equalsIgnoreCase("Success")) {
                        JSONArray array = responseData.getJSONArray("data");
                        if (array != null) {
                            if (array.length() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                // Cleared before refilling so a reload replaces the old rows
                                // rather than appending to them.
                                rejectedItems.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Every key read below must be present. A missing one throws
                                    // JSONException, which skips the rest of this handler and only
                                    // prints the stack trace.
                                    String id = object.getString("id");
                                    String month = object.getString("Month");
                                    String year = object.getString("Year");
                                    String programmeId = object.getString("ProgrammeId");
                                    String programmeName = object.getString("ProgrammeName");
                                    String activityId = object.getString("ActivityId");
                                    String activityName = object.getString("ActivityName");
                                    String activityvalue = object.getString("Activityvalue");
                                    String entrytype = object.getString("Entrytype");
                                    // The two approved keys contain a space and must match the
                                    // service's spelling exactly.
                                    String approvedValue = object.getString("approved Value");
                                    String approvedAmount = object.getString("approved Amount");
                                    RejectedEntry entry = new RejectedEntry();
                                    entry.id = id;
                                    entry.month = month;
                                    entry.year = year;
                                    entry.programmeName = programmeName;
                                    entry.activityId = activityId;
                                    entry.activityName = activityName;
                                    entry.activityValue = activityvalue;
                                    entry.entryType = entrytype;
                                    entry.approvedValue = approvedValue;
                                    entry.approvedAmount = approvedAmount;
                                    rejectedItems.add(entry);
                                }
                                // A new adapter is built and set on each successful non-empty
                                // load.
                                adapter = new RejectedAdapter(RejectedActivityList.this, rejectedItems);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // A success with an empty data array just hides the list and shows
                                // no dialog.
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (response.equalsIgnoreCase("No Record")) {
                        // Set before the dialog is shown, so that closing it routes through
                        // onRetry to finish().
                        status = "norecord";
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs dialog = new AccountDialogs();
                        dialog.showOkCallbackDialog(RejectedActivityList.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        // Any other status text is shown to the user as the dialog message.
                        AccountDialogs.showOkDialog(RejectedActivityList.this, "", response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the call threw or returned nothing.
                AccountDialogs.showOkDialog(RejectedActivityList.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends one record id with flag 0 to the agree/disagree operation; recordId has to be set
     * before execute().
     */
    public class AgreeDisagreeTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(RejectedActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset for the same reason as in the list task, so a failure leaves null.
            response = null;
            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "Ashasoft_ServiceDel_RejectedAgreeDisagree";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("id", recordId);
                request.addProperty("flag", 0);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport
                        = new HttpTransportSE("https://service.example/WebService/AppWebService.asmx");
                androidHttpTransport.debug = false;
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_ServiceDel_RejectedAgreeDisagree";
                androidHttpTransport.call(SOAP_ACTION, envelope);
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                String TAG = "TAG";
                Log.d(TAG, "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            AccountDialogs.dismissProgress();
            String Resonse = response != null ? response.toString() : null;
            JSONObject responseData;
            // Unlike the list task, a null reply here shows no dialog; only the progress indicator
            // is dismissed.
            if (Resonse != null) {
                Log.d("response_api", Resonse);
                try {
                    responseData = new JSONObject(Resonse);
                    String response = responseData.getString("response");
                    if (response.equalsIgnoreCase("Success")) {
                        // Makes onRetry reload the list once the success dialog is closed.
                        status = "refresh_record";
                        new AccountDialogs().showOkCallbackDialog(RejectedActivityList.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));
                    } else if (response.equalsIgnoreCase("No Record")) {
                        // This branch leaves status as it was, so onRetry then acts on the earlier
                        // value, for example finishing if the list load had already reported no
                        // record.
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs dialog = new AccountDialogs();
                        dialog.showOkCallbackDialog(RejectedActivityList.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs.showOkDialog(RejectedActivityList.this, "", response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
