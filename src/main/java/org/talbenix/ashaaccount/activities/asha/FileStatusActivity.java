/*
 * Shows an ASHA worker's payment status for one month. onProgress receives a month name and index,
 * stores the month in requestMonth and mMonth, and calls loadStatus. loadStatus checks the network
 * and starts FetchStatusTask. That task sends userId, requestMonth and mYear to the SOAP service
 * on a background thread and keeps the reply in the shared result field. Its onPostExecute parses
 * the reply as JSON and either fills arrayList for a new FileStatusAdapter or hides the list
 * behind show_message. The month fields must be set before loadStatus runs, because the task reads
 * them when it executes.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.ProgressListener;
import app.callbacks.RetryListener;
import app.listeners.FileStatusDateListener;
import app.activity.list.FileStatusAdapter;
import app.data.model.NamedValue;
import app.data.model.PaymentStatusEntry;

import app.util.AppUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class FileStatusActivity extends AppCompatActivity implements View.OnClickListener, RetryListener, ProgressListener {

    /**
     * Written by FetchStatusTask on its background thread and read in onPostExecute on the main
     * thread. Null means the last call failed or produced no reply.
     */
    public SoapPrimitive result;

    public TextView entry_date_action;
    /**
     * Read from stored preferences in onCreate. It must parse as a long; otherwise the request
     * fails inside the task and the user sees the server-error dialog.
     */
    public String userId;

    public TextView show_message;

    public FileStatusAdapter adapter;
    /**
     * Backs the adapter. It is cleared and refilled on each successful non-empty reply, so rows
     * from an earlier month are never mixed in.
     */
    public ArrayList<PaymentStatusEntry> arrayList = new ArrayList<>();
    public RecyclerView _recylerview;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Set to today in onCreate and passed to the date picker as its starting date. mMonth is
     * 0-based, as in Calendar.
     */
    public int mYear, mMonth, mDay;
    /** The month sent to the service, 1 to 12; mMonth is the picker's 0-based month. */
    public int requestMonth;
    /**
     * Filled in onCreate. onProgress looks up the picked index here and parses that entry's label
     * as the month number sent to the service.
     */
    public ArrayList<NamedValue> months = new ArrayList<>();

    @Override
    public void onProgress(String month_name, int new_month) {

        entry_date_action.setText(month_name);

        // The label must be a whole-number string, or parseInt throws. For example, if the entry
        // at new_month has label "3", requestMonth becomes 3 and mMonth becomes 2, which is
        // Calendar's index for March. The next picker then opens on that month.
        requestMonth = Integer.parseInt(months.get(new_month).label);
        mMonth = requestMonth - 1;
        // Loads with the month just stored. mYear is not changed here, so the year stays whatever
        // it was.
        loadStatus();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_status);


        // A missing or non-numeric USER_ID does not fail here. It shows up later as a failed
        // request.
        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        String roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");

        months.clear();
        AppUtils.addMonth("जनवरी", "1", months);
        AppUtils.addMonth("फ़रवरी", "2", months);
        AppUtils.addMonth("मार्च", "3", months);
        AppUtils.addMonth("अप्रैल", "4", months);
        AppUtils.addMonth("मई", "5", months);
        AppUtils.addMonth("जून", "6", months);
        AppUtils.addMonth("जुलाई", "7", months);
        AppUtils.addMonth("अगस्त", "8", months);
        AppUtils.addMonth("सितंबर", "9", months);
        AppUtils.addMonth("अक्टूबर", "10", months);
        AppUtils.addMonth("नवंबर", "11", months);
        months.add(new NamedValue("दिसंबर", "12"));

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView titleTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        titleTextView.setText(getResources().getString(R.string.asha_header));

        show_message = (TextView) findViewById(R.id.show_message);


        entry_date_action = (TextView) findViewById(R.id.entry_date_action);

        // Today's date only seeds the picker. onCreate itself starts no load; data is fetched once
        // a month arrives through onProgress.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        entry_date_action.setOnClickListener(this);


        _recylerview = (RecyclerView) findViewById(R.id._recylerview);
        linearLayoutManager = AppUtils.createLayoutManager(_recylerview, false, LinearLayoutManager.VERTICAL, false);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 2);
        linearLayoutManager.e();
        _recylerview.setLayoutManager(linearLayoutManager);



    }


    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.entry_date_action) {
            // The picker opens on mYear, mMonth and mDay, so after onProgress it starts on the
            // last chosen month.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new FileStatusDateListener(this), mYear, mMonth, mDay);
            // The maximum date is the current time, so future dates cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }


    public void loadStatus() {

        // Without a network only an alert appears, and the list keeps whatever it showed before.
        if (AccountDialogs.isNetworkAvailable(this)) {
            new FetchStatusTask().execute();

        } else {

            AccountDialogs.showOkDialog(this, getResources()
                    .getString(R.string.alert_text), getResources().getString(R.string.no_internet));

        }
    }

    @Override
    public void onRetry() {

    }

    public class FetchStatusTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(FileStatusActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Cleared first so that a failed call leaves null rather than the previous reply.
            // onPostExecute turns null into the server-error dialog.
            result = null;

            // This logs mMonth, the 0-based month, while the request below sends requestMonth.
            Log.d("anm_data", userId + "  " + mMonth + "  " + mYear + "  ");

            try {

                String method = "Ashasoft_ASHA_Payment_PendingStatusMonthWise";
                String uri = "http://tempuri.org/";
                SoapObject request = new SoapObject(uri, method);

                // Long.valueOf throws on a null or non-numeric id. The catch below logs it and
                // result stays null.
                request.addProperty("ashaid", Long.valueOf(userId));
                request.addProperty("month", requestMonth);
                request.addProperty("year", mYear);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet switches ksoap2 to the namespace handling that ASP.NET .asmx services
                // expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE androidHttpTransport = new HttpTransportSE("https://health-portal.example/WebService/AshaSoftAppWebService.asmx");
                androidHttpTransport.debug = false;
                androidHttpTransport.call("http://tempuri.org/Ashasoft_ASHA_Payment_PendingStatusMonthWise", envelope);

                // The service replies with a single primitive holding a JSON string. Any other
                // response type makes this cast throw, and the same catch handles it.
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
                    // getString throws JSONException when the "response" key is absent, which
                    // sends control to the catch at the end.
                    String responseKey = jsonObject.getString("response");

                    // Matched case-insensitively. Each branch below decides whether the list or
                    // show_message is visible, and some also raise a dialog.
                    if (responseKey.equalsIgnoreCase("Success")) {


                        JSONArray getDataArray = jsonObject.getJSONArray("data");

                        if (getDataArray != null) {

                            if (getDataArray.length() > 0) {

                                _recylerview.setVisibility(View.VISIBLE);
                                show_message.setVisibility(View.GONE);

                                // Cleared before refilling, so rows of the previously loaded month
                                // are dropped.
                                arrayList.clear();

                                for (int i = 0; i < getDataArray.length(); i++) {

                                    JSONObject object = getDataArray.getJSONObject(i);

                                    PaymentStatusEntry entry = new PaymentStatusEntry();


                                    // Every key read here must be present in each row, including
                                    // the ones containing spaces and a slash. One missing key
                                    // throws, which ends the loop and skips setting the new
                                    // adapter.
                                    String ActivityName = object.getString("ActivityName");
                                    String ProgrammeName = object.getString("ProgrammeName");
                                    String Activityvalue = object.getString("Activityvalue");
                                    String Amount = object.getString("Amount");
                                    String dateofintiated = object.getString("dateofintiated");
                                    String Approved_by_ANM = object.getString("Approved By ANM");
                                    String DateOfANMApproval_rejection = object.getString("DateOfANMApproval_rejection");
                                    String Approved_by_BAC = object.getString("Approved By BAC");
                                    String DateofBACApproval_rejection = object.getString("DateofBACApproval_rejection");
                                    String Approved_by_MO_SMO = object.getString("Approved By MO/SMO");
                                    String DateofMOSMOApproval_rejection = object.getString("DateofMOSMOApproval_rejection");
                                    String Approved_by_AccountAssistant = object.getString("Approved By AccountAssistant");
                                    String DateofAAApproval_rejection = object.getString("DateofAAApproval_rejection");
                                    String Pendingat = object.getString("Pendingat");


                                    entry.activityName = ActivityName;
                                    entry.programmeName = ProgrammeName;
                                    entry.activityValue = Activityvalue;
                                    entry.amount = Amount;
                                    entry.initiatedDate = dateofintiated;
                                    entry.anmApproval = Approved_by_ANM;
                                    entry.anmApprovalDate = DateOfANMApproval_rejection;
                                    entry.bacApproval = Approved_by_BAC;
                                    entry.bacApprovalDate = DateofBACApproval_rejection;
                                    entry.moApproval = Approved_by_MO_SMO;
                                    entry.moApprovalDate = DateofMOSMOApproval_rejection;
                                    entry.aaApproval = Approved_by_AccountAssistant;
                                    entry.aaApprovalDate = DateofAAApproval_rejection;
                                    entry.pendingAt = Pendingat;


                                    arrayList.add(entry);


                                }

                                // A fresh adapter is built on each load and bound to the shared
                                // arrayList.
                                adapter = new FileStatusAdapter(FileStatusActivity.this, arrayList);
                                _recylerview.setAdapter(adapter);


                            } else {
                                _recylerview.setVisibility(View.GONE);
                                show_message.setVisibility(View.VISIBLE);
                            }
                        } else {
                            _recylerview.setVisibility(View.GONE);
                            show_message.setVisibility(View.VISIBLE);
                        }

                    } else if (responseKey.equalsIgnoreCase("Not Final Submittion")) {
                        // Column1 carries the server's own explanation, which is shown unchanged
                        // in the dialog.
                        String column1 = jsonObject.getString("Column1");


                        AccountDialogs dialogs = new AccountDialogs();
                        dialogs.showOkCallbackDialog(FileStatusActivity.this, getResources().getString(R.string.alert_text), column1);

                        _recylerview.setVisibility(View.GONE);
                        show_message.setVisibility(View.VISIBLE);

                    } else if (responseKey.equalsIgnoreCase("No Record")) {


                        AccountDialogs dialogs = new AccountDialogs();
                        dialogs.showOkCallbackDialog(FileStatusActivity.this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_recod));


                        _recylerview.setVisibility(View.GONE);
                        show_message.setVisibility(View.VISIBLE);

                    } else {

                        _recylerview.setVisibility(View.GONE);

                        show_message.setVisibility(View.VISIBLE);

                        // Any other response value is shown to the user verbatim, with an empty
                        // title.
                        AccountDialogs.showOkDialog(FileStatusActivity.this, "", responseKey);

                    }


                } catch (JSONException e) {

                    // A malformed reply only makes show_message visible. The list's visibility is
                    // left as it was.
                    show_message.setVisibility(View.VISIBLE);
                    e.printStackTrace();

                }
            } else {
                // Reached when result is null, meaning the call threw or returned nothing.
                _recylerview.setVisibility(View.GONE);
                show_message.setVisibility(View.VISIBLE);
                AccountDialogs.showOkDialog(FileStatusActivity.this, "", getResources().getString(R.string.server_error));
            }
        }
    }
}
