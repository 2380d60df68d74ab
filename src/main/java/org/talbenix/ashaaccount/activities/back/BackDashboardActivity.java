/*
 * Shows a dashboard where the signed-in user picks a health facility (PHC) and a subcentre, then
 * sees the ASHA users under that subcentre in a list. onCreate reads the user's location and
 * identity from PreferenceStore, builds the custom toolbar and starts FetchFacilitiesTask to load
 * PHC names. Tapping the PHC field opens a single-choice dialog over phcNames. Tapping the
 * subcentre field runs FetchSubCentresTask, whose result opens a second choice dialog. Choices
 * come back through onError, which uses pendingField to decide which field was answered; a
 * subcentre choice starts FetchAshaUsersTask, which fills ashaUsers and attaches a new adapter.
 * All three tasks clear the shared soapResponse field in doInBackground and read it in
 * onPostExecute.
 */
package org.talbenix.ashaaccount.activities.back;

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

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.ErrorListener;
import app.callbacks.LogoutListener;
import app.model.ListItemData;
import app.ui.list.AshaListAdapter;
import app.ui.listener2.DashboardChangePasswordListener;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.LoginActivity;

/**
 * Besides handling view clicks, the activity takes two dialog callbacks: onError is used to
 * receive the value picked in a single-choice dialog, and onLogout runs after the confirm dialog
 * is accepted.
 */
public class BackDashboardActivity extends AppCompatActivity implements View.OnClickListener , ErrorListener,LogoutListener{
    /*Declare object of other classes */
    public AccountDialogs dialHelp;
    /**
     * Taken from the launching intent's "action_click" extra and handed unchanged to every
     * AshaListAdapter built here; it is null when the extra is absent.
     */
    public String clickAction;

    //strings to store data from preferences
    public String  district,healthBlock,healthFacility,subCentre,
            userId;

    /**
     * Filled by FetchFacilitiesTask; while it is empty, tapping the PHC field fetches again
     * instead of opening the choice dialog.
     */
    public ArrayList<String> phcNames=new ArrayList<>();
    /**
     * Rebuilt by each successful, non-empty subcentre response and shown in the subcentre choice
     * dialog.
     */
    public ArrayList<String> subCentreNames=new ArrayList<>();

    /* Declare recycelrview and its components */
    public RecyclerView ashaRecycler;
    public LinearLayoutManager layoutManager;
    public AshaListAdapter ashaAdapter;
    //list of ASHA users shown in the recycler view
    public List<ListItemData> ashaUsers=new ArrayList<>();

    // string for recieving app version name here
    public String appVersion;
    /**
     * The PHC title and name views are shown only when no facility is stored in preferences, so
     * the user must pick one.
     */
    public TextView phcTitleView,phcNameView,subCentreNameView;
    /**
     * Hidden in both toolbar branches, but still registered with onClick so the logout case can
     * run if it is made visible.
     */
    public ImageView logoutButton;
    public ImageView changePasswordButton;

    //response of the last web service call
    public SoapPrimitive soapResponse;
    //declare intent
    public Intent launchIntent;
    //string to identify the clicked event
    public String pendingAction,pendingField;

