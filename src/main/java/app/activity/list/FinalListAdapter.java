/*
 * Binds ActivityEntry rows for the FinalActivityList screen. Each row shows the service date and
 * the stored value. The constructor's entryType picks the editor the row offers: a yes/no radio
 * group for "Radio" entries, or a text field for any other type. The actionType decides whether
 * editors are offered at all: in final_submission mode the title and every editor are hidden, so
 * the rows are read-only. Each bind attaches fresh remove, add, radio and text listeners that
 * carry that row's entry. These listeners hand the user's actions back to this adapter and its
 * activity.
 */
package app.activity.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;

import app.data.model.ActivityEntry;
import app.util.AppUtils;

public class FinalListAdapter extends RecyclerView.Adapter {
    public FinalActivityList activity;
    public List<ActivityEntry> items;
    public Intent intent;
    public String entryType,monthName,actionType,yearValue;
    public FinalListAdapter(FinalActivityList activity, List<ActivityEntry> items, String entryType, String actionType, String yearValue) {
        this.activity = activity;
        this.items = items;
        this.entryType = entryType;
        this.actionType = actionType;
        this.yearValue = yearValue;
    }
    public class FinalHolder extends RecyclerView.ViewHolder {
        public TextView  programName,enteredData,titleView;
        public ImageView removeButton,addButton;
        public LinearLayout radioLayout;
        public RadioGroup  radioGroup;
        public EditText valueEdit;
        /**
         * Keeps the watcher currently attached to valueEdit, so onBindViewHolder can detach it
         * before attaching one for the new entry.
         */
        public FinalEditTextWatcher watcher;
        public FinalHolder(View row) {
            super(row);
            programName =  row.findViewById(R.id.program_name);
            enteredData =  row.findViewById(R.id.entred_data);
            titleView =  row.findViewById(R.id.title);
            radioLayout =  row.findViewById(R.id.radio_layout);
            radioGroup =  row.findViewById(R.id.action_radio_group);
            RadioButton rb_yes =  row.findViewById(R.id.action_yes);
            RadioButton rb_no =  row.findViewById(R.id.action_no);
            valueEdit =  row.findViewById(R.id.edit_text_val);
            removeButton = row.findViewById(R.id.remove_existing);
            addButton = row.findViewById(R.id.add_existing);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = AppUtils.inflate(parent,R.layout.row_final_list , parent, false);
        return new FinalListAdapter.FinalHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        FinalHolder finalHolder = (FinalHolder) holder;
        final ActivityEntry entry = items.get(position);

        // The title is hidden in final_submission mode and shown in every other mode. Both
        // branches set visibility because holders are recycled between binds.
        if(actionType.equalsIgnoreCase("final_submission"))
        {
            finalHolder.titleView.setVisibility(View.GONE);
        }
        else
        {
            finalHolder.titleView.setVisibility(View.VISIBLE);
        }

         if(entry.dateOfService!=null)//service_date
        {
            // Only the part before the first space is used, and it must split into at least three
            // parts on "/". The first two parts are shown swapped. For example, "05/03/2023 10:00"
            // gives ["05","03","2023"], so the label gets "03-05-" and "2023" is passed separately
            // to AppUtils.setText.
            String service_date = entry.dateOfService.split(" ")[0];
            String[] separated = service_date.split("/");
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ").append(separated[1]).append("-").append(separated[0]).append("-"), separated[2], finalHolder.programName);
        }
         String enteredValue = entry.activityValue;
        // The field is cleared first, so a recycled holder does not keep an earlier entry's value
        // when this entry has none or has an unmatched radio value.
        finalHolder.enteredData.setText("");

        if(entryType.equalsIgnoreCase("Radio"))
        {
            // Radio entries never show the text field. The radio group is offered only outside
            // final_submission mode.
            if(actionType.equalsIgnoreCase("final_submission"))
            {
                finalHolder.radioLayout.setVisibility(View.GONE);
            }else{
                finalHolder.radioLayout.setVisibility(View.VISIBLE);
            }
            finalHolder.valueEdit.setVisibility(View.GONE);
            if(enteredValue!=null)
            {
                // Only these two exact strings are written to enteredData; any other stored value
                // leaves it empty.
                if(enteredValue.equals("नहीं"))
                {
                    AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.entred_data)).append(" : "), "नहीं", finalHolder.enteredData);
                }
                else if(enteredValue.equals("हाँ"))
                {
                    AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.entred_data)).append(" : "), "हाँ", finalHolder.enteredData);
                }
            }
        }else{
            if(actionType.equalsIgnoreCase("final_submission"))
            {
                // For non-radio entries in final_submission mode both editors are hidden. In other
                // modes only the text field is shown.
                finalHolder.radioLayout.setVisibility(View.GONE);
                finalHolder.valueEdit.setVisibility(View.GONE);
            }else{
                finalHolder.valueEdit.setVisibility(View.VISIBLE);
                finalHolder.radioLayout.setVisibility(View.GONE);
            }
            if(enteredValue!=null)
            {
                // Non-radio values are shown exactly as stored, after the entred_data label.
                finalHolder.enteredData.setText(activity.getResources().getString(R.string.entred_data)+" : "+enteredValue);
            }
        }
        // The listeners are rebuilt on every bind, so the buttons and the radio group act on the
        // entry now shown rather than on one from an earlier bind.
        finalHolder.removeButton.setOnClickListener(new FinalRemoveClickListener(this, entry, position));
        finalHolder.addButton.setOnClickListener( new OpenEntriesClickListener(this, entry));
        finalHolder.radioGroup.setOnCheckedChangeListener(new FinalApprovalCheckedListener(this, finalHolder, entry));
        // The watcher of the entry this holder showed before is removed, so typing sends this entry alone.
        finalHolder.valueEdit.removeTextChangedListener(finalHolder.watcher);
        finalHolder.watcher = new FinalEditTextWatcher(this, finalHolder, entry);
        finalHolder.valueEdit.addTextChangedListener(finalHolder.watcher);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }
}
