/*
 * One question row in the activities entries screen, built from a ServiceEntry and its host
 * activity. A binder fills the widget fields, then onResolved shows either a yes/no radio group or
 * a text field, depending on mInfo.type. It restores mInfo.value into that widget and shows submit
 * only on the row whose child position equals mInfo.lastIndex. Each accepted answer goes to
 * mInfo.value and, as an enabled OptionState keyed by mInfo.id, into the shared static
 * ActitivesEntriesActivity.selectedValues. Entry "82" is range-checked on focus loss and on submit
 * instead of using the text watcher. onRecycle must run before the view is reused.
 */
package org.talbenix.ashaaccount.models;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.account.dialog.AccountDialogs;
import app.model2.OptionState;
import app.model2.ServiceEntry;

import com.mindorks.placeholderview.annotations.Layout;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;

@Layout(R.layout.activities_child_view)
public class InfoView {

    /**
     * Set by the expandable binder and compared with mInfo.lastIndex in onResolved. It is also
     * logged by the watcher.
     */
    public int mChildPosition;
    public int mParentPosition;
    /**
     * Last trimmed text read by the text watcher.
     */
    public String value;
    /**
     * Only its size is logged on submit; the binders set it to null in unbind.
     */
    public HashMap<String, String> data = new HashMap<>();
    public TextView activity_name;

    public LinearLayout radio_layout;

    public RadioGroup action_radio_group;

    public RadioButton action_yes;

    public RadioButton action_no;

    public EditText edit_text_val;

    public Button submit_activity;

    /**
     * The watcher is built once per row, so onRecycle removes the same instance that onResolved
     * added.
     */
    public TextWatcher textWatcher;
    public InputFilter filter;
    public RadioGroup.OnCheckedChangeListener checkedChangeListener;

    public ServiceEntry mInfo;
    public ActitivesEntriesActivity mContext;

    public InfoView(ActitivesEntriesActivity context, ServiceEntry info) {
        mContext = context;
        mInfo = info;
        // Keeps an insertion only if every inserted character is a digit. Returning "" drops the
        // whole inserted chunk at the first non-digit, and returning null keeps the source
        // unchanged. For example, pasting "12a" inserts nothing, while "123" goes in as typed.
        filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {

                    // A new Pattern is compiled for each character checked.
                    Pattern ps = Pattern.compile("[1234567890]*");
                    if (!ps.matcher(String.valueOf(source.charAt(i))).matches()) {

                        return "";
                    }

                }
                return null;
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Entry "82" is checked on focus loss and submit, so it is skipped here. Empty
                // text is also skipped, so clearing the field leaves the earlier stored answer in
                // selectedValues.
                if(!mInfo.id.equalsIgnoreCase("82") && s.toString().length() > 0) {
                    Log.d("edit_set","on changed changed");
                    Log.d("click_position", mParentPosition+" position "+mChildPosition);
                    // The value is read from the field itself, trimmed, rather than from s.
                    value = edit_text_val.getText().toString().trim();
                    String key_id = mInfo.id;
                    String val = "";
                    if(mInfo.id.equalsIgnoreCase("18")){
                        // For entry "18" the text is parsed as a number. For example, "75" is
                        // stored, while "150" exceeds 100 and is rejected with a dialog. The
                        // 3-character length filter caps input at 999.
                        int selected = Integer.parseInt(value);
                        if (value.equalsIgnoreCase("0") && value.equalsIgnoreCase("")){

                        }else if(selected > 100){
                            // The answer of the previous keystroke is dropped with the text; the
                            // re-entry with empty text is ignored by the length check above.
                            ActitivesEntriesActivity.selectedValues.remove(key_id);
                            edit_text_val.setText("");
                            // The alert title and message come from string resources, with
                            // mContext as the dialog's context.
                            AccountDialogs.showOkDialog(mContext, mContext.getResources().getString(R.string.alert_text), mContext.getResources().getString(R.string.ors_packet));
                        }else{
                            val = value;
                            mInfo.value = val;

                            OptionState seletedOption = new OptionState();
                            seletedOption.name = val;
                            seletedOption.enabled = true;

                            ActitivesEntriesActivity.selectedValues.put(key_id, seletedOption);
                        }
                    }
                    else if (value.equalsIgnoreCase("0") && value.equalsIgnoreCase("")){

                    }else {
                        val = value;
                        mInfo.value = val;

                        OptionState seletedOption = new OptionState();
                        seletedOption.name = val;
                        seletedOption.enabled = true;

                        ActitivesEntriesActivity.selectedValues.put(key_id, seletedOption);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public void onResolved(){


        Log.d("item_click", "Size entred  "+ mInfo.lastIndex+"  "+mChildPosition);
        // Only the last child row shows submit. For example, with lastIndex 3, the row at child
        // position 3 is the one that shows the button.
        if(mInfo.lastIndex == mChildPosition){
            submit_activity.setVisibility(View.VISIBLE);
            // Set on every resolve, so it replaces the listener left by this view's previous row.
            submit_activity.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(mInfo.id.equalsIgnoreCase("82")){

                        String tempval = edit_text_val.getText().toString();
                        if(!tempval.equalsIgnoreCase("")){
                            // The 4-character filter caps the input at 9999. For example, "500"
                            // alerts, clears the field and stores "0"; "1200" is stored and
                            // submitted; "3000" alerts and stores "0".
                            int parsedVal = Integer.parseInt(tempval);
                            // only values from 660 to 2400 are accepted
                            if(parsedVal<660){
                                mContext.showRangeAlert();
                                edit_text_val.setText("");
                                mInfo.value = "0";

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = "0";
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                            } else if(parsedVal <= 2400){
                                submit_activity.setFocusable(true);
                                String val = edit_text_val.getText().toString().trim();
                                mInfo.value = val;

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = val;
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                                // The in-range value is already in selectedValues when the
                                // submission starts.
                                mContext.submitEntries();
                            }else{
                                mContext.showRangeAlert();
                                edit_text_val.setText("");
                                mInfo.value = "0";

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = "0";
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);

                            }
                        }else{
                            // An empty field counts as out of range: the row stores "0" and does
                            // not submit.
                            mContext.showRangeAlert();
                            edit_text_val.setText("");
                            mInfo.value = "0";

                            OptionState seletedOption = new OptionState();
                            seletedOption.name = "0";
                            seletedOption.enabled = true;

                            ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                        }
                    }
                    else{
                        // Other entries submit without checking their own answer here.
                        mContext.submitEntries();
                    }

                    Log.d("item_click", "Size entred  "+ data.size());
                }
            });
        }else{
            submit_activity.setVisibility(View.GONE);
        }

