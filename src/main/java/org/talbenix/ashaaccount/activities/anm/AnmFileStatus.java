/*
 * Shows the payment approval status for one ASHA worker, named in the launching intent, for a
 * chosen month. The date action opens a date picker. When onProgress receives a display label and
 * a month-list position, it updates month and calls loadPendingStatus, which checks connectivity
 * and starts PendingStatusTask. The task sends ashaId, month and year to a SOAP service off the UI
 * thread and stores the reply in the shared response field. onPostExecute parses that JSON into
 * PaymentStatusEntry rows and shows them through a new FileStatusAdapter. The year field is set
 * only in onCreate, so every query uses the year current at launch.
 */
package org.talbenix.ashaaccount.activities.anm;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.dialog.AccountDialogs;
import app.anm.approval.FileStatusAdapter;
import app.callbacks.ProgressListener;
import app.callbacks.RetryListener;
import app.data.model.PaymentStatusEntry;
import app.data.model.NamedValue;
import app.ui.listener.FileStatusDateListener;
import app.util.AppUtils;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talbenix.ashaaccount.R;

public class AnmFileStatus extends AppCompatActivity implements View.OnClickListener, RetryListener, ProgressListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FileStatusAdapter adapter;
    /**
     * Rows handed to the adapter; they are cleared and refilled only when the service answers
     * Success with a non-empty data array, so every other reply leaves the last list in place.
     */
    public ArrayList<PaymentStatusEntry> entries = new ArrayList<>();
    public String ashaName,ashaSubcenter,ashaId;
    public TextView dateActionView,ashaNameView,ashaSubcenterView,messageView;
    /**
     * Date used to seed the picker and the request; month is kept 1-based here, while year and day
     * come only from onCreate.
     */
    public int year, month, day;
    public Intent intent;
    /**
     * Written by the background task and read in onPostExecute; AsyncTask runs these one after the
     * other, so the read sees the value left by the call that just finished.
     */
    public SoapPrimitive response;
    /**
     * Month entries in calendar order, so list position p corresponds to month p + 1; onProgress
     * reads the month number back out of the entry at the given position.
     */
    public ArrayList<NamedValue> monthItems = new ArrayList<>();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.entry_date_action) {
            // DatePickerDialog takes a 0-based month, hence month - 1: for month 3 the picker
            // opens on index 2, March.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new FileStatusDateListener(this), year, month - 1, day);
            // Caps selection at the present moment so no future date can be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_anm_file_status);

        intent = getIntent();
        ashaName = intent.getStringExtra("asha_name");
        ashaSubcenter = intent.getStringExtra("asha_subcenter");
        // Extras are read without checks; the task converts ashaId with Long.valueOf, so a null or
        // non-numeric id ends in the server-error branch of onPostExecute.
        ashaId = intent.getStringExtra("asha_selected_id");

        ashaNameView = (TextView) findViewById(R.id.asha_name_text);
        StringBuilder nameBuilder = new StringBuilder();
        AppUtils.appendResourceString(this, R.string.asha_name_title, nameBuilder, ": ");
        ashaNameView.setText(nameBuilder.append(ashaName).toString());

        ashaSubcenterView = (TextView) findViewById(R.id.asha_subcenter);
        StringBuilder subcenterBuilder = new StringBuilder();
        AppUtils.appendResourceString(this, R.string.asha_disctrict_title, subcenterBuilder, ": ");
        AppUtils.setText(subcenterBuilder, ashaSubcenter, ashaSubcenterView);

        // Month names paired with their month numbers
        monthItems.clear();
        AppUtils.addMonth("जनवरी", "1", monthItems);
        AppUtils.addMonth("फ़रवरी", "2", monthItems);
        AppUtils.addMonth("मार्च", "3", monthItems);
        AppUtils.addMonth("अप्रैल", "4", monthItems);
        AppUtils.addMonth("मई", "5", monthItems);
        AppUtils.addMonth("जून", "6", monthItems);
        AppUtils.addMonth("जुलाई", "7", monthItems);
        AppUtils.addMonth("अगस्त", "8", monthItems);
        AppUtils.addMonth("सितंबर", "9", monthItems);
        AppUtils.addMonth("अक्टूबर", "10", monthItems);
        AppUtils.addMonth("नवंबर", "11", monthItems);
        monthItems.add(new NamedValue("दिसंबर", "12"));

        // Replaces the standard action bar content with the custom toolbar layout, whose title
        // view is filled just below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView textView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        textView.setText(this.getResources().getString(R.string.anm_activities));
        messageView = (TextView) findViewById(R.id.show_message);
        dateActionView = (TextView) findViewById(R.id.entry_date_action);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // 1 to 12, as the service and the month list take it; the picker is given month - 1
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        dateActionView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id._recylerview);
        layoutManager = AppUtils.createLayoutManager(recyclerView, false,
                RecyclerView.VERTICAL, false);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0xffffffff, -2);
        layoutParams.setMargins(0, 0, 0, 2);
        layoutManager.e();
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onProgress(String data, int position) {
        dateActionView.setText(data);
        // Parses the label field of the chosen entry as the month number, so that field must hold
        // a numeric string and position must lie within the list; a position past the end throws
        // IndexOutOfBoundsException.
        month = Integer.parseInt(monthItems.get(position).label);
        // Every selection triggers a fresh fetch for the updated month and the unchanged year.
        loadPendingStatus();
    }

    @Override
    public void onRetry() {

    }

    public void loadPendingStatus() {
        // Checked before the task starts, so with no connection the user gets the no-internet
        // dialog and no progress dialog is opened.
        if (AccountDialogs.isNetworkAvailable(this)) {
            new PendingStatusTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text), getResources().getString(R.string.no_internet));
        }
    }

    public class PendingStatusTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // Cleared first so a failed call leaves null rather than the previous month's reply,
            // which routes onPostExecute to the server-error branch.
            response = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ASHA_Payment_PendingStatusMonthWise");
                // Long.valueOf throws on a null or non-numeric id; the catch below turns that into
                // a null response.
                request.addProperty("ashaid", Long.valueOf(ashaId));
                request.addProperty("month", month);
                request.addProperty("year", year);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // dotNet makes ksoap2 encode the request the way ASP.NET web services expect.
                envelope.dotNet = true;
                envelope.bodyOut = request;

                HttpTransportSE transport = new HttpTransportSE("https://webservice.example/WebService/AshaSoftAppWebService.asmx");
                transport.debug = false;
                // Blocking network call, which is why it runs inside doInBackground rather than on
                // the UI thread.
                transport.call("http://tempuri.org/Ashasoft_ASHA_Payment_PendingStatusMonthWise", envelope);
                // The result is expected as a single primitive holding a JSON string; any other
                // result type makes the cast throw, which also leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (Exception ex) {
                // Any failure here, whether from the id conversion, the call or the cast, is only
                // logged; the screen reacts later in onPostExecute.
                AppUtils.logError(ex, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            JSONObject mainObject;
            JSONObject object;
            JSONArray array;
            String stringResponse;
            String status;
            String activityName, programValue, activityValue, approvedAmount, dateOfInitiate,
                    approvedByAnmAsha, dateOfApprovalAnm, approvedByBacMo, dateOfApprovalBac,
                    approvedByMoSmo, dateOfApprovalMoSmo, approvedByAa, dateOfApprovalAa, pendingAt;

            // Closes the progress dialog opened in onPreExecute before any outcome is shown.
            AccountDialogs.dismissProgress();
            stringResponse = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(stringResponse));
            if (stringResponse != null) {
                try {
                    mainObject = new JSONObject(stringResponse);
                    // The top-level response field selects the branch: Success, No Record, or any
                    // other text, each compared without regard to case.
                    status = mainObject.getString("response");
                    if (status.equalsIgnoreCase("Success")) {
                        array = mainObject.getJSONArray("data");
                        // A missing data key makes getJSONArray throw, which is handled by the
                        // JSONException catch below.
                        if (array != null) {
                            if (array.length() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                messageView.setVisibility(View.GONE);
                                entries.clear();
                                // Each element must carry all fourteen keys read below; getString
                                // throws on a missing one, which ends the loop with only the
                                // entries added so far.
                                for (int i = 0; i < array.length(); i++) {
                                    object = array.getJSONObject(i);
                                    activityName = object.getString("ActivityName");
                                    programValue = object.getString("ProgrammeName");
                                    activityValue = object.getString("Activityvalue");
                                    approvedAmount = object.getString("Amount");
                                    dateOfInitiate = object.getString("dateofintiated");
                                    // Keys containing spaces and slashes are matched exactly as
                                    // the service spells them.
                                    approvedByAnmAsha = object.getString("Approved By ANM");
                                    dateOfApprovalAnm = object.getString("DateOfANMApproval_rejection");
                                    approvedByBacMo = object.getString("Approved By BAC");
                                    dateOfApprovalBac = object.getString("DateofBACApproval_rejection");
                                    approvedByMoSmo = object.getString("Approved By MO/SMO");
                                    dateOfApprovalMoSmo = object.getString("DateofMOSMOApproval_rejection");
                                    approvedByAa = object.getString("Approved By AccountAssistant");
                                    dateOfApprovalAa = object.getString("DateofAAApproval_rejection");
                                    pendingAt = object.getString("Pendingat");
                                    PaymentStatusEntry entry = new PaymentStatusEntry();
                                    entry.activityName = activityName;
                                    entry.programmeName = programValue;
                                    entry.activityValue = activityValue;
                                    entry.amount = approvedAmount;
                                    entry.initiatedDate = dateOfInitiate;
                                    entry.anmApproval = approvedByAnmAsha;
                                    entry.anmApprovalDate = dateOfApprovalAnm;
                                    entry.bacApproval = approvedByBacMo;
                                    entry.bacApprovalDate = dateOfApprovalBac;
                                    entry.moApproval = approvedByMoSmo;
                                    entry.moApprovalDate = dateOfApprovalMoSmo;
                                    entry.aaApproval = approvedByAa;
                                    entry.aaApprovalDate = dateOfApprovalAa;
                                    entry.pendingAt = pendingAt;

                                    entries.add(entry);
                                }
                                // A new adapter is built over the same entries list on each
                                // successful load.
                                adapter = new FileStatusAdapter(AnmFileStatus.this, entries);
                                recyclerView.setAdapter(adapter);
                            } else {

                                // An empty data array shows the message view in place of the list.
                                recyclerView.setVisibility(View.GONE);
                                messageView.setVisibility(View.VISIBLE);
                            }
                        } else {

                            recyclerView.setVisibility(View.GONE);
                            messageView.setVisibility(View.VISIBLE);
                        }
                    } else if(status.equalsIgnoreCase("No Record")){
                        recyclerView.setVisibility(View.GONE);
                        // For No Record the list is hidden and an alert shown, but entries keeps
                        // its previous contents.
                        new AccountDialogs().showOkCallbackDialog(AnmFileStatus.this,getResources().getString(R.string.alert_text),getResources().getString(R.string.no_recod));
                        messageView.setVisibility(View.VISIBLE);
                    }
                    else {
                        recyclerView.setVisibility(View.GONE);
                        messageView.setVisibility(View.VISIBLE);
                        // Any other status text is shown to the user as the dialog message, with
                        // an empty title.
                        AccountDialogs.showOkDialog(AnmFileStatus.this, "", status);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key shows the message view but leaves the list's
                    // visibility as it was.
                    messageView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                // A null response stands for any failure caught in doInBackground.
                recyclerView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                AccountDialogs.showOkDialog(AnmFileStatus.this, "", getResources().getString(R.string.server_error));
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, pairing with dismissProgress in
            // onPostExecute.
            AccountDialogs.showProgress(AnmFileStatus.this);
        }

    }
}
