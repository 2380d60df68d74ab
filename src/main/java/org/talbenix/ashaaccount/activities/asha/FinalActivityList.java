/*
 * Lists the service entries an ASHA worker recorded for one activity in a month, and supports
 * deleting and resubmitting them. onCreate reads the month, year, activity id, names, entry type
 * and action type from the launching Intent. onResume calls loadActivityList, which runs
 * FetchActivityListTask to fill arrayList and bind a FinalListAdapter. DeleteServiceTask deletes
 * the entry identified by serviceId and then reloads the list. SubmitActivitiesTask uploads the
 * records gathered in arrayHashMap by addReportRecord. All three tasks write and read the one
 * shared result field.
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

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;
import app.callbacks.RetryListener;
import app.listeners.ActivityOpenClickListener;
import app.listeners.FinalSubmitClickListener;
import app.activity.list.FinalListAdapter;
import app.data.model.ActivityEntry;
import app.data.model.ReportRecord;

import app.util.AppUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class FinalActivityList extends AppCompatActivity implements RetryListener, LogoutListener {

    /**
     * Shared by all three tasks. Each task sets it to null before calling, so a failed call is
     * seen as null in onPostExecute.
     */
    public SoapPrimitive result;
    public AccountDialogs dialogs;
    public TextView default_text;
    public FinalListAdapter adapter;
    public ArrayList<ActivityEntry> arrayList = new ArrayList<>();
    public RecyclerView _recylerview;
    public LinearLayoutManager linearLayoutManager;

    public TextView program_name, activity_name;

    /**
     * Index removed from arrayList after a successful delete. It must be below the list's size at
     * that moment, or remove throws.
     */
    public int selectedPosition;


    public String userId;
    public String roleId;
    public String month_value;
    public String year_value;
    public String program_Name;
    public String program_pass;
    public String activity_Name;
    public String entryType;
    /**
     * Must be present in the Intent, because onCreate and onRetry call equalsIgnoreCase on it.
     */
    public String actionType;

    public Button submit_button;


    public Intent intent;

    /**
     * Pending uploads keyed by the amount string, so a second record with the same amount replaces
     * the first.
     */
    public HashMap<String, ReportRecord> arrayHashMap = new HashMap<>();


    /**
     * Builds a ReportRecord from strings, parsing each numeric one with Integer.valueOf or
     * Long.valueOf. A null or non-numeric argument throws NumberFormatException to the caller, and
     * nothing is stored.
     */
    public void addReportRecord(String incentive_id, String month_value, String created_id, String financial_year, String amount, String action_time) {
        ReportRecord reportObject = new ReportRecord();
        reportObject.recordId = Integer.valueOf(incentive_id);
        reportObject.status = Integer.valueOf(created_id);
        reportObject.months = Integer.valueOf(month_value);
        reportObject.amountPaid = Long.valueOf(amount);
        reportObject.createdAt = Integer.valueOf(financial_year);
        reportObject.note = action_time;
        // Keyed by amount. Two calls with amount "500" leave one record, the later one.
        arrayHashMap.put(amount, reportObject);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_list);

        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        // Every value arrives as a string. The numeric ones are parsed only when the fetch runs,
        // so a bad value ends in the server-error dialog rather than a crash here.
        intent = getIntent();
        month_value = intent.getStringExtra("month_val");
        year_value = intent.getStringExtra("year_val");
        program_pass = intent.getStringExtra("activity_id_pass");


        entryType = intent.getStringExtra("entry_type");

        program_Name = intent.getStringExtra("program_name");
        activity_Name = intent.getStringExtra("activity_name");

        actionType = intent.getStringExtra("action_type");

        // Starts the screen with no pending uploads.
        arrayHashMap.clear();

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView titleTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        titleTextView.setText(getResources().getString(R.string.asha_header));


        default_text = (TextView) findViewById(R.id.default_text);
        program_name = (TextView) findViewById(R.id.program_name);

        activity_name = (TextView) findViewById(R.id.activity_name);

        AppUtils.setText(new StringBuilder().append(getResources().getString(R.string.program_name_title)).append(" : "),
                program_Name, program_name);

        activity_name.setText(getResources().getString(R.string.activity_name_title) + " : " + activity_Name);


        _recylerview = (RecyclerView) findViewById(R.id._recylerview);
        linearLayoutManager = AppUtils.createLayoutManager(_recylerview, false, LinearLayoutManager.VERTICAL, false);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 2);
        linearLayoutManager.e();
        _recylerview.setLayoutManager(linearLayoutManager);
        submit_button = (Button) findViewById(R.id.submit_button);


        // A final_submission action labels the button for adding a new entry; any other action
        // type labels it for submitting data.
        if (actionType.equalsIgnoreCase("final_submission")) {

            submit_button.setText(getResources().getString(R.string.add_new_entry));

        } else {


            submit_button.setText(getResources().getString(R.string.submit_data));

        }


        submit_button.setOnClickListener(new FinalSubmitClickListener(this));
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ActivityOpenClickListener(this));

    }


    public void loadActivityList() {
        // Without a network only an alert appears, and the current list stays on screen.
        if (AccountDialogs.isNetworkAvailable(this)) {
            new FetchActivityListTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources()
                    .getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }


    @Override
    public void onLogout() {
        // Starts DeleteServiceTask for the current serviceId when a network is available.
        // Otherwise it only alerts.
        if (AccountDialogs.isNetworkAvailable(this)) {
            new DeleteServiceTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources()
                    .getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    @Override
    public void onRetry() {

        // Drops pending uploads, so the next submission starts from an empty map.
        arrayHashMap.clear();

        // Outside final submission the screen closes
        if (!actionType.equalsIgnoreCase("final_submission")) finish();

    }


    /**
     * onResume runs after onCreate and each time the screen comes back to the front, so the list
     * is refetched on each of those occasions.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadActivityList();
    }


    public class FetchActivityListTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(FinalActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cleared so that a failed call is seen as null, not as an older reply from another
            // task.
            result = null;

            AppUtils.appendAndLog(new StringBuilder().append(userId).append("  ")
                    .append(month_value).append("  ").append(year_value).append("  "), program_pass, "anm_data");

            try {

                String method = "Ashasoft_AshaActivityListdetails";
                String uri = "http://tempuri.org/";
                SoapObject request = new SoapObject(uri, method);

                // Each Integer.valueOf throws on a null or non-numeric extra or stored id. The
                // catch logs it and leaves result null, which leads to the server-error dialog.
                request.addProperty("month", Integer.valueOf(month_value));
                request.addProperty("year", Integer.valueOf(year_value));
                request.addProperty("ashaid", Integer.valueOf(userId));
                request.addProperty("activityid", Integer.valueOf(program_pass));


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                androidHttpTransport.debug = false;
                androidHttpTransport.call("http://tempuri.org/Ashasoft_AshaActivityListdetails", envelope);

                // The reply is a primitive holding a JSON string. Any other type makes the cast
                // throw, and the same catch handles it.
                result = (SoapPrimitive) envelope.getResponse();

            } catch (Exception exception) {

                AppUtils.logError(exception, AppUtils.errorPrefix("Error: "), "TAG");

            }

            return null;
        }

        @Override
        public void onPostExecute(Void dummy) {
            AccountDialogs.dismissProgress();

            // The call may have failed and left no result
            String response1 = result != null ? result.toString() : null;
            Log.d("response_api", String.valueOf(response1));
            if (response1 != null) {

                try {

                    JSONObject jsonObject = new JSONObject(response1);
                    String responseKey = jsonObject.getString("response");


                    // Only "Success", matched case-insensitively, can show rows. Every other
                    // outcome hides the list behind default_text.
                    if (responseKey.equalsIgnoreCase("Success")) {


                        JSONArray getDataArray = jsonObject.getJSONArray("data");

                        if (getDataArray != null) {

                            if (getDataArray.length() > 0) {

                                default_text.setVisibility(View.GONE);

                                _recylerview.setVisibility(View.VISIBLE);

                                // Cleared before refilling, so a reload after a delete does not
                                // duplicate rows.
                                arrayList.clear();

                                for (int i = 0; i < getDataArray.length(); i++) {

                                    JSONObject object = getDataArray.getJSONObject(i);

                                    ActivityEntry entry = new ActivityEntry();

                                    // Every key read here must exist, including logitude, latitude
                                    // and DateOfUpdation, whose values are not kept. A missing key
                                    // throws, and the catch hides the list.
                                    String Ashaserivceid = object.getString("AshaServiceid");
                                    String Activityid = object.getString("Activityid");
                                    String dateofservicedel = object.getString("dateofservicedel");
                                    String monthofservicedel = object.getString("monthofservicedel");
                                    String yearofservicedel = object.getString("yearofservicedel");
                                    String Activityvalue = object.getString("Activityvalue");
                                    String ashaid = object.getString("ashaid");
                                    String logitude = object.getString("logitude");
                                    String latitude = object.getString("latitude");
                                    String Markasdelete = object.getString("Markasdelete");
                                    String DateOfUpdation = object.getString("DateOfUpdation");

                                    entry.serviceId = Ashaserivceid;
                                    entry.activityId = Activityid;
                                    entry.dateOfService = dateofservicedel;
                                    entry.monthOfService = monthofservicedel;
                                    entry.yearOfService = yearofservicedel;
                                    entry.activityValue = Activityvalue;
                                    entry.ashaId = ashaid;

                                    entry.markedDelete = Markasdelete;


                                    arrayList.add(entry);


                                }


                                // The adapter receives entryType, actionType and program_Name
                                // along with the rows.
                                adapter = new FinalListAdapter(FinalActivityList.this,
                                        arrayList, entryType, actionType, program_Name);
                                _recylerview.setAdapter(adapter);


                            } else {
                                default_text.setVisibility(View.VISIBLE);
                                _recylerview.setVisibility(View.GONE);
                            }
                        } else {
                            default_text.setVisibility(View.VISIBLE);
                            _recylerview.setVisibility(View.GONE);
                        }

                    } else if (responseKey.equalsIgnoreCase("No Record")) {

                        // An empty month is not an error here: no dialog appears, only
                        // default_text.
                        default_text.setVisibility(View.VISIBLE);
                        _recylerview.setVisibility(View.GONE);

                    } else {

                        default_text.setVisibility(View.VISIBLE);
                        _recylerview.setVisibility(View.GONE);


                        // Any other response value is shown verbatim in a dialog.
                        AccountDialogs.showOkDialog(FinalActivityList.this, "", responseKey);


                    }


                } catch (JSONException e) {
                    _recylerview.setVisibility(View.GONE);
                    default_text.setVisibility(View.VISIBLE);
                    e.printStackTrace();

                }
            } else {
                // On a null result only the dialog appears, and the views keep their previous
                // state.
                AccountDialogs.showOkDialog(FinalActivityList.this, "",
                        getResources().getString(R.string.server_error));
            }
        }
    }

    /**
     * Id of the entry to delete, sent as Serviceid by DeleteServiceTask. As a long field it is 0
     * until assigned.
     */
    public long serviceId;

    public class DeleteServiceTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(FinalActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            result = null;

            try {

                String method = "Ashasoft_ServiceDel_Delete";
                String uri = "http://tempuri.org/";
                SoapObject request = new SoapObject(uri, method);

                request.addProperty("Serviceid", serviceId);
                // Long.valueOf throws on a null or non-numeric ROLE_ID. The catch logs it and
                // result stays null.
                request.addProperty("roleid", Long.valueOf(roleId));


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                androidHttpTransport.debug = false;
                androidHttpTransport.call("http://tempuri.org/Ashasoft_ServiceDel_Delete", envelope);

                result = (SoapPrimitive) envelope.getResponse();
                Log.i("Data first", "Result Celsius: " + result);
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }

            return null;
        }

        @Override
        public void onPostExecute(Void dummy) {
            AccountDialogs.dismissProgress();

            // The call may have failed and left no result
            String response1 = result != null ? result.toString() : null;
            Log.d("response_api", String.valueOf(response1));

            if (response1 != null) {

                try {

                    JSONObject jsonObject = new JSONObject(response1);

                    String responseKey = jsonObject.getString("response");
                    if (responseKey.equalsIgnoreCase("Success")) {


                        // The row is removed locally before the reload. The size check skips
                        // removal on an empty list, but selectedPosition must still be in range.
                        if (arrayList.size() > 0) {

                            arrayList.remove(selectedPosition);

                        }

                        // The refetch then replaces the list with the server's current rows.
                        loadActivityList();

                    } else {

                        AccountDialogs.showOkDialog(FinalActivityList.this, "", responseKey);

                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is reported as a server error.
                    AccountDialogs.showOkDialog(FinalActivityList.this, "",
                            getResources().getString(R.string.server_error));
                    e.printStackTrace();
                }

            } else {

                AccountDialogs.showOkDialog(FinalActivityList.this, "",
                        getResources().getString(R.string.server_error));
            }

        }

    }

    /**
     * Uploads each changed row of the list (Ashasoft_AshaServiceUploadedforRejectedCases); the first
     * reply that is not a success stops it and decides the message, else the last one does.
     */
    public class SubmitActivitiesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(FinalActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            result = null;
            // HashMap iteration order is unspecified, so which record is sent first can differ
            // between runs. With an empty map the loop never runs and result stays null.
            for (ReportRecord record : arrayHashMap.values()) {
                // Reset for each record, so a call that throws leaves null rather than the
                // previous record's reply.
                result = null;
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_AshaServiceUploadedforRejectedCases");
                    // The fields go out exactly as addReportRecord filled them: recordId from
                    // incentive_id, status from created_id, createdAt from financial_year, months
                    // from month_value, amountPaid from amount and note from action_time.
                    request.addProperty("month", record.recordId);
                    request.addProperty("year", record.status);
                    request.addProperty("ashaid", record.createdAt);
                    request.addProperty("activityid", record.months);
                    request.addProperty("ashaServiceid", record.amountPaid);
                    request.addProperty("activityvalue", record.note);
                    request.addProperty("roleid", Long.valueOf(roleId));
                    result = AppUtils.callService("https://health-portal.example/WebService/AshaSoftAppWebService.asmx",
                            "Ashasoft_AshaServiceUploadedforRejectedCases", request);
                } catch (Exception e) {
                    AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
                }
                // Stops at the first reply AppUtils.isSuccess rejects, leaving that reply in
                // result for onPostExecute.
                if (!AppUtils.isSuccess(result)) break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void dummy) {
            AccountDialogs.dismissProgress();
            String response1 = result != null ? result.toString() : null;
            Log.d("response_api", String.valueOf(response1));
            // Also reached when arrayHashMap was empty, because no call was made.
            if (response1 == null) {
                AccountDialogs.showOkDialog(FinalActivityList.this, "", getResources().getString(R.string.server_error));
                return;
            }
            try {
                // Only the "response" key is read. A missing key or malformed reply drops to the
                // catch.
                String responseKey = new JSONObject(response1).getString("response");
                if (responseKey.equalsIgnoreCase("Success")) {
                    new AccountDialogs().showOkCallbackDialog(FinalActivityList.this, getResources().getString(R.string.alert_text),
                            getResources().getString(R.string.submit_data_sucessfully));
                } else {
                    AccountDialogs.showOkDialog(FinalActivityList.this, "", responseKey);
                }
            } catch (JSONException e) {
                // A malformed reply only logs a stack trace, and no dialog is shown.
                e.printStackTrace();
            }
        }
    }
}
