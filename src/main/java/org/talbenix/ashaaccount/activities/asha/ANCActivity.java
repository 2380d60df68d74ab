/*
 * Builds the antenatal-checkup entry screen. It registers numeric range checks on several
 * vital-sign fields, fills five spinners whose first entry is a greyed, unselectable prompt, and
 * opens a date picker or a multi-choice symptom dialog when one of three text views is tapped. The
 * activity also listens for messages, and the shared isOtherSymptomsSelected flag decides which
 * text view receives the text that comes back. onClick must set that flag before each dialog
 * opens, so that onMessage writes to the matching view.
 */
package org.talbenix.ashaaccount.activities.asha;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.common.collect.Range;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.account.dialog.AccountDialogs;
import app.callbacks.MessageListener;
import app.listeners.AncDateListener;

import org.talbenix.ashaaccount.R;

/**
 * Acts as both the click handler for its own text views and the MessageListener handed to the
 * symptom dialogs.
 */
public class ANCActivity extends AppCompatActivity implements View.OnClickListener, MessageListener {

    public TextView ancDateView;
    public TextView dangerSymptomsView;
    public TextView otherValuesView;
    public AwesomeValidation validation;
    /**
     * Today's date as read in onCreate; month is zero-based as in Calendar, and all three seed the
     * date picker.
     */
    public int year;
    public int month;
    public int day;
    public Spinner pregnancyStatusSpinner;
    public Spinner ancTypeSpinner;
    public Spinner ancTestPlaceSpinner;
    public Spinner hbSpinner;
    public Spinner bloodGroupSpinner;
    public AccountDialogs symptomDialog;
    /**
     * Reassigned on every setupSpinner call, so after onCreate it refers to the blood-group
     * adapter, the last one built.
     */
    public ArrayAdapter spinnerAdapter;