    /**
     * Steps run in order: read preferences, read the intent, look up the app version, build the
     * toolbar, bind the views, start the PHC fetch and prepare the recycler. The toolbar and PHC
     * visibility both depend on preference values, so those are read first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_dashboard);


        //get data stored in preferences
        userId= PreferenceStore.getInstance().getString(this, "USER_ID");
        String roleId= PreferenceStore.getInstance().getString(this, "ROLE_ID");
        district= PreferenceStore.getInstance().getString(this, "District");
        healthBlock= PreferenceStore.getInstance().getString(this, "HealthBlock");
        // An empty stored facility makes the PHC picker visible below; a non-empty one is sent
        // as-is as the facility in the subcentre and ASHA requests.
        healthFacility= PreferenceStore.getInstance().getString(this, "HealthFacility");

        launchIntent=getIntent();
        // getStringExtra returns null when the extra is missing, and that null is passed on to the
        // list adapter.
        clickAction=launchIntent.getStringExtra("action_click");



        // The version name comes from PackageManager using this app's own package name with no
        // extra flags; it is only logged in this file.
        PackageInfo pInfo = null;
        PackageManager manager = getApplicationContext().getPackageManager();
        String packageName = getApplicationContext().getPackageName();
        try {
            pInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion=pInfo.versionName;
        Log.d("appversion_name",appVersion);


        String user_type= PreferenceStore.getInstance().getString(this, "USER_Type");
        // The match is case-insensitive, so "bac" or "Bac" also count. Both branches install the
        // same custom toolbar and hide logout; only the title string resource differs.
        if(user_type.equalsIgnoreCase("BAC")) {
            /* Custom Toolbar Code */
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_toolbar);
            TextView tit = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
            tit.setText(getResources().getString(R.string.back_activity));
            logoutButton=(ImageView)getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
            logoutButton.setVisibility(View.GONE);
        }
        else
        {
            /* Custom Toolbar Code */
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.custom_toolbar);
            TextView tit = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
            tit.setText(getResources().getString(R.string.mo_activity));
            logoutButton=(ImageView)getSupportActionBar().getCustomView().findViewById(R.id.logout_action);
            logoutButton.setVisibility(View.GONE);
        }

        logoutButton.setOnClickListener(this);

        // The change-password icon lives in the same custom toolbar view and starts hidden. Its
        // clicks go to DashboardChangePasswordListener, not to onClick.
        changePasswordButton=(ImageView)getSupportActionBar().getCustomView().findViewById(R.id.change_password_action);
        changePasswordButton.setVisibility(View.GONE);
        changePasswordButton.setOnClickListener(new DashboardChangePasswordListener(this));

        //link views to layout
        phcTitleView=(TextView)findViewById(R.id.phc_title);
        phcNameView=(TextView)findViewById(R.id.phc_name);
        subCentreNameView=(TextView)findViewById(R.id.subcenter_name);




        // Example: HealthFacility stored as "" shows the PHC title and name so a facility can be
        // chosen; any non-empty value hides them and that value is used directly.
        if(healthFacility.equalsIgnoreCase("")){
            phcTitleView.setVisibility(View.VISIBLE);
            phcNameView.setVisibility(View.VISIBLE);

        }
        else{
            phcTitleView.setVisibility(View.GONE);
            phcNameView.setVisibility(View.GONE);

        }

        // Both text views act as buttons; onClick tells them apart by view id.
        phcNameView.setOnClickListener(this);
        subCentreNameView.setOnClickListener(this);



        //call api to get phc names for centre
        if(AccountDialogs.isNetworkAvailable(this)) {
            // If there is no network, only an alert is shown and phcNames stays empty, so a later
            // tap on the PHC field retries the fetch.
            new FetchFacilitiesTask().execute();
        }
        else {
            AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_internet));
        }


        //create recycler view for list of asha users of BAC
        ashaRecycler = (RecyclerView) findViewById(R.id._recylerview);


        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Building new layout params for a RecyclerView item.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        //Setting the top, left, right and bottom margin for the new RecyclerView item.
        param.setMargins(0, 0, 0, 2);
        layoutManager.e();
        // set LayoutManager on recyclerView
        ashaRecycler.setLayoutManager(layoutManager);

    }




    @Override
    public void onResume() {
        // Only calls the superclass; no data is reloaded when the activity resumes.
        super.onResume();
    }



    /**
     * Taps are routed by view id to three cases: choose a PHC, load subcentres, or confirm logout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.phc_name:
                // Example: after a load of 3 names the dialog opens over those 3; if the list is
                // still empty, the tap starts a new fetch and the user must tap again once it
                // finishes.
                if(phcNames.size()!=0){
                    // Set before the dialog opens so that onError stores the picked value as the
                    // facility.
                    pendingField="phc_val";
                    dialHelp = new AccountDialogs();
                    dialHelp.showSingleChoiceDialog(this,getResources().getString(R.string.phc_name_choose),phcNames);
                }
                else{
                    if(AccountDialogs.isNetworkAvailable(this)) {
                        new FetchFacilitiesTask().execute();
                    }
                    else {
                        AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_internet));

                    }

                }


                break;

            case R.id.subcenter_name:

                //check if phcNameView is visible then get its data
                if(phcNameView.getVisibility()==View.VISIBLE){
                    // When the PHC picker is visible, the facility is read from its current text,
                    // which may differ from the stored value. If nothing has been picked yet, the
                    // text length is 0 and a missing-fields alert is shown instead of a request.
                    // When the picker is hidden, the stored facility is used and no check is made.
                    healthFacility =phcNameView.getText().toString();
                    //check for length of input and validation
                    if ( healthFacility.length() ==0) {
                        AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.fileds_missing_alert));
                    }
                    else{
                        if(AccountDialogs.isNetworkAvailable(this)) {
                            //get subcentre names for PHC name selected
                            new FetchSubCentresTask().execute();

                        }
                        else {

                            AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_internet));

                        }
                    }
                }
                else{
                    if(AccountDialogs.isNetworkAvailable(this)) {
                        //get subcentre names for PHC name selected
                        new FetchSubCentresTask().execute();
                    }
                    else {

                        AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_internet));

                    }
                }

            break;

            case R.id.logout_action:
                // Recorded so that onLogout acts only when this confirmation dialog triggered it.
                pendingAction ="logout";

                //ask for user convinience
                dialHelp = new AccountDialogs();
                dialHelp.showConfirmDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.logout));

                break;

        }
    }

    /**
     * The picked dialog value arrives here, and pendingField decides where it goes. A PHC choice
     * only updates the field and healthFacility; subcentres load on the next tap of the subcentre
     * field. A subcentre choice also starts the ASHA user request right away, so that request
     * always uses the newly picked subcentre.
     */
    @Override
    public void onError(String value) {
        
        //get the selected value
        if(pendingField.equalsIgnoreCase("phc_val")){
                healthFacility =value;
                phcNameView.setText(healthFacility);

        }
        else if(pendingField.equalsIgnoreCase("sub_center")){
            // Both the label and the subCentre field are set before the task starts, because
            // FetchAshaUsersTask reads subCentre when it builds its request.
            subCentreNameView.setText(value);
            subCentre=value;
            if(AccountDialogs.isNetworkAvailable(this)) {
                //call api to get asha users under ANM
                new FetchAshaUsersTask().execute();
            }
            else {
                AccountDialogs.showOkDialog(this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_internet));

            }
        }
    }

    //below method gots called when user clicks on ok button
    //of dialog
    @Override
    public void onLogout() {

        // Clearing USER_Type before opening the login screen removes the saved user type. finish()
        // removes this dashboard from the back stack.
        if(pendingAction.equalsIgnoreCase("logout")) {

            // clear the saved user type
            PreferenceStore.getInstance().putString(this,"USER_Type","");

            //navigate to login page
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }

    }


    /** AsyncTask class to collect phc names for the BAC */
    public class FetchFacilitiesTask extends
            AsyncTask<Void, Void, Void> {
        /**
         * The task loads PHC names for the stored district and health block. onPreExecute shows a
         * progress dialog on the UI thread, and onPostExecute always dismisses it, whatever the
         * outcome.
         */
        @Override
        public void onPreExecute() {
            // display a progress dialog for good user experiance
            AccountDialogs.showProgress(BackDashboardActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs off the main thread and reads district and healthBlock as they are at that
            // moment. Any exception is only logged and leaves soapResponse null.
            soapResponse = null;
            try {
                SoapSerializationEnvelope envelope;
                String namespace = "http://tempuri.org/";
                String url = "https://health-service.example/WebService/AshaSoftAppWebService.asmx";

                // SOAP operation getFacilityPHC is called with District and HealthBlock, exactly
                // as they were read from preferences.
                SoapObject request = new SoapObject(namespace,"getFacilityPHC");

                request.addProperty("District", district);
                request.addProperty("HealthBlock", healthBlock);

                String action = "http://tempuri.org/getFacilityPHC";
                //create envelope
                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // With dotNet set, ksoap2 encodes the request in the form ASP.NET .asmx services
                // expect.
                envelope.dotNet = true;
                //assign the requrest value
                envelope.bodyOut = request;

                //call webservice
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        url);
                androidHttpTransport.debug = false;
                // This call blocks the background thread until the server replies; network and
                // SOAP faults throw and are caught below.
                androidHttpTransport.call(action, envelope);

                //retrieve the result
                soapResponse = (SoapPrimitive) envelope.getResponse();
                Log.i("Data first", "Result Celsius: " +soapResponse);

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.toString());
            }

            return null;
        }
        /**
         * The expected reply is JSON such as
         * {"response":"Success","data":[{"HealthFacility":"..."}]}. A null response, from any
         * failure in doInBackground, shows the server-error dialog.
         */
        @Override
        public void onPostExecute(Void result) {


            // dismiss the progress dialog after receiving data from API
            AccountDialogs.dismissProgress();

            // Declare string variable to check for Server status
            String Response = soapResponse != null ? soapResponse.toString() : null;
            Log.d("response_api",String.valueOf(Response));
            if (Response != null) {

                    try {
                        JSONObject json = new JSONObject(Response);
                        String status = json.getString("response");
                        // The status is compared case-insensitively. Any other status text is
                        // shown to the user as the dialog message.
                        if (status.equalsIgnoreCase("Success")) {
                            //read data object
                            JSONArray dataArray = json.getJSONArray("data");
                            //check if data array is not null and not empty
                            if(dataArray!=null ){
                                // The list is cleared only when new names arrive. Example: an
                                // earlier load of 3 names followed by an empty array keeps those
                                // 3.
                                if( dataArray.length()>0){
                                    phcNames.clear();
                                    //collect the facility names
                                    for(int i=0; i<dataArray.length(); i++)
                                    {
                                        JSONObject subJson= dataArray.getJSONObject(i);
                                        // Every element must have a HealthFacility key; if one is
                                        // missing, getString throws JSONException and the loop
                                        // stops. The names read so far stay in the list.
                                        String name =subJson.getString("HealthFacility");

                                        phcNames.add(name);
                                    }

                                }

                            }

                        }
                        else {
                            AccountDialogs.showOkDialog(BackDashboardActivity.this,"",status);

                        }


                    } catch (JSONException e) {
                        // JSON errors are only printed, with no dialog, so a malformed reply
                        // leaves the PHC dialog with whatever names it had.
                        e.printStackTrace();
                    }

            } else {
                AccountDialogs.showOkDialog(BackDashboardActivity.this,"",getResources().getString(R.string.server_error));

            }
        }

    }



    /**** AsyncTask class to collect subcentre names for phc with name*/
    public class FetchSubCentresTask extends
            AsyncTask<Void, Void, Void> {
        /**
         * The task loads the subcentres of healthFacility, then opens the choice dialog itself.
         * The progress dialog is dismissed at the start of onPostExecute.
         */
        @Override
        public void onPreExecute() {
            // display a progress dialog
            AccountDialogs.showProgress(BackDashboardActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            soapResponse = null;
            // Logs the block and facility that are about to be sent, which helps when the server
            // returns no subcentres.
            Log.i("Data first", "Result Celsius: "+ healthBlock+"  "+ healthFacility);
            try {
                SoapSerializationEnvelope envelope;
                String namespace = "http://tempuri.org/";
                String url = "https://health-service.example/WebService/AshaSoftAppWebService.asmx";

                SoapObject request = new SoapObject(namespace,"getSubCentre");

                request.addProperty("District", district);
                request.addProperty("HealthBlock", healthBlock);
                // healthFacility holds either the stored preference value or the PHC the user
                // picked, depending on the branch onClick took.
                request.addProperty("HealthFacility", healthFacility);

                String action = "http://tempuri.org/getSubCentre";
                //create envelope
                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                //assign the requrest value
                envelope.bodyOut = request;

                //call webservice
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        url);
                androidHttpTransport.debug = false;
                androidHttpTransport.call(action, envelope);

                //retrieve the result
                soapResponse = (SoapPrimitive) envelope.getResponse();
                // The reply must be a string primitive, as in the PHC task; otherwise the cast
                // fails and the server-error path runs.
                Log.i("Data first", "Result Celsius: " +soapResponse);

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.toString());
            }

            return null;
        }
        @Override
        public void onPostExecute(Void result) {


            // close the progress dialog after receiving data from API
            AccountDialogs.dismissProgress();

            // Declare string variable to check for Server status
            String Response = soapResponse != null ? soapResponse.toString() : null;
            Log.d("response_api",String.valueOf(Response));
            if (Response != null) {

                    try {
                        JSONObject json = new JSONObject(Response);
                        String status = json.getString("response");
                        if (status.equalsIgnoreCase("Success")) {
                            // This is set on any success, before the array is checked, so the next
                            // dialog choice is treated as a subcentre even when the data array is
                            // empty.
                            pendingField ="sub_center";
                            //read data object
                            JSONArray dataArray = json.getJSONArray("data");
                            //check if data array is not null and not empty
                            if(dataArray!=null ){
                                // An empty array opens no dialog and leaves subCentreNames
                                // unchanged, so the user gets no feedback on the tap.
                                if( dataArray.length()>0){
                                    //clear the list here
                                    subCentreNames.clear();
                                    //collect the subcentre names
                                    for(int i=0; i<dataArray.length(); i++)
                                    {
                                        JSONObject subJson= dataArray.getJSONObject(i);
                                        // Subcentre names come from the HealthSubFacility key of
                                        // each element.
                                        String name =subJson.getString("HealthSubFacility");

                                        subCentreNames.add(name);
                                    }
                                    //display dialog here for user selection
                                    dialHelp = new AccountDialogs();
                                    // The user's choice returns through onError with pendingField
                                    // "sub_center", which then starts FetchAshaUsersTask.
                                    dialHelp.showSingleChoiceDialog(BackDashboardActivity.this,getResources().getString(R.string.subcenter_name_choose),
                                            subCentreNames);
                                }

                            }

                        }
                        else {
                            AccountDialogs.showOkDialog(BackDashboardActivity.this,"",status);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            } else {
                AccountDialogs.showOkDialog(BackDashboardActivity.this,"",getResources().getString(R.string.server_error));

            }
        }

    }

    /* AsyncTask class to collect Asha users under  subcentre names for phc with name*/
    public class FetchAshaUsersTask extends
            AsyncTask<Void, Void, Void> {
        /**
         * The task loads the ASHA users for the selected district, block, facility and subcentre,
         * then shows them in the recycler.
         */
        @Override
        public void onPreExecute() {
            // display a progress dialog
            AccountDialogs.showProgress(BackDashboardActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            soapResponse = null;
            try {
                SoapSerializationEnvelope envelope;
                String namespace = "http://tempuri.org/";
                String url = "https://health-service.example/WebService/AshaSoftAppWebService.asmx";

                SoapObject request = new SoapObject(namespace,"Ashasoft_ASHA_UnderANM");

                request.addProperty("District", district);
                request.addProperty("HealthBlock", healthBlock);
                request.addProperty("HealthFacility", healthFacility);
                // subCentre is set only in onError, so this task runs only after a subcentre has
                // been picked.
                request.addProperty("HealthSubcentre", subCentre);
                // The stored user id is sent as a long. A null or non-numeric value throws
                // NumberFormatException inside the try, so soapResponse stays null and the
                // server-error dialog appears.
                request.addProperty("userid", Long.valueOf(userId));

                String action = "http://tempuri.org/Ashasoft_ASHA_UnderANM";
                //create envelope
                envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                //assign the requrest value
                envelope.bodyOut = request;

                //call webservice
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        url);
                androidHttpTransport.debug = false;
                androidHttpTransport.call(action, envelope);

                //retrieve the result
                soapResponse = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e.toString());
            }

            return null;
        }
        /**
         * Every path other than a non-empty Success hides the recycler, so a failed or empty load
         * never leaves an older list on screen.
         */
        @Override
        public void onPostExecute(Void result) {


            // close the progress dialog after receiving data from API
            AccountDialogs.dismissProgress();

            // Declare string variable to check for Server status
            String Response = soapResponse != null ? soapResponse.toString() : null;
            Log.d("response_api",String.valueOf(Response));
            if (Response != null) {

                    try {
                        JSONObject json = new JSONObject(Response);
                        String status = json.getString("response");
                        if (status.equalsIgnoreCase("Success")) {
                            //read data object and get various fields
                            JSONArray dataArray = json.getJSONArray("data");
                            //check if data array is not null and size is greater than ZERO
                            if(dataArray!=null ){
                                if( dataArray.length()>0){
                                    // Earlier rows are removed before the new ones are added, so
                                    // reloading for another subcentre replaces the list instead of
                                    // appending to it.
                                    ashaUsers.clear();
                                    ashaRecycler.setVisibility(View.VISIBLE);
                                    //show list view of data
                                    for(int i=0; i<dataArray.length(); i++)
                                    {
                                        // Each row maps code to userid, title to Name, serviceName
                                        // to MobileNo, amount to roleid and date to
                                        // HealthSubFacility. status is BACFlag when the stored
                                        // USER_Type is BAC (case-insensitive) and MOSMOFlag for
                                        // every other type.
                                        JSONObject subJson= dataArray.getJSONObject(i);
                                        // These locals shadow the userId and district fields, so
                                        // the activity's own values used in the request stay
                                        // unchanged. Every key is read with getString, so one
                                        // missing key throws JSONException and sends control to
                                        // the catch that hides the list.
                                        String userId=subJson.getString("userid");
                                        String name =subJson.getString("Name");
                                        String mobile =subJson.getString("MobileNo");
                                        String usertype =subJson.getString("UserType");
                                        String roleId =subJson.getString("roleid");
                                        String district =subJson.getString("District");
                                        String hblock =subJson.getString("HealthBlock");
                                        String hfacility =subJson.getString("HealthFacility");
                                        String hsubcentre =subJson.getString("HealthSubFacility");
                                        String village =subJson.getString("Village");
                                        String anmflag =subJson.getString("ANMFlag");
                                        String bacFlag =subJson.getString("BACFlag");
                                        String mosmoFlag =subJson.getString("MOSMOFlag");

                                        //storing the retrieved ASHA data on list data object
                                        // ListItemData object which contains data for one column(one row) at a time
                                        ListItemData data = new ListItemData();
                                        //storing user id in code field
                                        data.code =userId;
                                        data.title = name;//name of ASHA
                                        data.serviceName = mobile; //mobile No. of ASHA
                                        data.amount = roleId;// storing role id info in amount field
                                        data.date = hsubcentre;//storing HFSC info in date field
                                        // the flag of this user's own level: BAC or MO/SMO
                                        data.status = PreferenceStore.getInstance().getString(BackDashboardActivity.this, "USER_Type").equalsIgnoreCase("BAC") ? bacFlag : mosmoFlag;

                                        // USER_Type is read from preferences again for each row
                                        // rather than once per response.
                                        ashaUsers.add(data);
                                    }

                                    //show data on recyclerview
                                    //create adapter
                                    ashaAdapter = new AshaListAdapter(BackDashboardActivity.this, ashaUsers, clickAction);

                                    // A new adapter is built on each successful load over the same
                                    // ashaUsers list, and it is passed clickAction from the
                                    // launching intent.
                                    ashaRecycler.setAdapter(ashaAdapter);


                                }
                                //check if list size is ZERO
                                else{
                                    // A Success reply with an empty array hides the list and shows
                                    // no message.
                                    ashaRecycler.setVisibility(View.GONE);

                                }


                            }
                            //data is null
                            else{
                                ashaRecycler.setVisibility(View.GONE);

                            }

                        }
                        else {
                            // The list is hidden and the server's own status text is shown as the
                            // message.
                            ashaRecycler.setVisibility(View.GONE);

                            AccountDialogs.showOkDialog(BackDashboardActivity.this,"",status);

                        }


                    } catch (JSONException e) {
                        // A malformed reply hides the list; nothing is shown to the user apart
                        // from the printed stack trace.
                        ashaRecycler.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

            } else {
                // Covers network failures, SOAP faults, a non-primitive reply and a non-numeric
                // user id, since each of these leaves soapResponse null.
                ashaRecycler.setVisibility(View.GONE);
                AccountDialogs.showOkDialog(BackDashboardActivity.this,"",getResources().getString(R.string.server_error));
            }

        }

    }


}
