/*
 * Lets a user review the activity records of one ASHA for a chosen month and send an approve or
 * reject decision for each record to a SOAP web service. The ASHA id, name and subcenter arrive as
 * intent extras, and the role and user ids come from PreferenceStore. Choosing a month calls
 * onProgress, which starts AnmDataLoadTask; that task rebuilds item and hands it to a new
 * ApproveListAdapter. The submit button copies the decided rows of item into entries_data, and
 * CompleteSubmitTask then posts them one at a time through submitApproval. All tasks share the
 * response field, and REQUEST_TYPE tells onRetry which kind of submit succeeded.
 */
package org.talbenix.ashaaccount.activities.anm;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.anm.approval.ApproveListAdapter;
import app.callbacks.ProgressListener;
import app.callbacks.RetryListener;
import app.data.model.NamedValue;
import app.model.ActivityRecord;
import app.model.ApprovalItem;
import app.ui.listener.ApprovalDateListener;
import app.ui.listener.ApproveCheckListener;
import app.ui.listener.ApproveRefreshTask;

import org.talbenix.ashaaccount.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is its own click, retry and progress listener, so the dialogs and listener objects it creates
 * call back into this activity.
 */
public class AnmApproveDisapproveActivity extends AppCompatActivity implements View.OnClickListener,RetryListener, ProgressListener {

    /**
     * Year, zero-based month and day of the current date, used as the starting selection of the
     * year date picker.
     */
    public int myear, mmonth, mday;
    public TextView monthText,showMonth,lastUpdateTv,ashaname,ashadistrict;
    public RecyclerView _recylerview;
    public LinearLayoutManager llm;
    /**
     * months holds the selected month as a string and yrs the year; both are parsed with
     * Integer.valueOf when data loads, and months stays null until a month is picked.
     */
    public String months, yrs, ashaid;
    public String ashaNames;
    public String districNamess;
    public Button submitButton;
    public LinearLayout allApproveRemarkLay;
    public SwitchCompat allApproveLay;
    public Intent _intent;

    /**
     * Rows from the most recent load; the adapter gets this same list, and the submit button reads
     * each row's status, remarks and flag from it.
     */
    public ArrayList<ApprovalItem> item = new ArrayList<>();
    /**
     * Decisions to send, keyed by record id, so two rows with the same id leave only the later
     * one; it is rebuilt on every submit click.
     */
    public HashMap<String,ActivityRecord> entries_data = new HashMap<String, ActivityRecord>();
    /**
     * Twelve month entries, each pairing a Hindi month name with its number as a string.
     */
    public ArrayList<NamedValue> _monthList = new ArrayList<NamedValue>();
    public ApproveListAdapter adapter_;

    /**
     * Last SOAP reply, shared by all three tasks; each network call resets it to null first, so
     * null after a call means the call failed.
     */
    public SoapPrimitive response;
    public String roleid, userid;
    public AccountDialogs _dialog;
    /**
     * Set to single_submit or complete_submit only after a successful submit; onRetry branches on
     * it.
     */
    public String REQUEST_TYPE;
    /**
     * Inputs for SingleSubmitTask; they must hold a numeric id, a value and remarks before that
     * task is started.
     */
    public String approvedId,approvedValue,approvedRemarks;

