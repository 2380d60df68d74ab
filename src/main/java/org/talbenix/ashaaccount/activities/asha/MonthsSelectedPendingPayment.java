/*
 * Lists the months for which the logged-in user still has payment submissions pending, fetched
 * from a SOAP web service that returns JSON text. Each onResume checks the network and runs
 * LoadPendingMonthsTask, which sends only the user id. Each returned row becomes an ActivityInfo
 * shown through MonthsAdapter. A "No Record" or error answer hides the list and shows the server's
 * message, and onRetry closes the screen.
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

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import app.activity.list.MonthsAdapter;
import app.data.model.ActivityInfo;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.RetryListener;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class MonthsSelectedPendingPayment extends AppCompatActivity implements RetryListener{
    public String userId;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SoapPrimitive response;
    /**
     * Rows reuse ActivityInfo fields for other data: itemId holds Column1, programName holds the
     * month number and activityName holds the year.
     */
    public ArrayList<ActivityInfo> pendingMonths = new ArrayList<ActivityInfo>();
    public MonthsAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_months_selected_pending_payment);
        // userId must be numeric text, because the task parses it with Long.valueOf before
        // sending.
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        View view =  getSupportActionBar().getCustomView();
        TextView textView = view.findViewById(R.id.toolbar_title);
        textView.setText(getResources().getString(R.string.asha_header));
        recyclerView = findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView, false,1,false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, 0, 2);//left,top,right,bottom
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The months are reloaded on each resume, so coming back from a submitted month refreshes the
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AccountDialogs.isNetworkAvailable(MonthsSelectedPendingPayment.this)) {
            (new LoadPendingMonthsTask()).execute();
        } else
            AccountDialogs.showOkDialog(MonthsSelectedPendingPayment.this, getResources().getString(R.string.alert_text), MonthsSelectedPendingPayment.this.getResources().getString(R.string.no_internet));
    }

    @Override
    public void onRetry() {
        // Closing the screen returns the user to the previous activity instead of leaving an empty
        // list.
        finish();
    }

    public class LoadPendingMonthsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(MonthsSelectedPendingPayment.this);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Cleared so that a failed call leaves null rather than an earlier answer, which
            // onPostExecute then reports as server_error.
            response = null;
            try {
                final String NAMESPACE = "http://tempuri.org/";
                final String METHOD_NAME = "Ashasoft_AshaSubmit_pendingmonths";
                final String SOAP_ACTION = "http://tempuri.org/Ashasoft_AshaSubmit_pendingmonths";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // Long.valueOf throws on a missing or non-numeric id. The catch below logs it and
                // leaves response null.
                request.addProperty("userid", Long.valueOf(userId));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = true;
                envelope.bodyOut = request;
                HttpTransportSE transport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                transport.debug = false;
                transport.call(SOAP_ACTION, envelope);
                // A non-primitive answer throws ClassCastException, which is caught the same way
                // and also leaves response null.
                response = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                Log.e("TAG", "Error: " + e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The progress dialog is dismissed before parsing, so it closes whatever the outcome.
            AccountDialogs.dismissProgress();
            String jsonData = response != null ? response.toString() : null;
            Log.d("response_api", "" + jsonData);
            if (jsonData != null) {
                try {
                    JSONObject jObj = new JSONObject(jsonData);
                    String jsonStatus = jObj.getString("response");
                    if (jsonStatus.equalsIgnoreCase("Success")) {
                        JSONArray jArr = jObj.getJSONArray("data");
                        // A Success answer with an empty data array changes nothing: the list and
                        // adapter stay as they were and no message is shown.
                        if (jArr !=null && jArr.length()>0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // The list is cleared before refilling because this task runs on every
                            // resume; without this, months would be duplicated.
                            pendingMonths.clear();
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jObj2 = jArr.getJSONObject(i);
                                // Example: a row with monthofservicedel "3" and yearofservicedel
                                // "2024" becomes programName "3" and activityName "2024". A
                                // missing key throws JSONException and skips the rest of the rows.
                                String value = jObj2.getString("Column1");
                                String monthDay = jObj2.getString("monthofservicedel");
                                String monthYear = jObj2.getString("yearofservicedel");
                                ActivityInfo info = new ActivityInfo();
                                info.itemId = value;
                                info.programName = monthDay;
                                info.activityName = monthYear;
                                pendingMonths.add(info);
                            }
                            adapter = new MonthsAdapter(MonthsSelectedPendingPayment.this, pendingMonths);
                            recyclerView.setAdapter(adapter);
                        }
                    } else if (jsonStatus.equalsIgnoreCase("No Record")) {
                        // Here the "No Record" message comes from the server's Column1 rather than
                        // a string resource, and it is shown in a callback dialog.
                        String res = jObj.getString("Column1");
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs alertDialog = new AccountDialogs();
                        alertDialog.showOkCallbackDialog(MonthsSelectedPendingPayment.this, getResources().getString(R.string.alert_text), res);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        // For any other status the list is hidden and the server's message is
                        // shown. If Column1 is absent, the catch below runs instead.
                        String res = jObj.getString("Column1");
                        AccountDialogs.showOkDialog(MonthsSelectedPendingPayment.this, "", res);
                    }
                } catch (JSONException e) {
                    AccountDialogs.dismissProgress();
                    e.printStackTrace();
                }
            } else {
                // A null response means the call, the id parsing or the cast failed in
                // doInBackground.
                AccountDialogs.showOkDialog(MonthsSelectedPendingPayment.this, "", getResources().getString(R.string.server_error));
            }
        }

    }
}
