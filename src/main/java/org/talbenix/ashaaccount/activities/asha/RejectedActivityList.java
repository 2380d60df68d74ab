package org.talbenix.ashaaccount.activities.asha;

import a.b.c.j;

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
import c.a.e.k;
import c.a.e.l;
import c.a.f.b_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class RejectedActivityList extends j implements RetryListener {
    public k response;
    public ArrayList<RejectedEntry> rejectedItems = new ArrayList<>();
    public RejectedAdapter adapter;
    public String userId, roleId, status;
    public Long recordId;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rejected_list);
        userId = PreferenceStore.getInstance().readString(this, "USER_ID");
        roleId = PreferenceStore.getInstance().readString(this, "ROLE_ID");
        // show the custom title view
        w().f(16);
        w().d(R.layout.custom_toolbar);
        View v = w().b();
        ((TextView) v.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.asha_header));
        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), 1, false);
        RecyclerView.n parms = new RecyclerView.n(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
    }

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
        fetchRecords();
    }

    public class RejectedListTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(RejectedActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            Log.d("anm_data", userId + "    " + roleId);
            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "Ashasoft_AshaRejectedList";
                c.a.e.j request = new c.a.e.j(NAMESPACE, METHOD_NAME);
                request.l("userid", Long.parseLong(userId));
                request.l("roleid", Integer.parseInt(roleId));
                l envelope = new l(110);
                envelope.l = true;
                envelope.b_4 = request;
                b_2 androidHttpTransport
                        = new b_2("http://service.example/WebService/AppWebService.asmx");
                androidHttpTransport.e = true;
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaRejectedList";
                androidHttpTransport.a(SOAP_ACTION, envelope);
                response = (k) envelope.e();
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
            if (Resonse != null) {
                Log.d("response_api", Resonse);
                try {
                    responseData = new JSONObject(Resonse);
                    String response = responseData.getString("response");
                    if (response.equalsIgnoreCase("Success")) {
                        JSONArray array = responseData.getJSONArray("data");
                        if (array != null) {
                            if (array.length() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                rejectedItems.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String id = object.getString("id");
                                    String month = object.getString("Month");
                                    String year = object.getString("Year");
                                    String programmeId = object.getString("ProgrammeId");
                                    String programmeName = object.getString("ProgrammeName");
                                    String activityId = object.getString("ActivityId");
                                    String activityName = object.getString("ActivityName");
                                    String activityvalue = object.getString("Activityvalue");
                                    String entrytype = object.getString("Entrytype");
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
                                adapter = new RejectedAdapter(RejectedActivityList.this, rejectedItems);
                                recyclerView.setAdapter(adapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else if (response.equalsIgnoreCase("No Record")) {
                        status = "norecord";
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

    public class AgreeDisagreeTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(RejectedActivityList.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "Ashasoft_ServiceDel_RejectedAgreeDisagree";
                c.a.e.j request = new c.a.e.j(NAMESPACE, METHOD_NAME);
                request.l("id", recordId);
                request.l("flag", 0);
                l envelope = new l(110);
                envelope.l = true;
                envelope.b_4 = request;
                b_2 androidHttpTransport
                        = new b_2("http://service.example/WebService/AppWebService.asmx");
                androidHttpTransport.e = true;
                String SOAP_ACTION = "http://tempuri.org/Ashasoft_ServiceDel_RejectedAgreeDisagree";
                androidHttpTransport.a(SOAP_ACTION, envelope);
                response = (k) envelope.e();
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
            if (Resonse != null) {
                Log.d("response_api", Resonse);
                try {
                    responseData = new JSONObject(Resonse);
                    String response = responseData.getString("response");
                    if (response.equalsIgnoreCase("Success")) {
                        status = "refresh_record";
                        new AccountDialogs().showOkCallbackDialog(RejectedActivityList.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.submit_data_sucessfully));
                    } else if (response.equalsIgnoreCase("No Record")) {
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
