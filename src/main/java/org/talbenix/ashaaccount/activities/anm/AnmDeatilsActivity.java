/*
 * Shows an ANM user the service entries that one ASHA recorded for one activity in a given month
 * and year, and lets the user delete entries, upload rejected cases and submit the whole item for
 * payment approval. The data comes from a SOAP web service whose string reply holds JSON. Each
 * network step runs in an AsyncTask: it shows a progress dialog, makes one SOAP call that writes
 * the shared response field in the background, then parses that field on the main thread.
 * Submitting the approval needs a successful rejected-case upload first, because only that sets
 * dataSubmitted, and the same flag turns the back button into a warning. The listener hooks act on
 * this state: onRetry reloads or closes according to pendingAction, and onLogout starts a delete.
 */
package org.talbenix.ashaaccount.activities.anm;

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

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.anm.approval.DetailsListAdapter;
import app.callbacks.LogoutListener;
import app.callbacks.RetryListener;
import app.data.model.ActivityEntry;
import app.data.model.ReportRecord;

import app.util.AppUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class AnmDeatilsActivity extends AppCompatActivity implements RetryListener, LogoutListener, View.OnClickListener {
    /**
     * Used both as the namespace of every request object and as the prefix of its SOAPAction, so
     * each call's action is this value followed by the method name.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Single endpoint for all four service methods called from this activity.
     */
    private static final String URL = "https://asha-service.example/WebService/AshaSoftAppWebService.asmx";

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Filled by the list load and handed to the adapter; cleared before each successful refill so
     * rows are not duplicated.
     */
    public ArrayList<ActivityEntry> itemList= new ArrayList<>();
    public DetailsListAdapter adapter;
    public AccountDialogs helper;
    /**
     * Values from the launching intent and preferences; the numeric ones are parsed only when a
     * request is built, so a missing or non-numeric value fails at that point, inside that call's
     * catch.
     */
    public String roleId,itemId,programName,activityName,monthVal,yearVal,activityIdPass,ashaId;
    /**
     * Sent as the Serviceid of a delete request; the list load uses a local of the same name, so
     * loading rows does not change this field.
     */
    public long serviceId;
    public TextView programNameView,activityNameView;
    public Button submitButton;
    /**
     * Index removed from itemList after a successful delete; at that point it has to be below
     * itemList.size(), or remove throws IndexOutOfBoundsException.
     */
    public int listPosition;
    /**
     * Set to "finish" or "refresh" just before each callback dialog; onRetry reloads on "refresh",
     * matched ignoring case, and closes the screen on any other non-null value.
     */
    public String pendingAction;
    /**
     * Becomes true only after a successful rejected-case upload; it gates the submit button and
     * blocks the back button.
     */
    public boolean dataSubmitted =false;
    /**
     * Keyed by service id, so adding a case for a service already present replaces its record
     * rather than adding a second one.
     */
    public HashMap<String, ReportRecord> rejectedCases = new HashMap<>();
    /**
     * Shared reply slot: each background call first clears it and then fills it on success, and
     * the matching onPostExecute reads it. Null there means the call failed, which leads to the
     * server error dialog.
     */
    public SoapPrimitive response;
    public String userId;
    public Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anm_deatils);

        // Both ids come from stored preferences, not the intent; roleId is later parsed as a long
        // by the delete, approval and upload calls.
        roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        intent = getIntent();
        itemId =intent.getStringExtra("item_id");
        monthVal =intent.getStringExtra("month_val");
        yearVal =intent.getStringExtra("year_val");
        activityIdPass =intent.getStringExtra("activity_id_pass");
        programName =intent.getStringExtra("program_name");
        activityName =intent.getStringExtra("activity_name");
        ashaId =intent.getStringExtra("asha_id_val");

        // Set up the custom toolbar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View customViewToolBar = getSupportActionBar().getCustomView();
        TextView toolbarTextView = (TextView) customViewToolBar.findViewById(R.id.toolbar_title);
        toolbarTextView.setText(getResources().getString(R.string.anm_activities));

        programNameView = (TextView) findViewById(R.id.program_name);
        activityNameView = (TextView) findViewById(R.id.activity_name);

        AppUtils.setText(new StringBuilder().append(getResources().getString(R.string.program_name_title)).append(" : "), programName, programNameView);
        activityNameView.setText(getResources().getString(R.string.activity_name_title)+" : "+activityName);

        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView, false, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutParams itemDecor = new RecyclerView.LayoutParams(-1, -2);
        itemDecor.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);

        // initialize the SubmitButton to add onClickListeners
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        // The list is fetched at once on creation, again after each successful delete, and through
        // onRetry when pendingAction is "refresh".
        loadActivityList();
    }

    /**
     * Starts the list load only when AccountDialogs reports a connection; otherwise it shows a
     * no-internet dialog and leaves the current list as it is.
     */
    public void loadActivityList() {
        if (AccountDialogs.isNetworkAvailable(this)) {
            new ActivityListLoadTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onBackPressed() {
        // Once cases have been uploaded, the user gets a warning dialog instead of leaving; before
        // that, back goes to the dispatcher for the default behaviour.
        if (dataSubmitted) {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.partial_data_submit));
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                // Approval is refused until dataSubmitted is true, so an upload of rejected cases
                // has to succeed first; with the flag set, a connection check comes next.
                if (!dataSubmitted) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.fileds_missing_alert));
                } else if (AccountDialogs.isNetworkAvailable(this)) {
                    new ApprovalSubmitTask().execute();
                } else {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
                }
                break;
            default:
                return;
        }
    }

    // accept the pending action
    @Override
    public void onRetry() {
        // A null pendingAction does nothing, so this hook has no effect until one of the callback
        // dialogs has been prepared.
        if (pendingAction != null) {
            if (pendingAction.equalsIgnoreCase("refresh")) {
                loadActivityList();
            } else {
                finish();
            }
        }
    }

    // delete the selected service entry
    @Override
    public void onLogout() {
        // Sends the delete for the current serviceId and listPosition fields, so both must hold
        // the intended entry before this runs.
        if (AccountDialogs.isNetworkAvailable(this)) {
            new ServiceDeleteTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Fetches the entries for the month, year, ASHA and activity taken from the intent, then
     * rebuilds the list or hides it according to the reply.
     */
    public class ActivityListLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmDeatilsActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cleared first so that a failed call below leaves null, and onPostExecute shows the
            // server error instead of an older reply.
            response = null;

            AppUtils.appendAndLog(new StringBuilder().append(monthVal).append("  ").append(yearVal).append("  ")
                    .append(ashaId).append("  "), activityIdPass, "anm_data");

            try {
                SoapObject request = new SoapObject(NAMESPACE, "Ashasoft_AshaActivityListdetails");
                // Each id is sent as an int; a null or non-numeric extra throws
                // NumberFormatException here, the catch below absorbs it, and the user sees the
                // server error dialog.
                request.addProperty("month",  Integer.parseInt(monthVal));
                request.addProperty("year",  Integer.parseInt(yearVal));
                request.addProperty("ashaid",  Integer.parseInt(ashaId));
                request.addProperty("activityid",  Integer.parseInt(activityIdPass));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // ksoap2's switch for ASP.NET style services, which changes how parameter
                // namespaces are written in the request.
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                httpTransport.debug = false;
                httpTransport.call(NAMESPACE + "Ashasoft_AshaActivityListdetails", envelope);
                // The reply is read as one primitive whose text is JSON with a "response" status
                // and, on success, a "data" array; a reply of another type makes the cast throw
                // and leaves response null.
                response= (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            String dataResponse = response != null ? response.toString() : null;
            Log.d("response_api",String.valueOf(dataResponse));

            if (dataResponse != null) {
                try {

                    JSONObject data = new JSONObject(dataResponse);
                    // A missing "response" key throws JSONException and ends in the catch below.
                    String responseMessage= data.getString("response");

                    // The status is matched ignoring case: "Success" rebuilds the list, "No
                    // Record" prepares a closing dialog, and any other text is shown to the user
                    // as it came.
                    if(responseMessage.equalsIgnoreCase("Success")){
                        JSONArray mJsonArray = data.getJSONArray("data");

                        if(mJsonArray!=null){
                            if (mJsonArray.length() > 0)
                            {
                                // Both views are shown again here because an earlier empty or
                                // failed load may have hidden them.
                                submitButton.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Cleared before refilling, so a reload such as the one after a
                                // delete does not append duplicates.
                                itemList.clear();

                                for (int i = 0; i < mJsonArray.length(); i++) {

                                    // Every key is read with getString, so a row missing any one
                                    // of them throws JSONException and stops the loop with the
                                    // list only partly refilled.
                                    JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                                    // These locals shadow the serviceId and ashaId fields, so the
                                    // loop leaves the fields untouched.
                                    String serviceId = mJsonObject.getString("AshaServiceid");
                                    String activityId = mJsonObject.getString("Activityid");
                                    String serviceDateDel = mJsonObject.getString("dateofservicedel");
                                    String monthServiceDel = mJsonObject.getString("monthofservicedel");
                                    String yearServiceDel = mJsonObject.getString("yearofservicedel");
                                    String activityValue = mJsonObject.getString("Activityvalue");
                                    String ashaId = mJsonObject.getString("ashaid");
                                    String logitude = mJsonObject.getString("logitude");
                                    String latitude = mJsonObject.getString("latitude");
                                    String markAsDelete = mJsonObject.getString("Markasdelete");
                                    String dateOfUpdation = mJsonObject.getString("DateOfUpdation");
                                    String entryType = mJsonObject.getString("Entrytype");
                                    String rejectedValues = mJsonObject.getString("rejectedValues");

                                    ActivityEntry activityEntry = new ActivityEntry();
                                    activityEntry.serviceId = serviceId;
                                    activityEntry.activityId = activityId;
                                    activityEntry.dateOfService = serviceDateDel;
                                    activityEntry.monthOfService = monthServiceDel;
                                    activityEntry.yearOfService = yearServiceDel;
                                    activityEntry.activityValue = activityValue;
                                    activityEntry.ashaId = ashaId;
                                    activityEntry.markedDelete = markAsDelete;
                                    activityEntry.entryType = entryType;
                                    activityEntry.rejectedValues = rejectedValues;

                                    itemList.add(activityEntry);
                                }
                                // A new adapter is built on each successful load, over the same
                                // itemList instance.
                                adapter = new DetailsListAdapter(AnmDeatilsActivity.this, itemList);
                                recyclerView.setAdapter(adapter);
                            }
                            else{


                                        // An empty data array hides the submit button and the list
                                        // without any dialog.
                                        submitButton.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);

                            }
                        }else{

                            submitButton.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    }else if(responseMessage.equalsIgnoreCase("No Record")){

                        submitButton.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // Set before the callback dialog so that a later onRetry closes the screen
                        // rather than reloading.
                        pendingAction = "finish";
                        new AccountDialogs().showOkCallbackDialog(AnmDeatilsActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    }else{

                        submitButton.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        // The server's own message is shown with an empty title.
                        AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", responseMessage);
                    }

                } catch (JSONException e) {

                        // Only the submit button is hidden on a parse error; the list keeps
                        // whatever it last showed or partly received.
                        submitButton.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            } else {
                // Reached when the call threw or returned nothing, since response then stays null.
                AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", getResources().getString(R.string.server_error));
            }

        }

    }

    /**
     * Deletes the entry given by serviceId for the current role, then reloads the list from the
     * server.
     */
    public class ServiceDeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmDeatilsActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            response = null;
            Log.i("Data first", "Result Celsius: "+serviceId+"  "+roleId+"     remove data"  );
            try {

                SoapObject request = new SoapObject(NAMESPACE, "Ashasoft_ServiceDel_Delete");
                request.addProperty("Serviceid", serviceId);
                // roleId is parsed here; a non-numeric value throws inside the try and ends in the
                // server error dialog.
                request.addProperty("roleid", Long.parseLong(roleId));
                SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);



                envelope.dotNet = true;

                envelope.bodyOut = request;
                HttpTransportSE httpTransport =new HttpTransportSE(URL);
                httpTransport.debug = false;
                httpTransport.call(NAMESPACE + "Ashasoft_ServiceDel_Delete", envelope);
                response= (SoapPrimitive) envelope.getResponse();

                Log.i("Data first", "Result Celsius: "+response);



            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            String dataResponse = response != null ? response.toString() : null;
            Log.d("response_api",String.valueOf(dataResponse));

            if (dataResponse != null) {
                try {

                    JSONObject data = new JSONObject(dataResponse);
                    String responseMessage= data.getString("response");

                    if(responseMessage.equalsIgnoreCase("Success")){

                        // The size check only guards against an empty list; listPosition itself
                        // still has to point at an existing row.
                        if (itemList.size() > 0) {

                            itemList.remove(listPosition);
                        }

                        // The reload replaces the local removal with the server's current list,
                        // since the load clears itemList before refilling it.
                        loadActivityList();

                    }else{

                        AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", responseMessage);
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            else{

                AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", getResources().getString(R.string.server_error));
            }
        }

    }

    public class ApprovalSubmitTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmDeatilsActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Sends the approval for the whole item with fixed arguments: status "1", empty
            // remarks and flag 0. submitApproval makes the call on this background thread and
            // leaves its reply in response for onPostExecute.
            submitApproval("1","",0);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            String dataResponse = response != null ? response.toString() : null;
            Log.d("response_api",String.valueOf(dataResponse));

            if (dataResponse != null) {
                try {

                    JSONObject data = new JSONObject(dataResponse);
                    String responseMessage= data.getString("response");

                    if(responseMessage.equalsIgnoreCase("Success")){

                        // After a successful approval, the next onRetry closes the screen.
                        pendingAction = "finish";
                        new AccountDialogs().showOkCallbackDialog(AnmDeatilsActivity.this,
                                getResources().getString(R.string.alert_text),
                                getResources().getString(R.string.submit_data_sucessfully));


                    }else{

                        AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", responseMessage);
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            else{

                AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", getResources().getString(R.string.server_error));
            }

        }
    }
    /**
     * Builds and sends the approval request for itemId and stores the reply in response. It blocks
     * on the network, so it must run off the main thread, as ApprovalSubmitTask does, and it
     * reports failure only by leaving response null.
     */
    public void submitApproval(String status,String remarks,int flag)  {
        response = null;

        try {

            SoapObject request = new SoapObject(NAMESPACE, "Approval_forPayment_ServiceDel");
            // itemId is parsed as a long here, so a missing item_id extra throws and the reply
            // stays null.
            request.addProperty("id",Long.parseLong(itemId));
            request.addProperty("Approved",status);
            request.addProperty("remarks",remarks);
            request.addProperty("roleid",Long.parseLong(roleId));
            // String.valueOf turns a null userId into the text "null" instead of sending an empty
            // property.
            request.addProperty("userid",String.valueOf(userId));
            request.addProperty("flag",flag);
            SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.bodyOut = request;
            HttpTransportSE httpTransport =new HttpTransportSE(URL);
            httpTransport.debug = false;
            httpTransport.call(NAMESPACE + "Approval_forPayment_ServiceDel", envelope);
            response= (SoapPrimitive) envelope.getResponse();

            Log.i("Data first", "Result Celsius: "+response);

        } catch (Exception e) {
            AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");

        }

    }

    /**
     * Uploads each queued rejected case one request at a time and, when the last reply read is a
     * success, marks the data as submitted.
     */
    public class RejectedCasesUploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmDeatilsActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {

            // HashMap order decides the sending order, not the order in which cases were added.
            for (Map.Entry<String, ReportRecord> entry : rejectedCases.entrySet()) {

                String moduleName = "" + entry.getKey();

                ReportRecord record = entry.getValue();
                // Record fields go back out in the slots addRejectedCase filled from them:
                // recordId as month, status as year, createdAt as ASHA id, months as activity id,
                // amountPaid as service id and note as the value.
                Ashasoft_AshaServiceUploadedforRejectedCases(record.recordId, record.status,record.createdAt, record.months,record.amountPaid, record.note);
                // The first reply that is not a success is the one reported, and every case stays
                // pending for another try
                if (!AppUtils.isSuccess(response)) break;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            String dataResponse = response != null ? response.toString() : null;
            Log.d("response_api",String.valueOf(dataResponse));

            if (dataResponse != null) {
                try {

                    JSONObject data = new JSONObject(dataResponse);
                    String responseMessage= data.getString("response");

                    if(responseMessage.equalsIgnoreCase("Success")){

                        // Clearing the queue, setting dataSubmitted and setting pendingAction to
                        // "refresh" together unlock the submit button and make a later onRetry
                        // reload the list.
                        rejectedCases.clear();
                        dataSubmitted = true;
                        pendingAction = "refresh";
                        new AccountDialogs().showOkCallbackDialog(AnmDeatilsActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));

                    }else{

                        AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", responseMessage);
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            else{

                AccountDialogs.showOkDialog(AnmDeatilsActivity.this, "", getResources().getString(R.string.server_error));
            }


        }


    }
    /**
     * Queues one rejected case and parses the numeric strings now; a non-numeric value throws
     * NumberFormatException to the caller and nothing is queued. Example: month "4", activityId
     * "12", ashaId "7" and serviceId "901" give recordId 4, months 12, createdAt 7 and amountPaid
     * 901, stored under the key "901".
     */
    public void addRejectedCase(String month, String activityId, String year, String ashaId, String serviceId, String activityValue) {
        ReportRecord record = new ReportRecord();
        record.recordId=Integer.valueOf(month);
        record.status=Integer.valueOf(year);
        record.createdAt=Integer.valueOf(ashaId);
        record.months=Integer.valueOf(activityId);
        // serviceId is parsed as a long, unlike the other ids, which matches the long
        // ashaServiceid parameter of the upload.
        record.amountPaid=Long.valueOf(serviceId);
        record.note=activityValue;
        rejectedCases.put(serviceId, record);



    }
    /**
     * Sends one rejected case with the current roleId and leaves the reply in response, or null if
     * anything throws. The caller reads response right after each call, so no other task writing
     * that field should run in between.
     */
    private void Ashasoft_AshaServiceUploadedforRejectedCases(int month,int year,long ashaid, int activityid,long ashaServiceid, String activityvalue){
        response = null;

        try {
            SoapObject request = new SoapObject(NAMESPACE, "Ashasoft_AshaServiceUploadedforRejectedCases");
            request.addProperty("month",month);
            request.addProperty("year",year);
            // ashaid arrives as the record's int createdAt, widened to long by the call.
            request.addProperty("ashaid",ashaid);
            request.addProperty("activityid",activityid);
            request.addProperty("ashaServiceid",ashaServiceid);
            request.addProperty("activityvalue",activityvalue);
            request.addProperty("roleid",Long.parseLong(roleId));
            SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.bodyOut = request;
            HttpTransportSE httpTransport =new HttpTransportSE(URL);
            httpTransport.debug = false;
            httpTransport.call(NAMESPACE + "Ashasoft_AshaServiceUploadedforRejectedCases", envelope);
            response= (SoapPrimitive) envelope.getResponse();

            Log.i("Data first", "Result Celsius: "+response);



        } catch (Exception e) {
            AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");

        }

    }


}
