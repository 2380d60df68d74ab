/*
 * Turns the pending-approval items of one asha, month and year into cards and wires each card to
 * its listeners. Each bind fills four labels from the item, colours the card from flagDays and
 * resubmitted, restores the approve button from item.status, and sets whether partial approval can
 * be chosen. The listeners made here write back into the item, the adapter and the owning
 * activity, and the submit button reads those values.
 */
package app.anm.approval;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;

import app.model.ApprovalItem;
import app.util.AppUtils;

/**
 * Rows awaiting approval for one asha id, month and year. The decision and remarks fields are
 * single adapter-wide values filled by the row listeners, which also keep them on the row's own
 * item for its submit.
 */
public class ApproveListAdapter extends RecyclerView.Adapter<ApproveListAdapter.ApproveViewHolder> {
    /**
     * The screen that owns the list. Listeners use it for resources, to start the details screen,
     * and to hold the approved id, value and remarks.
     */
    public AnmApproveDisapproveActivity activity;
    /**
     * The backing list. Rows are bound by position and getItemCount returns its size, so it must
     * be non-null.
     */
    public List<ApprovalItem> items;
    public String decision;
    public String remarks;
	/**
	 * The asha id, month and year the whole list belongs to. ApprovalCheckListener copies them
	 * into the details intent.
	 */
	public String ashaId;
	public String month;
	public String year;

    @Override
    public ApproveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AppUtils.inflate(parent,R.layout.row_anm_approve_disaprove,parent,false);
        return new ApproveViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ApproveViewHolder holder, int position) {
        // The holder is marked not recyclable, so it is not handed to another position through the
        // recycled pool.
        holder.setIsRecyclable(false);
        ApprovalItem item = items.get(position);
        // Each label is the localized title, then " : ", then the item's value. The activity name
        // alone is trimmed and set directly, so it must be non-null.
        AppUtils.setText(new StringBuilder().append(activity.getResources().
                getString(R.string.program_name_title)).append(" : "),item.programName,holder.programNameLabel);
        holder.activityNameLabel.setText(new StringBuilder().append(activity.getResources().getString(R.string.activity_name_title)).append(" : ")
        .append(item.activityName.trim()).toString());

        AppUtils.setText(new StringBuilder().append(activity.getResources().getString(R.string.durtion)).
                append(" : "),item.perMonthQuantity,holder.durationLabel);
        AppUtils.setText(new StringBuilder().append(activity.getResources().
                getString(R.string.service_di)).append(" : "),item.activityValue,holder.serviceLabel);
        // flagDays must be non-null. "Red" is matched ignoring case.
        if(item.flagDays.equalsIgnoreCase("Red")){
             holder.cardView.setCardBackgroundColor(Color.parseColor("#e74c3c"));
        }

        // for parrtial approval

        if(item.status != null) {
            // An empty status unchecks the approve button and full approval checks it. A null
            // status, or any other status, leaves the button as the layout or an earlier bind left
            // it.
            if (item.status.equalsIgnoreCase("")) {
                holder.approveRadio.setChecked(false);
            } else if (item.status.equals("पूर्ण स्वीकृत")) {
                holder.approveRadio.setChecked(true);
            }
        }

        // With resubmitted null, the partial approval button keeps whatever visibility it already
        // has.
        if(item.resubmitted != null){
            // A resubmitted entry ("1") hides partial approval and gets the re-entry color.
            // Binding also sets item.flag to "1".
            if(item.resubmitted.equalsIgnoreCase("1")){
                holder.partialApprovalRadio.setVisibility(View.GONE);
                item.flag = "1";
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.re_entry));
            } else if(item.activityValue.equalsIgnoreCase("0")) {
                holder.partialApprovalRadio.setVisibility(View.GONE);
            } else{
                holder.partialApprovalRadio.setVisibility(View.VISIBLE);
            }
        }

        // check for decision
        holder.approveRadioGroup.setOnCheckedChangeListener(new ApprovalCheckListener(this,holder, item));
        // This listener also keeps the choice on the row's own item, which the row's submit sends.
        holder.resubmitRadioGroup.setOnCheckedChangeListener(new ReviewDecisionListener(this,holder));
        // The reason watcher is built from the adapter and holder only. The approve-group
        // listener, by contrast, also gets the item.
        holder.reasonEdit.addTextChangedListener(new ApprovalReasonWatcher(this,holder));
        // submit approve data
        holder.seeMoreButton.setOnClickListener(new ApprovalSubmitListener(this,item));
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list itself, not a copy, along with the asha, month and year it stands for.
     */
    public ApproveListAdapter(AnmApproveDisapproveActivity activity, List<ApprovalItem> items,String ashaId,String month,String year){
        this.activity = activity;
        this.items = items;
		this.ashaId = ashaId;
		this.month = month;
		this.year = year;
    }

    /**
     * Caches the row's views so that binds and listeners reach them through fields. The approve
     * group drives item.status and the resubmit group drives decision.
     */
    public class ApproveViewHolder extends RecyclerView.ViewHolder {
        public TextView durationLabel,serviceLabel,programNameLabel,activityNameLabel;
        public RadioGroup approveRadioGroup,resubmitRadioGroup;
        public LinearLayout inputLayout;
        public EditText reasonEdit;
        public Button seeMoreButton;
        public CardView cardView;
        public RadioButton approveRadio;
        public RadioButton partialApprovalRadio;

        public ApproveViewHolder(View itemView) {
            super(itemView);
            durationLabel = (TextView) itemView.findViewById(R.id.duration_val);
            serviceLabel = (TextView) itemView.findViewById(R.id.service_val);
            programNameLabel = (TextView) itemView.findViewById(R.id.program_name);
            activityNameLabel = (TextView) itemView.findViewById(R.id.activity_name);
            inputLayout = (LinearLayout) itemView.findViewById(R.id.input_layout);
            reasonEdit = (EditText) itemView.findViewById(R.id.reason_edittext);
            approveRadioGroup = (RadioGroup) itemView.findViewById(R.id.approve_disapprove_radiogroup);
            approveRadio = (RadioButton) itemView.findViewById(R.id.approve);
            seeMoreButton = (Button) itemView.findViewById(R.id.see_more);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            resubmitRadioGroup = (RadioGroup) itemView.findViewById(R.id.approve_disapprove_radiogroup_resubmit);
            LinearLayout approveRadioLayout = (LinearLayout) itemView.findViewById(R.id.radio_layout_renter);
            LinearLayout resubmitRadioLayout = (LinearLayout) itemView.findViewById(R.id.resubmit_radio_layout);
            partialApprovalRadio = (RadioButton) itemView.findViewById(R.id.partial_approval);
            RadioButton rejectRadio = (RadioButton) itemView.findViewById(R.id.reject);
        }
    }
}