    /**
     * In each item array, index 0 is a prompt rather than a real choice; setupSpinner relies on
     * this to grey it out and disable it.
     */
    public String[] pregnancyStatusItems = new String[]{"गर्भावस्था की वर्तमान स्थिति क्या है?", "सामान्य स्थिति", "अधिक जोखिम की स्थिति"};
    public String[] ancTypeItems = new String[]{"ए.एन.सी.", "ए.एन.सी. 1", "ए.एन.सी. 2", "ए.एन.सी. 3"};
    public String[] ancTestPlaceItems = new String[]{"ए.एन.सी. करवाने का स्थान", "सरकारी", "प्राइवेट"};
    public String[] hbItems = new String[]{"एच.बी.", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
    public String[] bloodGroupItems = new String[]{"ब्लड ग्रुप", "O-", "O+", "A-", "A+", "B-", "B+", "AB-", "AB+"};
    /**
     * Set by onClick just before a symptom dialog is shown and read by onMessage to route the
     * returned text.
     */
    public boolean isOtherSymptomsSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_n_c);
        // 16 = show custom view in the action bar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_toolbar);
        ((TextView) ((getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title)))).setText(getResources().getString(R.string.anc_header_title));
        validation = new AwesomeValidation(ValidationStyle.BASIC);
        EditText diastoleView = (EditText) findViewById(R.id.diastole_value);
        EditText systoleView = (EditText) findViewById(R.id.systole_value);
        EditText weightView = (EditText) findViewById(R.id.weight_value);
        EditText heightView = (EditText) findViewById(R.id.height_value);
        EditText ironFolikAcidView = (EditText) findViewById(R.id.iron_folik_acide_value);
        EditText calciumView = (EditText) findViewById(R.id.calcium_value);

        // Each check accepts an inclusive integer range, so a diastole of 55 or 85 passes and 54
        // fails; all five checks reuse the same message resource.
        validation.addValidation(this, R.id.diastole_value, Range.closed(55, 85), R.string.ageerror);
        validation.addValidation(this, R.id.systole_value, Range.closed(110, 170), R.string.ageerror);
        validation.addValidation(this, R.id.weight_value, Range.closed(40, 100), R.string.ageerror);
        validation.addValidation(this, R.id.iron_folik_acide_value, Range.closed(30, 60), R.string.ageerror);
        validation.addValidation(this, R.id.calcium_value, Range.closed(30, 60), R.string.ageerror);


        ancDateView = (TextView) findViewById(R.id.anc_date_value);
        ancDateView.setOnClickListener(this);

        dangerSymptomsView = (TextView) findViewById(R.id.danger_symptm_types_values);
        dangerSymptomsView.setOnClickListener(this);

        otherValuesView = (TextView) findViewById(R.id.other_values_list);
        otherValuesView.setOnClickListener(this);

        pregnancyStatusSpinner = (Spinner) findViewById(R.id.status_pregnant_women_val);
        ancTypeSpinner = (Spinner) findViewById(R.id.anc_type_val);
        ancTestPlaceSpinner = (Spinner) findViewById(R.id.anc_test_where_val);
        hbSpinner = (Spinner) findViewById(R.id.hb_spinner_val);
        bloodGroupSpinner = (Spinner) findViewById(R.id.blood_group_spinner_val);

        // The picker opens on today's date because these fields are filled here and are not
        // updated afterwards.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        String date = "";
        int tDate = day;
        String mDate = (month + 1) + "";
        String dateValue = tDate + "";
        Log.d("data_show", day + "  " + dateValue.length());
        date = (dateValue.length() == 1 ? "0" : "") + day;
        mDate.length();

        //set spinners
        setupSpinner(pregnancyStatusSpinner, pregnancyStatusItems);
        setupSpinner(ancTypeSpinner, ancTypeItems);
        setupSpinner(ancTestPlaceSpinner, ancTestPlaceItems);
        setupSpinner(hbSpinner, hbItems);
        setupSpinner(bloodGroupSpinner, bloodGroupItems);
    }

    public void showDatePicker() {
        // The activity is passed to AncDateListener, which receives the date the user picks.
        DatePickerDialog datePickerDialog = new DatePickerDialog(ANCActivity.this, new AncDateListener(ANCActivity.this), year, month, day);
        // Limits the picker to today or earlier, so a checkup date cannot be in the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Builds and attaches an adapter that shows the prompt at index 0 in grey and leaves it
     * unselectable, plus a selection listener that greys the collapsed spinner text while the
     * prompt is selected.
     */
    public void setupSpinner(final Spinner s, String[] items) {
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any real choice (index 1 or higher) keeps its normal colour, so only the prompt
                // is greyed.
                if (i > 0) return;

                // Grey out the hint entry when it is the selection
                TextView selectedView = (TextView) s.getSelectedView();
                if (selectedView != null) {
                    selectedView.setTextColor(Color.GRAY);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the user from picking the prompt again once they have
                // made a real choice.
                return position == 0 ? false : true;
            }
        };

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(spinnerAdapter);
    }


    @Override
    public void onMessage(String s) {
        // The flag reflects the dialog opened most recently, so a message that arrives goes to the
        // text view that was tapped last.
        if (isOtherSymptomsSelected) {
            otherValuesView.setText(s);
        } else {
            dangerSymptomsView.setText(s);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anc_date_value:
                showDatePicker();
                break;
            case R.id.danger_symptm_types_values:
                // The flag is set before the dialog is shown so that onMessage already knows the
                // target when the result arrives. For example, tapping the danger-symptoms view
                // sets it to false, and the returned text lands in dangerSymptomsView.
                isOtherSymptomsSelected = false;
                // A new dialog helper is created on each tap, and this activity is passed as its
                // context along with the title and the choice list from resources.
                symptomDialog = new AccountDialogs();
                symptomDialog.showMultiChoiceDialog(this, this.getResources().getString(R.string.danger_symptm_), Arrays.asList(getResources().getStringArray(R.array.danger_symtm_arrays)));
                break;
            case R.id.other_values_list:
                // True routes the dialog's result to otherValuesView instead of
                // dangerSymptomsView.
                isOtherSymptomsSelected = true;
                symptomDialog = new AccountDialogs();
                symptomDialog.showMultiChoiceDialog(this, this.getResources().getString(R.string.other_insepection), Arrays.asList(getResources().getStringArray(R.array.other_symtm_arrays)));
                break;

        }
    }
}