        // The type check ignores case. Any type other than "Radio" gets the text field.
        if(mInfo.type.equalsIgnoreCase("Radio")){
            radio_layout.setVisibility(View.VISIBLE);
            edit_text_val.setVisibility(View.GONE);
            // The listener is attached before check() below, so restoring a saved answer writes
            // the same value back into selectedValues.
            action_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    String key_id = mInfo.id;
                    String val = "";
                    // A checkedId of -1 comes from clearCheck in onRecycle. Ignoring it keeps
                    // recycling from overwriting stored answers.
                    if (checkedId == -1){
                        Log.v("onCheck", "Android bug since RadioButton doesn't get unchecked normally!");
                    }else{
                        Log.v("onCheck", "Valid click. By user");
                        switch (checkedId){
                            case R.id.action_yes:
                                val = "हाँ";
                                mInfo.value = val;
                                OptionState seletedOption = new OptionState();
                                seletedOption.name = val;
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(key_id, seletedOption);
                                break;
                            case R.id.action_no:
                                val = "नहीं";
                                mInfo.value = val;
                                OptionState unselectedOption = new OptionState();
                                unselectedOption.name = val;
                                unselectedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(key_id, unselectedOption);
                                break;
                        }
                    }
                }
            });
            // Null and "0" both mean no answer, so the group stays cleared from onRecycle.
            if(mInfo.value!=null && !mInfo.value.equalsIgnoreCase("0")){
                if(mInfo.value.equals("नहीं")){
                    action_radio_group.check(R.id.action_no);
                }else if(mInfo.value.equals("हाँ")){
                    action_radio_group.check(R.id.action_yes);
                }
            }
        }else{
            edit_text_val.setVisibility(View.VISIBLE);
            if (mInfo.id.equalsIgnoreCase("82")){
                // setFilters replaces every filter on the field with the 4-character limit.
                edit_text_val.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                edit_text_val.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(android.view.View v, boolean hasFocus) {
                        // On focus loss, the text is validated against the 660–2400 range. For
                        // example, "700" is stored, while "300", "2500" or an empty field alert,
                        // clear the field and store "0".
                        if(!hasFocus){
                            String val = "";
                            String text = edit_text_val.getText().toString();
                            // an empty field counts as out of range
                            int tempvalue = text.isEmpty() ? 0 : Integer.parseInt(text);
                            if(tempvalue<660){
                                mContext.showRangeAlert();
                                edit_text_val.setText("");
                                mInfo.value = "0";

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = "0";
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                            }else if(tempvalue <= 2400){
                                val = edit_text_val.getText().toString().trim();
                                mInfo.value = val;

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = val;
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                            }else{
                                mContext.showRangeAlert();
                                edit_text_val.setText("");
                                mInfo.value = "0";

                                OptionState seletedOption = new OptionState();
                                seletedOption.name = "0";
                                seletedOption.enabled = true;

                                ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);

                            }
                        }else{
                            // On gaining focus, the current text is stored unchecked, even when it
                            // is empty.
                            String val = "";
                            val = edit_text_val.getText().toString().trim();
                            mInfo.value = val;

                            OptionState seletedOption = new OptionState();
                            seletedOption.name = val;
                            seletedOption.enabled = true;

                            ActitivesEntriesActivity.selectedValues.put(mInfo.id, seletedOption);
                        }
                    }
                });
            } else{
                // Other entries are limited to 3 characters.
                edit_text_val.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                // onRecycle removes this watcher, so a reused view does not collect repeated
                // copies of it.
                edit_text_val.addTextChangedListener(textWatcher);
            }
            radio_layout.setVisibility(View.GONE);
            // For ids other than "82" this setText fires the watcher just attached, so a non-empty
            // value is stored again. When the value is null, the field is emptied of the text the
            // reused view may still hold.
            if (mInfo.value!=null){
                edit_text_val.setText(mInfo.value);
            } else {
                edit_text_val.setText("");
            }
        }
        // The entry name is set last, for both radio and text rows.
        activity_name.setText(mInfo.name);
    }

    /**
     * Undoes the listener setup before the view is reused. Only non-"82" rows added the watcher;
     * the "82" row's focus listener is removed as well. clearCheck fires the radio listener with
     * -1, and that listener ignores it.
     */
    public void onRecycle(){
        // This relies on mInfo.id being unchanged since onResolved, because that id decided
        // whether the watcher was added.
        if(!mInfo.id.equalsIgnoreCase("82")){
            edit_text_val.removeTextChangedListener(textWatcher);
        }
        edit_text_val.setOnFocusChangeListener(null);
        action_radio_group.clearCheck();
    }

}
