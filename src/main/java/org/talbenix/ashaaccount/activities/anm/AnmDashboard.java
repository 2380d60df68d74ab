/*
 * Shows the ASHA workers under the logged-in ANM, fetched from a SOAP web service. onCreate reads
 * the ANM's user id, role and location (district, block, facility, subcentre) from PreferenceStore
 * once and builds a custom toolbar and a vertical RecyclerView. Each onResume starts FetchDataTask
 * if the network is available. The task sends those stored values as the request parameters, keeps
 * the reply in the shared response field, and on the main thread parses its JSON into the workers
 * list for AshaListAdapter. The class also acts as the LogoutListener passed to
 * DashboardLogoutListener.
 */
package org.talbenix.ashaaccount.activities.anm;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.DashboardLogoutListener;
import app.anm.approval.AshaListAdapter;
import app.model.ListItemData;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.LogoutListener;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.LoginActivity;

public class AnmDashboard extends AppCompatActivity implements LogoutListener {
    public Intent intent;
    public ImageView logoutButton, changePasswordButton;
    public AccountDialogs dialogHelper;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AshaListAdapter adapter;
    /**
     * Reused across fetches and cleared only when a non-empty data array arrives, so an empty
     * reply hides the list but keeps the old rows in memory.
     */
    public ArrayList<ListItemData> workers = new ArrayList<ListItemData>();
    public String actionClick,  healthFacility, healthSubcentre, healthBlock, district, roleId, userId,action;
    /**
     * Written on the background thread and read in onPostExecute; a null value there is reported
     * as a server error.
     */
    public SoapPrimitive response;
    public String appVersionName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anm_dashboard);
        // Read only at creation, so every later fetch sends these values until the activity is
        // recreated.
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
        district = PreferenceStore.getInstance().getString(this, "District");
        healthBlock = PreferenceStore.getInstance().getString(this, "HealthBlock");
        healthFacility = PreferenceStore.getInstance().getString(this, "HealthFacility");
        healthSubcentre = PreferenceStore.getInstance().getString(this, "HealthSubcentre");
        intent = getIntent();
        // Passed unchanged to AshaListAdapter on each successful fetch.
        actionClick = intent.getStringExtra("action_click");
        PackageManager manager = this.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionName = info.versionName;
        Log.d("appversion_name", appVersionName);
        // The custom view replaces the default title bar; the findViewById calls below need
        // custom_toolbar to contain these ids.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);

        TextView toolbar_title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.anm_activities));
        logoutButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
        // Hidden, but it still gets a click listener, so making it visible is enough to enable it.
        logoutButton.setVisibility(View.GONE);
        logoutButton.setOnClickListener(new DashboardLogoutListener(this));
        changePasswordButton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.change_password_action);
        changePasswordButton.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
       RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
       params.setMargins(0, 0, 0, 2);
       layoutManager.e();
       recyclerView.setLayoutManager(layoutManager);
    }
     @Override
    public void onResume() {
        super.onResume();
        if (AccountDialogs.isNetworkAvailable(this)) {
            new AnmDashboard.FetchDataTask().execute();
        }
        else{
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The progress dialog is shown on the main thread before the call and dismissed on the main
     * thread after it; only doInBackground runs off the UI thread.
     */
    public class FetchDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(AnmDashboard.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cleared first so a failed call leaves null rather than the previous reply.
            response = null;
            Log.d("anm_data", userId + "  " + null + "  " + null + "  " + roleId);
            String DISTRICT_KEY = "District";
            String HEALTH_BLOCK = "HealthBlock";
            String HEALTH_FACILITY = "HealthFacility";
            String HEALTH_SUBCENTRE = "HealthSubcentre";
            String USER_ID = "userid";
            String SOAP_ACTION = "http://tempuri.org/Ashasoft_ASHA_UnderANM";
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ASHA_UnderANM");
                request.addProperty(DISTRICT_KEY, district);
                request.addProperty(HEALTH_BLOCK, healthBlock);
                request.addProperty(HEALTH_FACILITY, healthFacility);
                request.addProperty(HEALTH_SUBCENTRE, healthSubcentre);
                // Sent as a number. A stored id that is null or not numeric makes Long.valueOf
                // throw NumberFormatException; the catch below handles it and response stays null.
                request.addProperty(USER_ID, Long.valueOf(userId));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                // Makes ksoap2 format the request the way .NET ASMX services expect.
                envelope.dotNet = true;
                HttpTransportSE httpTransport = new HttpTransportSE("https://asha-service.example/WebService/AshaSoftAppWebService.asmx");
                httpTransport.debug = false;
                httpTransport.call(SOAP_ACTION, envelope);
                // The service is expected to return one string holding JSON text. A structured
                // reply would fail this cast and be caught below.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();

            String strJSON = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(strJSON));
            if (strJSON != null) {
                try {
                    // Expects an object like {"response":"Success","data":[...]}. A missing key
                    // throws JSONException, which is only printed, so the progress dialog closes
                    // with no message shown.
                    JSONObject object = new JSONObject(strJSON);
                    String status = object.getString("response");
                    // Compared ignoring case; any other status text is shown to the user as the
                    // dialog message.
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray dataArray = object.getJSONArray("data");
                        if (dataArray != null) {
                            if (dataArray.length() > 0) {
                                workers.clear();
                                recyclerView.setVisibility(View.VISIBLE);
                                // Every element must hold all thirteen keys read below. One
                                // missing key throws and ends parsing after workers was already
                                // cleared, and no new adapter is set.
                                for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject json = dataArray.getJSONObject(i);
                                // These locals shadow the fields of the same names, so the ANM's
                                // own values used for the next request are not overwritten.
                                String userId = json.getString("userid");
                                String name = json.getString("Name");
                                String mobileno = json.getString("MobileNo");
                                String userType = json.getString("UserType");
                                String roleId = json.getString("roleid");
                                String district = json.getString("District");
                                String healthblock = json.getString("HealthBlock");
                                String healthFacility = json.getString("HealthFacility");
                                String healthSubcentre = json.getString("HealthSubFacility");
                                String village = json.getString("Village");
                                String anmflag = json.getString("ANMFlag");
                                String bacFlag = json.getString("BACFlag");
                                String mosmo = json.getString("MOSMOFlag");
                                // Only six of the thirteen parsed values are kept: userid to code,
                                // Name to title, MobileNo to serviceName, roleid to amount,
                                // ANMFlag to status and HealthSubFacility to date.
                                ListItemData listRowData = new ListItemData();
                                listRowData.code = userId;
                                listRowData.title = name;
                                listRowData.serviceName = mobileno;
                                listRowData.amount = roleId;
                                listRowData.status = anmflag;
                                listRowData.date = healthSubcentre;
                                workers.add(listRowData);
                                }
                                // A fresh adapter is built over the refilled list each time
                                // instead of notifying the old one.
                                adapter= new AshaListAdapter(AnmDashboard.this,workers,actionClick);
                                recyclerView.setAdapter(adapter);


                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status hides the list and shows the server's status text
                        // with an empty title.
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs.showOkDialog(AnmDashboard.this, "",status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null response means the background call failed or returned nothing.
                AccountDialogs.showOkDialog(AnmDashboard.this, "", getResources().getString(R.string.server_error));
            }
        }
    }
     @Override
    public void onLogout() {
        // Only the "logout" action clears the stored user type and opens LoginActivity. finish()
        // removes this screen so Back does not return to it.
        if(action.equalsIgnoreCase("logout")){
            PreferenceStore.getInstance().putString(AnmDashboard.this, "USER_Type", "");
            Intent intent = new Intent(AnmDashboard.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
