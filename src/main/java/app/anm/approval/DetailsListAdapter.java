/*
 * Shows the detail entries behind one approval item, each a dated service value that the ANM can
 * remove or edit. Binding formats the date and the recorded value, shows who rejected the entry,
 * and hides entries marked as deleted. Per-row listeners open the edit area, record radio choices
 * or typed reasons as rejected cases on AnmDeatilsActivity, and ask before removing an entry.
 * Every row's button submits all collected cases at once.
 */
package app.anm.approval;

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
import org.talbenix.ashaaccount.activities.anm.AnmDeatilsActivity;

import app.data.model.ActivityEntry;
import app.util.AppUtils;

public class DetailsListAdapter extends RecyclerView.Adapter<DetailsListAdapter.DetailsViewHolder> {
    /**
     * The owner of rejectedCases and of the pending removal fields. Every listener reaches it
     * through this field.
     */
    public AnmDeatilsActivity activity;
    public List<ActivityEntry> items;
    /**
     * decision and actionType are scratch values. Each bind overwrites them with that row's value
     * and type.
     */
    public String decision;
    /**
     * The last reason typed in any row, written by DetailReasonWatcher.
     */
    public String reason;
    public String actionType;

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent,R.layout.row_anm_details,parent,false);
        return new DetailsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        ActivityEntry item = items.get(position);
        // dateOfService is read as a date part, a space, then the rest, and the date part is split
        // on "/". The label shows part 1, part 0 and then part 2, joined by "-", so "a/b/c rest"
        // shows as "b-a-c". The string needs at least three "/" parts.
        String date = item.dateOfService;
        if(date != null){
            String[] split = date.split(" ");
            String dateVal = split[0];
            String[] split1 = dateVal.split("/");
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di))
                    .append(" : ").append(split1[1]).append("-").append(split1[0]).append("-"),split1[2],holder.programNameLabel);
        }

        // rejectedValues must be non-null. "-" leaves the rejected-by label as the layout set it.
        if(!item.rejectedValues.equalsIgnoreCase("-")) {
            AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.rejected_by_entry))
                    .append(" : "),item.rejectedValues,holder.rejectedByLabel);
        }

        String type = item.entryType;
        // Clearing the label first means a view reused from another entry does not keep that
        // entry's value when this entry has no type or no matching value.
        holder.activityLabel.setText("");
        if(type != null){
            // Overwritten on every bind; the edit click listener reads its own row's type.
            actionType = type;
            decision = item.activityValue;
            // "Radio" is matched ignoring case. Every other type shows any non-null value as it
            // is.
            if(actionType.equalsIgnoreCase("Radio")){
                if(decision != null) {
                    // Radio rows show only these two values. Any other decision leaves
                    // activityLabel empty.
                    if (decision.equals("नहीं")) {
                        holder.activityLabel.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ").append("नहीं").toString());
                    } else if (decision.equals("हाँ")) {
                        holder.activityLabel.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ").append("हाँ").toString());
                    }
                }
            }else{
                if(decision != null) {
                    holder.activityLabel.setText(new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ").append(decision).toString());
                }
            }
        }

         String isHidden = item.markedDelete;
         // "1" hides both layouts; any other value, or none, makes both visible.
         if(isHidden != null){
             if(isHidden.equalsIgnoreCase("1")){
                 // view already in hidden state
                 holder.entryLayout.setVisibility(View.GONE);
                 holder.removeLayout.setVisibility(View.GONE);
             } else {
                 holder.entryLayout.setVisibility(View.VISIBLE);
                 holder.removeLayout.setVisibility(View.VISIBLE);
             }
         } else{
             holder.entryLayout.setVisibility(View.VISIBLE);
             holder.removeLayout.setVisibility(View.VISIBLE);
         }

        // The position is fixed at bind time and is later stored on the activity as listPosition.
        holder.removeLayout.setOnClickListener(new RemoveEntryClickListener(this,holder, item, position));
        holder.entryLayout.setOnClickListener(new ShowEditClickListener(this,holder, item));
        // A RadioGroup holds a single change listener, so this replaces the one from the previous
        // bind.
        holder.actionRadioGroup.setOnCheckedChangeListener(new ActionCheckListener(this,holder, item));
        // The watcher of the entry this holder showed before is removed, so typing records this entry alone.
        holder.reasonEdit.removeTextChangedListener(holder.reasonWatcher);
        holder.reasonWatcher = new DetailReasonWatcher(this,holder, item);
        holder.reasonEdit.addTextChangedListener(holder.reasonWatcher);
        // Every row's button gets the same kind of listener, and it submits the whole collected
        // list, not just this row.
        holder.seeMoreButton.setOnClickListener(new SubmitAllClickListener(this));
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DetailsListAdapter(AnmDeatilsActivity activity, List<ActivityEntry> items){
        this.activity = activity;
        this.items = items;
    }

    /**
     * ShowEditClickListener shows the edit area (submitLayout, titleLabel, radioLayout,
     * reasonEdit) and RemoveEntryClickListener hides it.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView programNameLabel,activityLabel,titleLabel,rejectedByLabel;
        public RadioGroup actionRadioGroup;
        public LinearLayout submitLayout,radioLayout,removeLayout,entryLayout;
        public EditText reasonEdit;
        /**
         * The watcher added by the last bind, kept so the next bind can remove it.
         */
        public DetailReasonWatcher reasonWatcher;
        public Button seeMoreButton;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            programNameLabel = (TextView) itemView.findViewById(R.id.program_name);
            activityLabel = (TextView) itemView.findViewById(R.id.activity_value);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.remove_existing);
            ImageView imageIcon = (ImageView) itemView.findViewById(R.id.add_existing);
            titleLabel = (TextView) itemView.findViewById(R.id.title);
            radioLayout = (LinearLayout) itemView.findViewById(R.id.radio_layout);
            actionRadioGroup = (RadioGroup) itemView.findViewById(R.id.action_radio_group);
            RadioButton yesRadio = (RadioButton) itemView.findViewById(R.id.action_yes);
            RadioButton noRadio = (RadioButton) itemView.findViewById(R.id.action_no);
            reasonEdit = (EditText) itemView.findViewById(R.id.edit_text_val);
            seeMoreButton = (Button) itemView.findViewById(R.id.see_more);
            submitLayout = (LinearLayout) itemView.findViewById(R.id.submit_layout);
            rejectedByLabel = (TextView) itemView.findViewById(R.id.rejected_by_val);
            removeLayout = (LinearLayout) itemView.findViewById(R.id.remove_layout);
            entryLayout = (LinearLayout) itemView.findViewById(R.id.entry_layout);
        }
    }
}
