/*
 * Shows one ASHA activity's entries for a month and year, and sends resubmissions and deletions to
 * a SOAP web service. onCreate reads the user and role from PreferenceStore and the month, year,
 * activity and action type from the launching Intent. onResume then calls loadActivityList, whose
 * LoadActivityListTask fetches a JSON payload and binds it to the RecyclerView through
 * ActivityDetailsAdapter. submitRejectedEntry, onLogout and FinalResubmitTask each post to a
 * different service method, and all four tasks share the single response field, which each one
 * resets before its call. actionType steers button text and visibility and, after a successful
 * resubmit, what onRetry does next.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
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

import app.listeners.DetailSubmitListener;
import app.activity.list.ActivityDetailsAdapter;
import app.data.model.ActivityEntry;
import app.data.model.ReportRecord;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class AshaActivityDetail extends AppCompatActivity implements RetryListener,
        LogoutListener {

    public TextView programNameView;
    public TextView activityNameView;
    public Button submitButton;
    public Intent intent;
    public String year;
    public String month;
    public String userId;
    public String roleId;
    public String activityId;
    public String entryType;
    /**
     * Comes from the intent. With final_submission the submit button keeps its add-new-entry text
     * and stays visible even when there are no rows. RejectedResubmitTask and FinalResubmitTask
     * overwrite it with submit_single or final_resubmit, which onRetry then reads.
     */
    public String actionType;
    public String programName;
    public String activityName;
    public String parentItemId;
    /**
     * Raw result of the latest SOAP call: written in doInBackground by whichever task ran last and
     * read back in that task's onPostExecute on the main thread.
     */
    public SoapPrimitive response;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ActivityDetailsAdapter adapter;
    /**
     * Rows parsed from the last successful list load; the same list object is handed to each new
     * adapter and trimmed by DeleteServiceTask.
     */
    public ArrayList<ActivityEntry> entries = new ArrayList<>();
    public AccountDialogs alertDialog;
    /**
     * The service id and value of the rejected entry being resubmitted. submitRejectedEntry stores
     * them here because RejectedResubmitTask takes no parameters and reads them from these fields.
     */
    public String entryServiceId ;
    public String entryValue;
    /**
     * Position in entries of the row being deleted; together with serviceId it must be set before
     * onLogout starts DeleteServiceTask.
     */
    public int selectedIndex;
    /**
     * Service id sent to the delete call as the Serviceid property.
     */
    public long serviceId;
    /**
     * Emptied in onCreate and again in onRetry.
     */
    public HashMap<String, ReportRecord> detailsCache = new HashMap<>();
    /**
     * Set by submitRejectedEntry; once true, onBackPressed shows the changed_data_submit alert
     * instead of leaving.
     */
    public boolean changed = false;

    /**
     * Reads state and builds views only. The list is fetched in onResume, which runs right after
     * onCreate on first start and again each time the screen returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asha_detail);
        // USER_ID and the intent's month, year and activity id must hold integer strings, because
        // LoadActivityListTask parses them with Integer.valueOf.
        userId = PreferenceStore.getInstance().getString(AshaActivityDetail.this, "USER_ID");
        roleId = PreferenceStore.getInstance().getString(AshaActivityDetail.this, "ROLE_ID");
        intent = getIntent();
        month = intent.getStringExtra("month_val");
        year = intent.getStringExtra("year_val");
        activityId = intent.getStringExtra("activity_id_pass");
        entryType = intent.getStringExtra("entry_type");
        programName = intent.getStringExtra("program_name");
        activityName = intent.getStringExtra("activity_name");
        actionType = intent.getStringExtra("action_type");
        parentItemId = intent.getStringExtra("parent_item_id");
        detailsCache.clear();
        // show the custom toolbar view
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View view = getSupportActionBar().getCustomView();
        TextView title = (TextView) view.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.asha_header));
        programNameView = (TextView) findViewById(R.id.program_name);
        activityNameView = (TextView) findViewById(R.id.activity_name);
        AppUtils.setText(new StringBuilder().append(getResources().getString(R.string.program_name_title)).append(" : "),
                programName, programNameView);
        activityNameView.setText(getResources().getString(R.string.activity_name_title) + " : " + activityName);
        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView, false, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
        submitButton = (Button) findViewById(R.id.submit_button);
        // actionType is dereferenced here, so the launching intent must supply action_type.
        if (actionType.equalsIgnoreCase("final_submission")) {
            submitButton.setText(getResources().getString(R.string.add_new_entry));
        } else {
            submitButton.setText(getResources().getString(R.string.submit_data));
        }
        submitButton.setOnClickListener(new DetailSubmitListener(AshaActivityDetail.this));
    }

    /**
     * Checks connectivity, then starts a new LoadActivityListTask each time, since an AsyncTask
     * instance can execute only once. When offline, only the no_internet alert is shown and the
     * current rows stay.
     */
    public void loadActivityList() {
        if (AccountDialogs.isNetworkAvailable(AshaActivityDetail.this)) {
            new LoadActivityListTask().execute();
        } else {
            AccountDialogs.showOkDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Fetches the activity's entries for the selected month and year and rebuilds the list from
     * the JSON reply.
     */
    public class LoadActivityListTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AshaActivityDetail.this);
        }

        @Override
        public Void doInBackground(Void... urls) {
            // Cleared first so that a failed call leaves null rather than a previous task's reply.
            response = null;
            AppUtils.appendAndLog(new StringBuilder().append(userId).append("  ").append(month).append("  ")
                    .append(year).append("  "), activityId, "anm_data");
            try {
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaActivityListdetails";
                final String METHOD_NAME = "Ashasoft_AshaActivityListdetails";
                final String NAMESPACE = "http://tempuri.org/";
                final String URLS = "https://asha-service.example/WebService/AshaSoftAppWebService.asmx";
                final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // Integer.valueOf throws NumberFormatException on a non-numeric value; the catch
                // below logs it and the request is never sent.
                request.addProperty("month", Integer.valueOf(month));
                request.addProperty("year", Integer.valueOf(year));
                request.addProperty("ashaid", Integer.valueOf(userId));
                request.addProperty("activityid", Integer.valueOf(activityId));
                final SoapSerializationEnvelope sandcEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // dotNet = true makes ksoap2 encode the body the way an ASP.NET .asmx service
                // expects; every call in this class uses this same SOAP 1.1 envelope setup.
                sandcEnvelope.dotNet = true;
                sandcEnvelope.bodyOut = request;
                final HttpTransportSE aht = new HttpTransportSE(URLS);
                aht.debug = false;
                aht.call(SOAP_ACTION, sandcEnvelope);
                // The result is cast to SoapPrimitive, so the service must return a single string,
                // which here is a JSON document.
                response = (SoapPrimitive) sandcEnvelope.getResponse();

            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void resuList) {
            // Runs on the main thread, so views can be changed here.
            AccountDialogs.dismissProgress();
            String responseData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(responseData));
            // With a null response this task only dismisses the progress dialog; no message is
            // shown and the views stay as they were.
            if (responseData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    // The response key picks the branch: Success, No Record, or any other text,
                    // which is shown to the user as-is.
                    String flag = jsonObj.getString("response");
                    if (flag.equalsIgnoreCase("Success")) {
                        JSONArray dataArray = jsonObj.getJSONArray("data");
                        if (dataArray != null) {
                            // When there are rows, the list and the submit button are made visible
                            // before rebinding. When the array is empty, the button stays visible
                            // only for final_submission.
                            if (dataArray.length() > 0) {
                                submitButton.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Cleared before parsing so that the list holds only this reply's
                                // rows.
                                entries.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObj = dataArray.getJSONObject(i);
                                    ActivityEntry entry = new ActivityEntry();
                                    // Every key read with getString must be present in each
                                    // object. A missing key throws JSONException and jumps to the
                                    // server_error branch below.
                                    String AshaServiceid = dataObj.getString("AshaServiceid");
                                    String Activityid = dataObj.getString("Activityid");
                                    String dateofservicedel = dataObj.getString("dateofservicedel");
                                    String monthofservicedel = dataObj.getString("monthofservicedel");
                                    String yearofservicedel = dataObj.getString("yearofservicedel");
                                    String Activityvalue = dataObj.getString("Activityvalue");
                                    String ashaid = dataObj.getString("ashaid");
                                    String logitude = dataObj.getString("logitude");
                                    String latitude = dataObj.getString("latitude");
                                    String Markasdelete = dataObj.getString("Markasdelete");
                                    String DateOfUpdation = dataObj.getString("DateOfUpdation");
                                    String rejected = dataObj.getString("rejected");
                                    String rejectedValues = dataObj.getString("rejectedValues");
                                    String enteredvalue = dataObj.getString("enteredvalue");
                                    String Entrytype = dataObj.getString("Entrytype");
                                    entry.serviceId = AshaServiceid;
                                    entry.activityId = Activityid;
                                    entry.dateOfService = dateofservicedel;
                                    entry.monthOfService = monthofservicedel;
                                    entry.yearOfService = yearofservicedel;
                                    entry.activityValue = Activityvalue;
                                    entry.ashaId = ashaid;
                                    entry.markedDelete = Markasdelete;
                                    entry.rejected = rejected;
                                    entry.rejectedValues = rejectedValues;
                                    entry.enteredValue = enteredvalue;
                                    entry.entryType = Entrytype;
                                    entries.add(entry);
                                }
                                // A new adapter is created on every successful load and given
                                // entryType and actionType along with the rows.
                                adapter = new ActivityDetailsAdapter(AshaActivityDetail.this, entries, entryType, actionType);
                                recyclerView.setAdapter(adapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                if(!actionType.equalsIgnoreCase("final_submission")) {
                                  submitButton.setVisibility(View.GONE);
                               }
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            submitButton.setVisibility(View.GONE);
                        }
                    } else if(flag.equalsIgnoreCase("No Record")) {
                        recyclerView.setVisibility(View.GONE);
                        if(!actionType.equalsIgnoreCase("final_submission")) {
                            submitButton.setVisibility(View.GONE);
                            alertDialog = new AccountDialogs();
                            alertDialog.showOkCallbackDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                                getResources().getString(R.string.no_recod));
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        // Any other flag text is shown verbatim with an empty title.
                        AccountDialogs.showOkDialog(AshaActivityDetail.this, "", flag);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key hides submit and reports a server error; the
                    // list's visibility is left as it was.
                    submitButton.setVisibility(View.GONE);
                    AccountDialogs.showOkDialog(AshaActivityDetail.this, "", getResources().getString(R.string.server_error));
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sets changed before the network check, so even an offline attempt makes back press show the
     * changed-data alert. serviceId must parse as a long when the task runs; otherwise the call is
     * skipped and a server_error alert follows.
     */
    public void submitRejectedEntry(String serviceId, String value) {
        changed = true;
        entryServiceId = serviceId;
        entryValue = value;
        if (AccountDialogs.isNetworkAvailable(AshaActivityDetail.this)) {
            new RejectedResubmitTask().execute();
        } else {
            AccountDialogs.showOkDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Sends the month's final resubmission for the parent item and activity. Success and Already
     * Submitted both count as done and switch actionType to final_resubmit, so onRetry then closes
     * the screen.
     */
    public class FinalResubmitTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AshaActivityDetail.this);
        }

        @Override
        public Void doInBackground(Void... urls) {
            response = null;
            Log.i("Data first", "Result Celsius: " + userId + "  " + roleId + "  " + month + "  " + year + "   "
                    + parentItemId + "   " + activityId);
            try {
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaFinal_ReSubmit";
                final String METHOD_NAME = "Ashasoft_AshaFinal_ReSubmit";
                final String NAMESPACE = "http://tempuri.org/";
                final String URLS = "https://asha-service.example/WebService/AshaSoftAppWebService.asmx";
                final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // userid, parentItemId and activityId are sent as longs, and role, month and year
                // as ints. Any non-numeric value throws here, leaves response null and ends in the
                // server_error alert.
                request.addProperty("userid", Long.valueOf(userId));
                request.addProperty("roleid", Integer.parseInt(roleId));
                request.addProperty("monthofservice", Integer.parseInt(month));
                request.addProperty("yearofservice", Integer.parseInt(year));
                request.addProperty("id", Long.valueOf(parentItemId));
                request.addProperty("activityid", Long.valueOf(activityId));
                final SoapSerializationEnvelope sandcEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                sandcEnvelope.dotNet = true;
                sandcEnvelope.bodyOut = request;
                final HttpTransportSE aht = new HttpTransportSE(URLS);
                aht.debug = false;
                aht.call(SOAP_ACTION, sandcEnvelope);
                response = (SoapPrimitive) sandcEnvelope.getResponse();
                Log.i("Data first", "Result Celsius: " + response);
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void resuList) {
            AccountDialogs.dismissProgress();
            String responseData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(responseData));
            if (responseData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    String flag = jsonObj.getString("response");
                    // Both outcomes take their message from the Column1 key. Without that key the
                    // JSONException is only printed and no dialog appears.
                    if (flag.equalsIgnoreCase("Success") || flag.equalsIgnoreCase("Already Submitted")) {
                        actionType = "final_resubmit";
                        String message = jsonObj.getString("Column1");
                        alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                                message);
                    } else {
                        String message = jsonObj.getString("Column1");
                        AccountDialogs.showOkDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                                message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(AshaActivityDetail.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * Resends one rejected entry's value. On Success, actionType becomes submit_single, so onRetry
     * reloads the list instead of closing the screen.
     */
    public class RejectedResubmitTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AshaActivityDetail.this);
        }

        @Override
        public Void doInBackground(Void... urls) {
            response = null;
            try {
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_ASHA_Rejectedentries_reSubmitted";
                final String METHOD_NAME = "Ashasoft_ASHA_Rejectedentries_reSubmitted";
                final String NAMESPACE = "http://tempuri.org/";
                final String URLS = "https://asha-service.example/WebService/AshaSoftAppWebService.asmx";
                final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("serviceid", Long.valueOf(entryServiceId));
                // The value is sent unparsed, as the string passed to submitRejectedEntry.
                request.addProperty("ashaservicevalue", entryValue);
                final SoapSerializationEnvelope sandcEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                sandcEnvelope.dotNet = true;
                sandcEnvelope.bodyOut = request;
                final HttpTransportSE aht = new HttpTransportSE(URLS);
                aht.debug = false;
                aht.call(SOAP_ACTION, sandcEnvelope);
                response = (SoapPrimitive) sandcEnvelope.getResponse();
                Log.i("Data first", "Result Celsius: " + response);
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void resuList) {
            AccountDialogs.dismissProgress();
            String responseData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(responseData));
            if (responseData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    String flag = jsonObj.getString("response");
                    if (flag.equalsIgnoreCase("Success")) {
                        actionType = "submit_single";
                        alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                                getResources().getString(R.string.submit_data_sucessfully));
                    } else {
                        // Failure text from the server is shown verbatim.
                        AccountDialogs.showOkDialog(AshaActivityDetail.this, "", flag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(AshaActivityDetail.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * Builds the alert text. The word empty, in any case, gives the missing-fields message;
     * anything else gives the wrong-entry message with the two numbers in parentheses. For
     * example, position 3 and childCount 5 produce wrong_entry (3) wrong_entry1 (5) wrong_entry2.
     * The alert uses the callback dialog.
     */
    public void showValidationError(int childCount, int position, String emptyvalue) {
        String message;
        if (emptyvalue.equalsIgnoreCase("empty")) {
            message = getResources().getString(R.string.fileds_missing_alert);
        } else {
            message = getResources().getString(R.string.wrong_entry)+" ("+position+") "+getResources().getString(R.string.wrong_entry1)+" ("+ childCount +") "+
                    getResources().getString(R.string.wrong_entry2);
        }
        alertDialog = new AccountDialogs();
        alertDialog.showOkCallbackDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text), message);
    }

    /**
     * Checks connectivity, then runs DeleteServiceTask for the row chosen through serviceId and
     * selectedIndex; both must already point at that row.
     */
    @Override
    public void onLogout() {
        if (AccountDialogs.isNetworkAvailable(AshaActivityDetail.this)) {
            new DeleteServiceTask().execute();
        } else {
            AccountDialogs.showOkDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Deletes one service record for the current role, then reloads the list on Success.
     */
    public class DeleteServiceTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AshaActivityDetail.this);
        }

        @Override
        public Void doInBackground(Void... urls) {
            response = null;
            try {
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_ServiceDel_Delete";
                final String METHOD_NAME = "Ashasoft_ServiceDel_Delete";
                final String NAMESPACE = "http://tempuri.org/";
                final String URLS = "https://asha-service.example/WebService/AshaSoftAppWebService.asmx";
                final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // serviceId is already a long and goes as-is, while roleId is parsed and throws on
                // a non-numeric value.
                request.addProperty("Serviceid", serviceId);
                request.addProperty("roleid", Long.valueOf(roleId));
                final SoapSerializationEnvelope sandcEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                sandcEnvelope.dotNet = true;
                sandcEnvelope.bodyOut = request;
                final HttpTransportSE aht = new HttpTransportSE(URLS);
                aht.debug = false;
                aht.call(SOAP_ACTION, sandcEnvelope);
                response = (SoapPrimitive) sandcEnvelope.getResponse();
                Log.i("Data first", "Result Celsius: " + response);
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void resuList) {
            AccountDialogs.dismissProgress();
            String responseData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(responseData));
            if (responseData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    String flag = jsonObj.getString("response");
                    if (flag.equalsIgnoreCase("Success")) {
                        // Removes the local row at selectedIndex, which must be within entries,
                        // and then asks the server again through loadActivityList.
                        if(entries.size() > 0) {
                            entries.remove(selectedIndex);
                        }
                        loadActivityList();
                    } else {
                        AccountDialogs.showOkDialog(AshaActivityDetail.this, "", flag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(AshaActivityDetail.this, "", getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * RetryListener callback. It empties detailsCache, then finishes after a final resubmission or
     * reloads after a single resubmission. It does nothing else for any other actionType, such as
     * the intent's original value.
     */
    @Override
    public void onRetry() {
        detailsCache.clear();
        if(actionType.equalsIgnoreCase("final_resubmit")) {
            finish();
        } else if(actionType.equalsIgnoreCase("submit_single")) {
            loadActivityList();
        }
    }

    /**
     * While changed is true, back press only shows an alert and the screen stays open. Otherwise
     * the adapter's static reset runs before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if(changed) {
            AccountDialogs.showOkDialog(AshaActivityDetail.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.changed_data_submit));
        } else {
            ActivityDetailsAdapter.reset();
            super.onBackPressed();
        }
    }

    /**
     * Reloads on every resume, so returning from another screen shows fresh server data; on first
     * start this is the initial load after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadActivityList();
    }

}
