/*
 * Binds each ActivityEntry in rows to a row_anm_details row for BackDetailActivity, showing the
 * service date, the rejecter and the entered value, and showing or hiding the add and remove
 * controls by the row's markedDelete status. Every bind replaces the row's listeners with new
 * RemoveClickListener, ShowInputClickListener, DecisionRadioListener, ReasonTextWatcher and
 * SubmitAllClickListener instances, each given this adapter; the first four also get the holder
 * and row. SubmitAllClickListener reaches the activity through the adapter's public activity
 * field. The fields type and answer are shared by all rows and hold whatever the last bind wrote.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;

import app.util.AppUtils;
import app.data.model.ActivityEntry;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailViewHolder> {

    /**
     * type and answer are overwritten by each bind whose row has an entryType, so afterwards they
     * hold the values of the most recently bound row, not of any fixed row.
     */
    public String label, type;
    public String answer;
    public BackDetailActivity activity;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it on every call, so
     * changes to the list show only after the adapter is notified.
     */
    public List<ActivityEntry> rows;

    /**
     * Looks up the row's views once per holder; reasonWatcher keeps the watcher attached by the
     * last bind so that the next bind can detach it.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView programName, activityValue, title, rejectedBy;
        public LinearLayout radioLayout, submitLayout, removeLayout, entryLayout;
        public RadioGroup actionRadioGroup;
        public EditText editTextValue;
        public ReasonTextWatcher reasonWatcher;
        public Button seeMore;

        public DetailViewHolder(View view) {
            super(view);
            programName = view.findViewById(R.id.program_name);
            activityValue = view.findViewById(R.id.activity_value);
            removeLayout = view.findViewById(R.id.remove_layout);
            ImageView removeExisting = view.findViewById(R.id.remove_existing);
            entryLayout = view.findViewById(R.id.entry_layout);
            ImageView addExisting = view.findViewById(R.id.add_existing);
            title = view.findViewById(R.id.title);
            radioLayout = view.findViewById(R.id.radio_layout);
            actionRadioGroup = view.findViewById(R.id.action_radio_group);
            RadioButton yesAction = view.findViewById(R.id.action_yes);
            RadioButton noAction = view.findViewById(R.id.action_no);
            editTextValue = view.findViewById(R.id.edit_text_val);
            seeMore = view.findViewById(R.id.see_more);
            submitLayout = view.findViewById(R.id.submit_layout);
            rejectedBy = view.findViewById(R.id.rejected_by_val);
        }
    }


    public DetailsAdapter(BackDetailActivity activity, List<ActivityEntry> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onBindViewHolder(final DetailViewHolder holder, int i) {
        // Views are recycled, so any text set here stays from the previous row unless this bind
        // sets it again; the date and rejecter lines keep their old text when dateOfService is
        // null or rejectedValues is "-".
        ActivityEntry row = rows.get(i);
        String toDate = row.dateOfService;
        if (toDate != null) {
            // Uses only the part of dateOfService before the first space and shows its "/" parts in
            // the order [1]-[0]-[2]. For example, "05/12/2023 10:00" becomes "12-05-2023". The
            // date needs at least three "/" parts.
            String[] fileDate = toDate.split(" ")[0].split("/");
            // The label, " : ", day and month go into the builder and the year is passed
            // separately, e.g. prefix "<service_di> : 12-05-" with value "2023".
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ").append(fileDate[1]).append("-").append(fileDate[0]).append("-"), fileDate[2], holder.programName);
        }
        // A rejectedValues of "-" means there is no rejecter, so the line is skipped. The field is
        // read without a null check, so it must never be null.
        if (!row.rejectedValues.equalsIgnoreCase("-"))
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.rejected_by_entry)).append(" : "), row.rejectedValues, holder.rejectedBy);
        String inputType = row.entryType;
        // Cleared first, so a row with no entryType, a null answer, or a Radio answer other than
        // the two matched leaves the value blank instead of keeping the recycled row's text.
        holder.activityValue.setText("");
        if (inputType != null) {
            type = inputType;
            answer = row.activityValue;
            // For Radio input, only the exact Hindi yes or no answer is shown. Any other answer
            // leaves the value empty.
            if (type.equalsIgnoreCase("Radio")) {
                if (answer != null) {
                    if (answer.equals("नहीं")) {
                        holder.activityValue.setText(activity.getResources().getString(R.string.service_di) + " : नहीं");
                    } else if (answer.equals("हाँ")) {
                        holder.activityValue.setText(activity.getResources().getString(R.string.service_di) + " : हाँ");
                    }
                }
            } else {
                // Any non-Radio type shows the answer unchanged, e.g. answer "7" gives the
                // service_di text followed by " : 7".
                if(answer !=null )
                holder.activityValue.setText(activity.getResources().getString(R.string.service_di) + " : " + answer);
            }
        }
        // Both branches set visibility explicitly because a recycled holder may still have these
        // layouts GONE from an earlier status "1" row.
        String status = row.markedDelete;
        if (status != null) {
            // Status "1" hides the add and remove controls; any other status, or none, shows them.
            if (status.equalsIgnoreCase("1")) {
                holder.entryLayout.setVisibility(View.GONE);
                holder.removeLayout.setVisibility(View.GONE);
            } else {
                holder.entryLayout.setVisibility(View.VISIBLE);
                holder.removeLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.entryLayout.setVisibility(View.VISIBLE);
            holder.removeLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are rebuilt on every bind so each click acts on the row now shown; i is the
        // adapter position at the time of this bind.
        holder.removeLayout.setOnClickListener(new RemoveClickListener(this, holder, row, i));
        holder.entryLayout.setOnClickListener(new ShowInputClickListener(this, holder, row));
        holder.actionRadioGroup.setOnCheckedChangeListener(new DecisionRadioListener(this, holder, row));
        // The watcher of the entry this holder showed before is removed, so typing queues this entry alone.
        holder.editTextValue.removeTextChangedListener(holder.reasonWatcher);
        holder.reasonWatcher = new ReasonTextWatcher(this, holder, row);
        holder.editTextValue.addTextChangedListener(holder.reasonWatcher);
        // Every row's seeMore button gets a listener that acts on the whole adapter rather than on
        // this row.
        holder.seeMore.setOnClickListener(new SubmitAllClickListener(this));

    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder is inflated from row_anm_details; its content is filled only in
        // onBindViewHolder.
        View v = AppUtils.inflate(viewGroup, R.layout.row_anm_details, viewGroup, false);
        return new DetailViewHolder(v);
    }

}