    /**
     * Reads the intent extras and stored ids, fills the month list, wires the click and switch
     * listeners, and sets up the list's layout manager; no data is loaded until a month is chosen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anm_approve_disapprove);

        _intent = getIntent();
        ashaNames = _intent.getStringExtra("asha_name");
        districNamess = _intent.getStringExtra("asha_subcenter");
        ashaid = _intent.getStringExtra("asha_selected_id");

        // Both ids are sent with every request; roleid is later parsed as a number, so it must be
        // numeric.
        roleid = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        userid = PreferenceStore.getInstance().getString(this, "USER_ID");
        ashaname = (TextView) findViewById(R.id.asha_name_text);
        ashaname.setText(getResources().getString(R.string.asha_name_title) + ": " + ashaNames);
        ashadistrict = (TextView) findViewById(R.id.asha_subcenter);
        AppUtils.setText(new StringBuilder().append(getResources().getString(R.string.asha_disctrict_title)).append(": "), districNamess, ashadistrict);
        // Both collections are cleared before refilling so the month list always has exactly
        // twelve entries.
        entries_data.clear();
        _monthList.clear();
        AppUtils.addMonth("जनवरी", "1", _monthList);
        AppUtils.addMonth("फ़रवरी", "2", _monthList);
        AppUtils.addMonth("मार्च", "3", _monthList);
        AppUtils.addMonth("अप्रैल", "4", _monthList);
        AppUtils.addMonth("मई", "5", _monthList);

        AppUtils.addMonth("जून", "6", _monthList);
        AppUtils.addMonth("जुलाई", "7", _monthList);
        AppUtils.addMonth("अगस्त", "8", _monthList);
        AppUtils.addMonth("सितंबर", "9", _monthList);
        AppUtils.addMonth("अक्टूबर", "10", _monthList);

        AppUtils.addMonth("नवंबर", "11", _monthList);
        // December is added straight to the list instead of through AppUtils.addMonth, giving the
        // same twelve-entry result.
        _monthList.add(new NamedValue("दिसंबर", "12"));

        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects; for a March
        // date, mmonth is 2.
        final Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR);
        mmonth = c.get(Calendar.MONTH);
        mday = c.get(Calendar.DAY_OF_MONTH);

        monthText = (TextView) findViewById(R.id.entry_yr_action);
        monthText.setOnClickListener(this);

        // Replaces the standard action bar content with a custom layout whose title view is then
        // set to the activities string.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View homemButton1 = getSupportActionBar().getCustomView();
        final TextView yearText = (TextView) homemButton1.findViewById(R.id.toolbar_title);
        yearText.setText(getResources().getString(R.string.anm_activities));

        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        allApproveRemarkLay = (LinearLayout) findViewById(R.id.all_layout);
        allApproveLay = (SwitchCompat) findViewById(R.id.all_approve);

        showMonth = (TextView) findViewById(R.id.entry_date_action);
        showMonth.setOnClickListener(this);

        lastUpdateTv = (TextView) findViewById(R.id.show_message);
        _recylerview = (RecyclerView) findViewById(R.id._recylerview);
        llm = AppUtils.createLayoutManager(_recylerview, false, LinearLayoutManager.VERTICAL, false);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int leftMarginInPx = 0;
        int topMarginInPx = 0;
        int rightMarginInPx = 0;
        int bottomMarginInPx = 2;
        layoutParams.setMargins(leftMarginInPx, topMarginInPx, rightMarginInPx, bottomMarginInPx);

        llm.e();
        _recylerview.setLayoutManager(llm);

        // The all-approve switch hands its changes to ApproveCheckListener, which is given this
        // activity.
        allApproveLay.setOnCheckedChangeListener(new ApproveCheckListener(this));
    }

    /**
     * Starts a data load only when a network is available; otherwise it shows the no-internet
     * alert and leaves the current list unchanged.
     */
    public void loadAnmData() {
        if (AccountDialogs.isNetworkAvailable(this)) {
            new AnmDataLoadTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    //..................................................... connect_submit_by_one_by one.................................................
    public class SingleSubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            submitApproval(approvedId, approvedValue,approvedRemarks,1);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            // A null response, from a failed call or a parse error in submitApproval, goes to the
            // server-error branch below.
            String resultData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(resultData));

            if (resultData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(resultData);
                    String status = jsonObj.getString("response");
                    // Only a case-insensitive Success in the JSON response key counts as success;
                    // any other value is itself shown to the user as the message.
                    if (status.equalsIgnoreCase("Success")) {
                        // Set before the callback dialog is shown, so onRetry reloads the month
                        // rather than closing the screen.
                        REQUEST_TYPE = "single_submit";
                        AccountDialogs _accountDialogs = new AccountDialogs();
                        _accountDialogs.showOkCallbackDialog(AnmApproveDisapproveActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));
                    } else {
                        AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", status);

                    }
                } catch (JSONException ex) {
                    AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", getResources().getString(R.string.server_error));
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", getResources().getString(R.string.server_error));
            }
        }

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmApproveDisapproveActivity.this);
        }
    }
    //..................................................... connect_submit_complete.................................................
    public class CompleteSubmitTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            for (Map.Entry<String,ActivityRecord> ee : entries_data.entrySet()) {
                ActivityRecord record = ee.getValue();
                String key = ee.getKey()+"";
                // name carries the record id, type carries 1 or 0 for approve or reject, code
                // carries the remarks, and value carries the row's flag, which is parsed into the
                // flag argument.
                submitApproval(record.name,record.type,record.code,Integer.valueOf(record.value));
                // The first reply that is not a success is the one reported; the rest are not sent
                if (!AppUtils.isSuccess(response)) break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            // Only the reply of the last call sent is examined here: after a full success that is
            // the final entry's reply, otherwise it is the reply that stopped the loop.
            String resultData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(resultData));

            if (resultData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(resultData);
                    String status = jsonObj.getString("response");
                    if (status.equalsIgnoreCase("Success")) {
                        // Marks a full submit, so onRetry clears the decisions and finishes the
                        // activity.
                        REQUEST_TYPE = "complete_submit";
                        AccountDialogs _accountDialogs = new AccountDialogs();
                        _accountDialogs.showOkCallbackDialog(AnmApproveDisapproveActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));
                    } else {
                        AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", status);

                    }
                } catch (JSONException ex) {
                    // A reply that is not valid JSON only logs the stack trace here; the progress
                    // dialog has already been dismissed and no message is shown.
                    ex.printStackTrace();
                }
            } else {
                AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", getResources().getString(R.string.server_error));
            }
        }

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmApproveDisapproveActivity.this);
        }
    }
    //..................................................... complete_new Submit by connect.................................................
    public void submitApproval(String id,String value,String remarks,int roleId) {
        // Cleared first so a thrown exception leaves response null instead of keeping an older
        // reply.
        response = null;
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", "Approval_forPayment_ServiceDel");
            // id and roleid must be numeric strings; Long.valueOf throws on anything else, which
            // the catch below absorbs, leaving response null.
            request.addProperty("id", Long.valueOf(id));
            request.addProperty("Approved", value);
            request.addProperty("remarks", remarks);
            request.addProperty("roleid", Long.valueOf(roleid));
            request.addProperty("userid", String.valueOf(userid));
            request.addProperty("flag", roleId);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets .NET-style serialization for the request, which the asmx endpoint expects.
            envelope.dotNet = true;
            envelope.bodyOut = request;
            HttpTransportSE androidHttpTransport = new HttpTransportSE("https://portal.example/WebService/AshaSoftAppWebService.asmx");
            androidHttpTransport.debug = false;
            androidHttpTransport.call("http://tempuri.org/Approval_forPayment_ServiceDel", envelope);
            // The reply is read as a single primitive whose string form is the JSON text that the
            // tasks parse.
            response = (SoapPrimitive) envelope.getResponse();
            Log.i("Data first", "Result Celsius: " + response);
        } catch (Exception e) {
            AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
        }
    }
    //..................................................... month picked in the month dialog.................................................
    @Override
    public void onProgress(String data, int position) {
        showMonth.setText(data);
        // position indexes _monthList, so it must be between 0 and 11; months must be numeric for
        // the load, because a non-numeric value makes Integer.valueOf throw, leaving response null
        // and showing the server-error dialog.
        months = _monthList.get(position).label;
        loadAnmData();
    }

    /**
     * Acts only after a successful submit: a single submit clears the flag and reloads the month,
     * and a full submit clears the decisions and closes the screen; with REQUEST_TYPE null it does
     * nothing.
     */
    @Override
    public void onRetry() {
        if (REQUEST_TYPE != null) {
            if (REQUEST_TYPE.equalsIgnoreCase("single_submit")) {
                REQUEST_TYPE = null;
                if (months != null)
                    loadAnmData();
            }else if (REQUEST_TYPE.equalsIgnoreCase("complete_submit")) {
                entries_data.clear();
                // REQUEST_TYPE is not reset on this path, since the activity is finishing.
                finish();
            }
        }
    }
    //..................................................... back call refresh.................................................
    @Override
    public void onResume() {
        super.onResume();
        if (months != null)
            loadAnmData();
    }
    //..................................................... find year and month....................................................
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.entry_yr_action:
                // Starts the picker at today's date and caps it at the current time so no future
                // date can be chosen; ApprovalDateListener receives the pick.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new ApprovalDateListener(this), myear, mmonth, mday);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
                break;

            case R.id.entry_date_action:
                _dialog = new AccountDialogs();
                String titels = getResources().getString(R.string.select_month);
                getResources().getStringArray(R.array.name_months);
                _dialog.showMonthDialog(this, titels);
                break;

            // Rebuilds entries_data from item on every click, so decisions from an earlier click
            // never linger.
            case R.id.submit_button:
                Log.d("entries_data", entries_data.size() + "  " + item.size());
                if (item.size() > 0){
                    entries_data.clear();
                    for (int i = 0; i < item.size(); i++) {
                        ApprovalItem itemDetails = item.get(i);
                        // Only rows whose status exactly matches, ignoring case, one of the two
                        // full-decision labels are sent; a row with an empty status, which is how
                        // every row starts after a load, is skipped.
                        if (itemDetails.status.equalsIgnoreCase("पूर्ण स्वीकृत")) {
                            ActivityRecord record = new ActivityRecord();
                            String key = itemDetails.id;
                            record.name = key;
                            // Approve sends value 1 with empty remarks, and reject sends 0 with
                            // the row's remarks; with three rows set to approve, nothing and
                            // reject, two entries are built.
                            record.type = "1";
                            record.code = "";
                            record.value = itemDetails.flag;
                            entries_data.put(key, record);
                        } else if (itemDetails.status.equalsIgnoreCase("पूर्ण अस्वीकृत")) {
                            ActivityRecord record = new ActivityRecord();
                            String key = itemDetails.id;
                            record.name = key;
                            record.type = "0";
                            record.code = itemDetails.remarks;
                            record.value = itemDetails.flag;
                            entries_data.put(key, record);
                        }
                    }
                   }

                // With no decided rows, the missing-fields alert is shown and nothing is sent.
                if (entries_data.size() == 0) {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.fileds_missing_alert));
                } else if (AccountDialogs.isNetworkAvailable(this)) {
                    new CompleteSubmitTask().execute();
                } else {
                    AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
                }
                break;
        }
    }

    //----------------------------------------------------------  webService api call to fetch the asha data ------------------------------------------------------
    public class AnmDataLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            response = null;
            // Writes the request inputs to the log before the call; months and yrs may still be
            // null here.
            AppUtils.appendAndLog(new StringBuilder().append(ashaid).append("  ").append(months).append("  ").append(yrs).append("  "),roleid,"anm_data");
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ServiceDel_ANMSel");
                request.addProperty("ashaid", ashaid);
                // month, year and role are sent as integers, so each string must be numeric or the
                // call is skipped through the catch.
                request.addProperty("month", Integer.valueOf(months));
                request.addProperty("year", Integer.valueOf(yrs));
                request.addProperty("role", Integer.valueOf(roleid));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://portal.example/WebService/AshaSoftAppWebService.asmx");
                androidHttpTransport.debug = false;
                androidHttpTransport.call("http://tempuri.org/Ashasoft_ServiceDel_ANMSel", envelope);
                response = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            String resultData = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(resultData));

            if (resultData != null) {
                try {
                    JSONObject jsonObj = new JSONObject(resultData);
                    String status = jsonObj.getString("response");
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray dataArr = jsonObj.getJSONArray("data");
                        if (dataArr != null) {

                            // A non-empty array shows the list, the all-approve area and the
                            // submit button, and hides the message text.
                            if (dataArr.length() > 0) {
                                _recylerview.setVisibility(View.VISIBLE);
                                allApproveRemarkLay.setVisibility(View.VISIBLE);
                                lastUpdateTv.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);

                                // Cleared before refilling, so the adapter and later submits see
                                // only this load's rows.
                                item.clear();
                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject jsonObject = dataArr.getJSONObject(i);
                                    String id = jsonObject.getString("id");
                                    String programName = jsonObject.getString("ProgrammeName");
                                    String activityName = jsonObject.getString("ActivityName");
                                    String productionQuat = jsonObject.getString("PerMonth_daily_quat");
                                    String activityvalue = jsonObject.getString("Activityvalue");
                                    String FlagDays = jsonObject.getString("FlagDays");
                                    String activitityId = jsonObject.getString("ActivityId");
                                    // getString throws when any of these keys is missing, which
                                    // jumps to the JSONException handler with the list partly
                                    // rebuilt.
                                    String resubmitted = jsonObject.getString("resubmitted");

                                    ApprovalItem itemValue = new ApprovalItem();
                                    itemValue.id = id;
                                    itemValue.programName = programName;
                                    itemValue.activityName = activityName;
                                    itemValue.perMonthQuantity = productionQuat;
                                    itemValue.activityValue = activityvalue;
                                    // Remarks and status start empty, so a freshly loaded row is
                                    // not included in a submit until its status is changed.
                                    itemValue.remarks = "";
                                    itemValue.status = "";

                                    itemValue.flagDays=FlagDays;
                                    itemValue.activityId=activitityId;
                                    itemValue.resubmitted=resubmitted;
                                    item.add(itemValue);
                                }
                                // A new adapter is built on every load and gets the ASHA id, month
                                // and year along with the shared item list.
                                adapter_ = new ApproveListAdapter(AnmApproveDisapproveActivity.this, item,ashaid,months,yrs);
                                _recylerview.setAdapter(adapter_);
                                // Unlike the other branches, the progress dialog is not dismissed
                                // here; ApproveRefreshTask is posted with this task to run 1000 ms
                                // later.
                                new Handler().postDelayed(new ApproveRefreshTask(this),1000);
                            } else {
                                AccountDialogs.dismissProgress();
                                _recylerview.setVisibility(View.GONE);
                                allApproveRemarkLay.setVisibility(View.GONE);
                                lastUpdateTv.setVisibility(View.VISIBLE);
                                submitButton.setVisibility(View.GONE);
                            }
                        } else {
                            AccountDialogs.dismissProgress();
                            _recylerview.setVisibility(View.GONE);
                            allApproveRemarkLay.setVisibility(View.GONE);
                            lastUpdateTv.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.GONE);
                        }
                    } else if (status.equalsIgnoreCase("No Record")) {
                        AccountDialogs.dismissProgress();
                        _recylerview.setVisibility(View.GONE);
                        allApproveRemarkLay.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        lastUpdateTv.setVisibility(View.VISIBLE);
                        AccountDialogs _accountDialogs = new AccountDialogs();
                        _accountDialogs.showOkCallbackDialog(AnmApproveDisapproveActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                    } else {
                        AccountDialogs.dismissProgress();
                        _recylerview.setVisibility(View.GONE);
                        allApproveRemarkLay.setVisibility(View.GONE);
                        lastUpdateTv.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        // Other statuses take their message from the Column1 key; if that key is
                        // absent, the JSONException handler runs instead.
                        String msg = jsonObj.getString("Column1");
                        AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", msg);
                    }

                } catch (JSONException e) {
                    AccountDialogs.dismissProgress();
                    allApproveRemarkLay.setVisibility(View.GONE);
                    lastUpdateTv.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                AccountDialogs.dismissProgress();
                _recylerview.setVisibility(View.GONE);
                allApproveRemarkLay.setVisibility(View.GONE);
                lastUpdateTv.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
                AccountDialogs.showOkDialog(AnmApproveDisapproveActivity.this, "", getResources().getString(R.string.server_error));
            }
        }
        @Override
        public void onPreExecute() {
            // Shows the progress dialog before each load; every result branch except the
            // non-empty-list one dismisses it directly.
            AccountDialogs.showProgress(AnmApproveDisapproveActivity.this);
        }
    }

}
