/*
 * Runs the ASHA's entry screen through two background tasks. LoadProgramsTask fetches the
 * programme and activity list for dateOfService, and showPrograms turns it into heading and info
 * rows. UploadEntriesTask sends the answers collected in the static selectedValues, with one
 * request per answer. ActivityDateListener is handed this activity both at start and from the
 * picker, and ActivityLocationCallback is handed it for location updates. An upload sends latitude
 * and longitude as they are at that moment and is always followed by a reload, which clears the
 * answers.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.listeners.ActivityDateListener;
import app.listeners.ActivityLocationCallback;
import app.model2.EntryGroup;
import app.model2.OptionState;
import app.model2.ServiceEntry;
import app.util.AppUtils;

import com.google.android.gms.location.LocationServices;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.models.HeadingView;
import org.talbenix.ashaaccount.models.InfoView;

/**
 * The ASHA's entry screen: for a date, every programme is a heading whose activities take an
 * answer (yes/no or a number); the open heading's answers are uploaded with the date and location.
 * Opened with no extras (today, any activity) or with month_count, year_count, program_day,
 * activity_name (an activity id, to show only that activity) and open_calander ("close" keeps the
 * given date).
 */
public class ActitivesEntriesActivity extends AppCompatActivity implements View.OnClickListener {

    /** The answers of the open heading, by activity id. HeadingView and InfoView write it. */
    public static HashMap<String, OptionState> selectedValues = new HashMap<>();
    /**
     * This map is cleared together with selectedValues whenever a new list is shown.
     */
    public HashMap<String, OptionState> pendingValues = new HashMap<>();
    public int selectedProgramIndex;

    public TextView dateView;
    public String dateOfService;
    public int year, month, day;
    public String userId, activityFilter;
    /**
     * This is false only when open_calander is "close" in any case, and then taps on the date do
     * nothing.
     */
    public boolean calendarOpen;
    /**
     * Both start at 0.0 and are uploaded as 0.000000 if nothing has set them.
     */
    public double latitude, longitude;

