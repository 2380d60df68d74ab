/*
 * Shows one ASHA's payment entries for a chosen month, with each approval stage and where the
 * entry is pending, fetched from a SOAP service. onCreate reads the ASHA id, name and subcentre
 * from the launching intent, builds the twelve-entry month list, picks the toolbar title from the
 * stored user type and sets year, month and day to today. The month button opens a date picker
 * that is handed this activity through FileStatusDateListener. onProgress, the ProgressListener
 * callback, stores the chosen month and calls fetchStatus, which runs PendingStatusTask when the
 * network is up. The task's background step fills the shared soapResponse field, and its post step
 * parses that JSON into entries and switches between the list and the message text.
 */
package org.talbenix.ashaaccount.activities.back;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import app.data.model.PaymentStatusEntry;
import app.data.model.NamedValue;
import app.ui.listener2.FileStatusDateListener;
import app.ui.list.FileStatusAdapter;
import app.callbacks.RetryListener;
import app.callbacks.ProgressListener;
import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class BackFileStatus extends AppCompatActivity implements
        ProgressListener, RetryListener,
        View.OnClickListener {

    public TextView messageText;
    public TextView monthButton, subcenterText, ashaNameText;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Start as today's date in onCreate; year never changes after that, so each request is for a
     * month of the current year.
     */
    public int year, month, day;
    /**
     * Written on the background thread and read in onPostExecute; doInBackground resets it to null
     * first, so a failed call shows the server error rather than the previous month's data.
     */
    public SoapPrimitive soapResponse;
    public FileStatusAdapter adapter;
    /**
     * Cleared and refilled on each successful non-empty response, then handed to a new adapter.
     */
    public ArrayList<PaymentStatusEntry> entries = new ArrayList<>();
    public ArrayList<NamedValue> months = new ArrayList<>();
    public Intent intent;
    public String ashaId, ashaName, subcenter;

    @Override
    public void onProgress(String data, int position) {
        monthButton.setText(data);
        // position indexes months in the order onCreate adds them, so position 0 is the first
        // entry added; parseInt throws NumberFormatException if that entry's label is not a whole
        // number.
        month = Integer.parseInt(months.get(position).label);
        fetchStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.entry_date_action) {
            // DatePickerDialog counts months from 0, hence month - 1: a stored month of 3 opens
            // the picker on Calendar index 2.
            DatePickerDialog dialog = new DatePickerDialog(BackFileStatus.this, new FileStatusDateListener(this), year, month - 1, day);
            // Caps the picker at the current moment, so no future date can be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savessdInstanceState) {
        super.onCreate(savessdInstanceState);
        setContentView(R.layout.activity_back_file_status);
        intent = getIntent();
        // Parsed later with Long.valueOf inside the task's try block; a missing or non-numeric
        // extra throws there, leaves soapResponse null and ends in the server error dialog.
        ashaId = intent.getStringExtra("asha_selected_id");
        ashaName = intent.getStringExtra("asha_name");
        subcenter = intent.getStringExtra("asha_subcenter");
        ashaNameText = findViewById(R.id.asha_name_text);
        ashaNameText.setText(new StringBuilder(getResources().getString(R.string.asha_name_title) + ": ").append(ashaName).toString());

        subcenterText = findViewById(R.id.asha_subcenter);
        StringBuilder builder = new StringBuilder(getResources().getString(R.string.asha_disctrict_title) + ": ");
        builder.append(subcenter);
        subcenterText.setText(builder.toString());

        // Clearing first keeps the list at exactly twelve entries, so a picker position always
        // maps to the entry added in that order.
        months.clear();
        months.add(new NamedValue("\u091c\u0928\u0935\u0930\u0940", "1"));
        months.add(new NamedValue("\u092b\u093c\u0930\u0935\u0930\u0940", "2"));
        months.add(new NamedValue("\u092e\u093e\u0930\u094d\u091a", "3"));
        months.add(new NamedValue("\u0905\u092a\u094d\u0930\u0948\u0932", "4"));
        months.add(new NamedValue("\u092e\u0908", "5"));
        months.add(new NamedValue("\u091c\u0942\u0928", "6"));
        months.add(new NamedValue("\u091c\u0941\u0932\u093e\u0908", "7"));
        months.add(new NamedValue("\u0905\u0917\u0938\u094d\u0924", "8"));
        months.add(new NamedValue("\u0938\u093f\u0924\u0902\u092c\u0930", "9"));
        months.add(new NamedValue("\u0905\u0915\u094d\u091f\u0942\u092c\u0930", "10"));
        months.add(new NamedValue("\u0928\u0935\u0902\u092c\u0930", "11"));

        months.add(new NamedValue("\u0926\u093f\u0938\u0902\u092c\u0930", "12"));

        // Only an exact, case-insensitive "BAC" gets the back_activity title below; any other
        // stored value gets mo_activity.
        String userType = PreferenceStore.getInstance().getString(this, "USER_Type");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView customTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        if (userType.equalsIgnoreCase("BAC")) {
            customTitle.setText(getResources().getString(R.string.back_activity));
        } else {
            customTitle.setText(getResources().getString(R.string.mo_activity));
        }

        messageText = findViewById(R.id.show_message);
        monthButton = findViewById(R.id.entry_date_action);
        // Calendar.getInstance uses the device's default time zone and locale, so "today" is the
        // device's local date.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // 1 to 12, as the service and the month list take it; the picker is given month - 1
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

        monthButton.setOnClickListener(this);

        recyclerView = findViewById(R.id._recylerview);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 2);

        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
    }

    public void fetchStatus() {


        // When offline, only an alert is shown; the list and message keep whatever state they
        // already had.
        if (AccountDialogs.isNetworkAvailable(this)) {
            PendingStatusTask statusTask = new PendingStatusTask();
            statusTask.execute();
        } else {
            AccountDialogs.showOkDialog(BackFileStatus.this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }

    }


    @Override
    public void onRetry() {

    }

    public class PendingStatusTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is up before the
         * request starts.
         */
        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(BackFileStatus.this);
        }

        @Override
        public Void doInBackground(Void... arg0) {
            String TAG = "TAG";
            // Reset so that a response from an earlier run is never parsed again when this call
            // fails.
            soapResponse = null;
            Log.d("anm_data", ashaId + "  " + month + "  " + year + "  " + (String) null);

            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ASHA_Payment_PendingStatusMonthWise");
                // The id goes out as a long; month and year go out as ints in 1 to 12 and
                // full-year form.
                request.addProperty("ashaid", Long.valueOf(ashaId));
                request.addProperty("month", month);
                request.addProperty("year", year);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Tells ksoap2 to serialize the request in the form ASP.NET web services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE httpTransport = new HttpTransportSE("https://service-host.example/WebService/AshaSoftAppWebService.asmx");
                httpTransport.debug = false;
                httpTransport.call("http://tempuri.org/Ashasoft_ASHA_Payment_PendingStatusMonthWise", envelope);
                // getResponse is cast to SoapPrimitive; any other response type throws
                // ClassCastException, which the catch below turns into a null response.
                soapResponse = (SoapPrimitive) envelope.getResponse();
            } catch (Exception e) {
                // Every failure, whether network, parse or cast, is only logged here; the null
                // soapResponse is what signals it to onPostExecute.
                Log.e(TAG, "Error: " + e);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // Dismissed before any branch, so the spinner closes on success, on a server message
            // and on failure alike.
            AccountDialogs.dismissProgress();

            String response = soapResponse != null ? soapResponse.toString() : null;
            Log.d("response_api", String.valueOf(response));
            if (response != null) {

                try {

                    // The body must be a JSON object with a "response" string and, on success, a
                    // "data" array; getString and getJSONArray throw JSONException when a key is
                    // absent, which lands in the catch below.
                    JSONObject jsonData = new JSONObject(response);
                    String responseStatus = jsonData.getString("response");

                    if (responseStatus.equalsIgnoreCase("Success")) {

                        JSONArray dataArray = jsonData.getJSONArray("data");

                        if (dataArray != null) {
                            if (dataArray.length() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                messageText.setVisibility(View.GONE);

                                entries.clear();
                                // Every element must carry all thirteen keys read below; one
                                // missing key throws, stops the loop with entries only partly
                                // rebuilt and skips the adapter update.
                                for (int index = 0; index < dataArray.length(); index++) {
                                    JSONObject dataObject = dataArray.getJSONObject(index);
                                    String activityname = dataObject.getString("ActivityName");
                                    String programme = dataObject.getString("ProgrammeName");
                                    String amount = dataObject.getString("Activityvalue");
                                    String activityamount = dataObject.getString("Amount");
                                    String date = dataObject.getString("dateofintiated");

                                    String approvedBYANM = dataObject.getString("Approved By ANM");
                                    String approvalDateANMapproved = dataObject.getString("DateOfANMApproval_rejection");

                                    String approvedBYBAC = dataObject.getString("Approved By BAC");
                                    String approvalDateBACapproved = dataObject.getString("DateofBACApproval_rejection");

                                    String approvedBYMO = dataObject.getString("Approved By MO/SMO");
                                    String approvalDateMOapproved = dataObject.getString("DateofMOSMOApproval_rejection");

                                    String approvedBYAA = dataObject.getString("Approved By AccountAssistant");
                                    String approvalDateAAapproved = dataObject.getString("DateofAAApproval_rejection");

                                    String pendingStatus = dataObject.getString("Pendingat");

                                    PaymentStatusEntry entry = new PaymentStatusEntry();
                                    entry.activityName = activityname;
                                    entry.programmeName = programme;
                                    entry.activityValue = amount;
                                    entry.amount = activityamount;
                                    entry.initiatedDate = date;

                                    entry.anmApproval = approvedBYANM;
                                    entry.anmApprovalDate = approvalDateANMapproved;

                                    entry.bacApproval = approvedBYBAC;
                                    entry.bacApprovalDate = approvalDateBACapproved;

                                    entry.moApproval = approvedBYMO;
                                    entry.moApprovalDate = approvalDateMOapproved;
                                    entry.aaApproval = approvedBYAA;
                                    entry.aaApprovalDate = approvalDateAAapproved;
                                    entry.pendingAt = pendingStatus;
                                    entries.add(entry);
                                }
                                // A new adapter is built over the refilled list on each successful
                                // load rather than notifying the old one.
                                adapter = new FileStatusAdapter(BackFileStatus.this, entries);
                                recyclerView.setAdapter(adapter);
                            } else {
                                messageText.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            messageText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }


                    } else if (responseStatus.equalsIgnoreCase("No Record")) {
                        recyclerView.setVisibility(View.GONE);
                        AccountDialogs alert = new AccountDialogs();
                        alert.showOkCallbackDialog(BackFileStatus.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));
                        messageText.setVisibility(View.VISIBLE);

                    } else {
                        // Any other status string is shown to the user verbatim in an untitled
                        // dialog.
                        recyclerView.setVisibility(View.GONE);
                        messageText.setVisibility(View.VISIBLE);
                        AccountDialogs.showOkDialog(BackFileStatus.this, "", responseStatus);
                    }

                } catch (JSONException e) {
                    // Only the message is revealed here; the list's visibility is left as it was.
                    messageText.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                // Reached when the call failed in any way, since soapResponse stays null after
                // every caught exception.
                recyclerView.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                AccountDialogs.showOkDialog(BackFileStatus.this, "", getResources().getString(R.string.server_error));
            }
        }
    }
}