    public ExpandablePlaceHolderView entriesView;
    public ArrayList<EntryGroup> groups = new ArrayList<>();
    public SoapPrimitive response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actitives_entries);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.asha_header));

        userId = PreferenceStore.getInstance().getString(this, "USER_ID");
        // This is null when the extra is absent, and then every activity is shown.
        activityFilter = getIntent().getStringExtra("activity_name");
        // A missing extra also leaves the picker enabled, because null does not equal "close".
        calendarOpen = !"close".equalsIgnoreCase(getIntent().getStringExtra("open_calander"));

        Calendar today = Calendar.getInstance();
        year = intExtra("year_count", today.get(Calendar.YEAR));
        // Extras carry a 1-based month, while Calendar and the picker use 0-based months, hence
        // the -1. With no extra, today's 0-based month gets +1 and then -1, so March is 2 either
        // way.
        month = intExtra("month_count", today.get(Calendar.MONTH) + 1) - 1;
        day = intExtra("program_day", today.get(Calendar.DAY_OF_MONTH));

        dateView = findViewById(R.id.date_value);
        dateView.setOnClickListener(this);
        entriesView = findViewById(R.id.entries_list);

        LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(new ActivityLocationCallback(this), Looper.getMainLooper());

        // Passes the start date through the same listener the picker uses, with no picker view, so
        // a start date and a picked date are handled the same way.
        new ActivityDateListener(this).onDateSet(null, year, month, day);
    }

    private int intExtra(String key, int fallback) {
        String value = getIntent().getStringExtra(key);
        // A missing or empty extra uses the fallback, and a non-numeric one throws
        // NumberFormatException.
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date_value && calendarOpen) {
            // Parts 0, 1 and 2 are taken as year, 1-based month and day. For example, a month part
            // of 03 becomes index 2 for the picker.
            String[] parts = dateOfService.split("-");
            DatePickerDialog picker = new DatePickerDialog(this, new ActivityDateListener(this),
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            // Future dates cannot be picked.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        }
    }

    public void showRangeAlert() {
        AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                getResources().getString(R.string.range_alert));
    }

    /** Asks the service for the date's programmes and activities and shows them as headings. */
    public void loadPrograms() {
        if (AccountDialogs.isNetworkAvailable(this)) {
            new LoadProgramsTask().execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }
    }

    /** Uploads each answer of the open heading with the date and the location. */
    public void submitEntries() {
        // An empty answer map is reported before the network is checked.
        if (selectedValues.isEmpty()) {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.fileds_missing_alert));
        } else if (AccountDialogs.isNetworkAvailable(this)) {
            // A copy is uploaded, so answers changed while the task runs, or cleared by the reload
            // afterwards, do not alter the requests.
            new UploadEntriesTask(new LinkedHashMap<>(selectedValues)).execute();
        } else {
            AccountDialogs.showOkDialog(this, getResources().getString(R.string.alert_text),
                    getResources().getString(R.string.no_internet));
        }
    }

    public SoapPrimitive call(String method, SoapObject request) throws Exception {
        return AppUtils.callService("https://health-portal.example/WebService/AshaSoftAppWebService.asmx", method, request);
    }

    public class LoadProgramsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(ActitivesEntriesActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The reply is cleared so that a failure shows as null rather than as an older reply.
            response = null;
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_ProgrammeActivityList");
                // A missing or non-numeric stored id makes Long.valueOf throw, and the catch then
                // leaves the response null.
                request.addProperty("ashaid", Long.valueOf(userId));
                request.addProperty("dateofservice", dateOfService);
                response = call("Ashasoft_ProgrammeActivityList", request);
            } catch (Exception e) {
                AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();
            String json = response != null ? response.toString() : null;
            Log.d("response_api", String.valueOf(json));
            if (json == null) {
                AccountDialogs.showOkDialog(ActitivesEntriesActivity.this, "", getResources().getString(R.string.server_error));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                String responseKey = jsonObject.getString("response");
                if (!responseKey.equalsIgnoreCase("Success")) {
                    // A non-success reply shows the response value itself, with an empty title.
                    AccountDialogs.showOkDialog(ActitivesEntriesActivity.this, "", responseKey);
                    return;
                }
                showPrograms(jsonObject.getJSONArray("data"));
            } catch (JSONException e) {
                // A malformed reply is only printed, and the list on screen stays as it was,
                // because showPrograms clears nothing until all rows are read.
                e.printStackTrace();
            }
        }
    }

    public void showPrograms(JSONArray data) throws JSONException {
        // Rows are keyed by programme name in first-seen order, so rows of one programme gather
        // under one heading even when the data interleaves them. For example, rows of A, B, A give
        // headings A then B, with A holding two activities.
        Map<String, EntryGroup> byProgramme = new LinkedHashMap<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            ServiceEntry entry = new ServiceEntry();
            entry.id = row.getString("ActivityId");
            // With a filter set, every other activity is dropped before grouping, so a programme
            // that lacks the filtered activity gets no heading.
            if (activityFilter != null && !activityFilter.equals(entry.id)) continue;
            entry.name = row.getString("ActivityName");
            entry.type = row.getString("Entrytype");
            entry.value = row.getString("Activityvalue");
            EntryGroup group = byProgramme.get(row.getString("ProgrammeName"));
            if (group == null) {
                group = new EntryGroup();
                group.title = row.getString("ProgrammeName");
                group.entries = new ArrayList<>();
                byProgramme.put(group.title, group);
            }
            group.entries.add(entry);
        }
        groups = new ArrayList<>(byProgramme.values());
        // The shared static answers are cleared only after the new groups are built, so answers
        // from the old list do not carry into the new one.
        selectedValues.clear();
        pendingValues.clear();
        entriesView.removeAllViews();
        for (EntryGroup group : groups) {
            entriesView.addView(new HeadingView(this, group.title));
            for (ServiceEntry entry : group.entries) {
                // Every entry of a group gets the group's last index, for example 2 when a group
                // has three activities.
                entry.lastIndex = group.entries.size() - 1;
                entriesView.addView(new InfoView(this, entry));
            }
        }
    }

    public class UploadEntriesTask extends AsyncTask<Void, Void, Void> {

        public final Map<String, OptionState> answers;
        public String failure;

        public UploadEntriesTask(Map<String, OptionState> answers) {
            this.answers = answers;
        }

        @Override
        public void onPreExecute() {
            AccountDialogs.showProgress(ActitivesEntriesActivity.this);
        }

        @Override
        public Void doInBackground(Void... params) {
            failure = null;
            // Each answer is sent as its own request, and a failure does not stop the loop.
            // failure keeps only the message of the last answer that failed.
            for (Map.Entry<String, OptionState> answer : answers.entrySet()) {
                String reply = null;
                try {
                    SoapObject request = new SoapObject("http://tempuri.org/", "Ashasoft_AshaServiceUpload");
                    request.addProperty("ashaid", Long.valueOf(userId));
                    // The activity id must be numeric; otherwise Integer.valueOf throws and that
                    // answer counts as a server error.
                    request.addProperty("activityid", Integer.valueOf(answer.getKey()));
                    request.addProperty("dateofservice", dateOfService);
                    request.addProperty("activityvalue", answer.getValue().name);
                    // Locale.US keeps a dot as the decimal separator whatever the device language,
                    // with six places, so 12.5 becomes 12.500000.
                    request.addProperty("latitude", String.format(Locale.US, "%.6f", latitude));
                    request.addProperty("longitude", String.format(Locale.US, "%.6f", longitude));
                    SoapPrimitive result = call("Ashasoft_AshaServiceUpload", request);
                    reply = result == null ? null : result.toString();
                    // A null reply cannot be parsed, and the catch treats it as a server error.
                    JSONObject jsonObject = new JSONObject(reply);
                    if (!jsonObject.getString("response").equalsIgnoreCase("Success")) {
                        failure = jsonObject.getString("Column1");
                    }
                } catch (Exception e) {
                    AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");
                    failure = getResources().getString(R.string.server_error);
                }
                Log.d("response_api", String.valueOf(reply));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AccountDialogs.dismissProgress();
            AccountDialogs.showOkDialog(ActitivesEntriesActivity.this, getResources().getString(R.string.alert_text),
                    failure != null ? failure : getResources().getString(R.string.submit_data_sucessfully));
            // The list reloads whether or not the upload succeeded, which also clears
            // selectedValues.
            loadPrograms();
        }
    }
}
