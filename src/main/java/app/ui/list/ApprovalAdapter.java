/*
 * Binds each ApprovalItem to a card with program, activity, amount, duration and service lines,
 * restores the approve choice from the item's status, and colors the card from flagDays and
 * resubmitted. Each bind attaches per-row listeners: ApprovalRadioListener on the approve group,
 * ResubmitRadioListener on the resubmit group, a reason watcher, and SubmitClickListener on the
 * see-more button. Those listeners write choices back onto the bound item and onto this adapter,
 * and the submit reads them from the item. The items list is therefore the state shared by
 * binding, user input and sending. The activity, ashaId, monthVal and yearVal are kept so a row
 * can open the partial-approval screen.
 */
package app.ui.list;

import android.graphics.Color;
import android.view.LayoutInflater;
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

import app.model.ApprovalItem;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;

/**
 * RecyclerView adapter for ApprovalItem data.
 */
public class ApprovalAdapter extends RecyclerView.Adapter {

    /**
     * Shared by all rows; the submit listener sends the row's own remarks instead.
     */
    public String reportType;
    /**
     * The last resubmit choice made on any row, "1" or "0", as written by ResubmitRadioListener;
     * the submit reads the item's own decision, not this field.
     */
    public String decision;

    /**
     * Used for resource strings, for starting the partial-approval screen and as the target that
     * receives a row's submit values.
     */
    public BackApproveDisApproveActivity activity;
    public List<ApprovalItem> items;
    public String ashaId;
    public String monthVal;
    public String yearVal;

    /**
     * The list is kept as passed, not copied, so ApproveAllListener's changes to the activity's
     * entries reach the rows on the next rebind.
     */
    public ApprovalAdapter(BackApproveDisApproveActivity approveDisApproveActivity, List<ApprovalItem> items, String ashaId, String monthVal, String yearVal) {
        this.activity = approveDisApproveActivity;
        this.items = items;
        this.ashaId = ashaId;
        this.monthVal = monthVal;
        this.yearVal = yearVal;
    }

    @Override
    public ApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_back_approvee_disaprove, parent, false);
        return new ApprovalViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApprovalViewHolder vh = (ApprovalViewHolder) holder;
        // Marking the holder non-recyclable keeps RecyclerView from handing this row's views, and
        // the listeners attached below, to another position.
        vh.setIsRecyclable(false);
        ApprovalItem item = this.items.get(position);

        TextView textView = vh.programNameView;
        StringBuilder sbProgram = new StringBuilder();
        // Each line is built as the resource title, then " : ", then one item field, so a null
        // field shows as the text "null".
        sbProgram.append(this.activity.getResources().getString(R.string.program_name_title));
        sbProgram.append(" : ");
        sbProgram.append(item.programName);
        textView.setText(sbProgram.toString());

        TextView textView2 = vh.activityNameView;
        StringBuilder sbActivity = new StringBuilder();
        sbActivity.append(this.activity.getResources().getString(R.string.activity_name_title));
        sbActivity.append(" : ");
        sbActivity.append(item.activityName);
        textView2.setText(sbActivity.toString());

        // These three lines are always hidden for approval rows.
        vh.centerView.setVisibility(View.GONE);
        vh.stateView.setVisibility(View.GONE);
        vh.nhmView.setVisibility(View.GONE);

        TextView textView3 = vh.amountView;
        StringBuilder sbAmount = new StringBuilder();
        sbAmount.append(this.activity.getResources().getString(R.string.amount_title));
        sbAmount.append(" : ");
        sbAmount.append(item.amount);
        textView3.setText(sbAmount.toString());

        TextView textView4 = vh.durationView;
        StringBuilder sbDuration = new StringBuilder();
        sbDuration.append(this.activity.getResources().getString(R.string.durtion));
        sbDuration.append(" : ");
        sbDuration.append(item.perMonthQuantity);
        textView4.setText(sbDuration.toString());

        TextView textView5 = vh.serviceView;
        StringBuilder sbService = new StringBuilder();
        sbService.append(this.activity.getResources().getString(R.string.service_di));
        sbService.append(" : ");
        sbService.append(item.activityValue);
        textView5.setText(sbService.toString());

        // flagDays must not be null. Only "red", in any case, changes the background; other
        // values leave the inflated color.
        if(item.flagDays.equalsIgnoreCase("Red")){
            vh.cardView.setCardBackgroundColor(Color.parseColor("#e74c3c"));
        }

        String status = item.status;
        if (status != null) {
            if (status.equalsIgnoreCase("")) {
                // An empty status unchecks approve, which is how an unchecked approve-all clears
                // every row on rebind; null or any other text leaves the button as it is.
                vh.approveButton.setChecked(false);
            } else {
                if (status.equals("पूर्ण स्वीकृत")) {
                    vh.approveButton.setChecked(true);
                }
            }
        }

        // The listener is attached after the checked state is restored, so restoring it in this
        // bind does not run this new listener.
        vh.approveGroup.setOnCheckedChangeListener(new ApprovalRadioListener(this, vh, item));

        // A resubmitted row ("1") hides partial approval, gets flag "1" for the submit and takes
        // the re-entry color. A null value leaves partial approval as inflated.
        if (item.resubmitted != null) {
            if (item.resubmitted.equalsIgnoreCase("1")) {
                vh.partialButton.setVisibility(View.GONE);
                item.flag = "1";
                // Because this comes after the flagDays check, a row with flagDays "Red" and
                // resubmitted "1" ends up with the re-entry color, not red.
                vh.cardView.setCardBackgroundColor(this.activity.getResources().getColor(R.color.re_entry));
            } else if (item.activityValue.equalsIgnoreCase("0")) {
                vh.partialButton.setVisibility(View.GONE);
            } else {
                vh.partialButton.setVisibility(View.VISIBLE);
            }
        }

        // The resubmit listener finds its item by the holder's current adapter position, not by
        // the position captured here.
        vh.resubmitGroup.setOnCheckedChangeListener(new ResubmitRadioListener(this, vh));

        vh.reasonEdit.addTextChangedListener(new ApprovalReasonWatcher(this, vh));

        // The see-more button submits this row's item with its own decision.
        vh.seeMoreButton.setOnClickListener(new SubmitClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        // The items list must not be null.
        return items.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so each bind can use them
     * directly.
     */
    public class ApprovalViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView centerView;

        public CardView cardView;
        public TextView durationView;
        public LinearLayout inputLayout;
        public TextView nhmView;
        public TextView activityNameView;
        public RadioButton approveButton;
        public RadioGroup approveGroup;
        public RadioButton partialButton;
        public RadioGroup resubmitGroup;
        public Button seeMoreButton;
        public TextView programNameView;
        public TextView serviceView;
        public TextView stateView;
        public EditText reasonEdit;

        public ApprovalViewHolder(View view) {
            super(view);
            programNameView = (TextView) view.findViewById(R.id.program_name);
            activityNameView = (TextView) view.findViewById(R.id.activity_name);
            centerView = (TextView) view.findViewById(R.id.center_val);
            stateView = (TextView) view.findViewById(R.id.state_val);
            nhmView = (TextView) view.findViewById(R.id.nhm_val);
            durationView = (TextView) view.findViewById(R.id.duration_val);
            serviceView = (TextView) view.findViewById(R.id.service_val);
            amountView = (TextView) view.findViewById(R.id.amount_value);
            inputLayout = (LinearLayout) view.findViewById(R.id.input_layout);
            reasonEdit = (EditText) view.findViewById(R.id.reason_edittext);
            approveGroup = (RadioGroup) view.findViewById(R.id.approve_disapprove_radiogroup);
            approveButton = (RadioButton) view.findViewById(R.id.approve);
            seeMoreButton = (Button) view.findViewById(R.id.see_more);
            cardView = (CardView) view.findViewById(R.id.card_view);
            resubmitGroup = (RadioGroup) view.findViewById(R.id.approve_disapprove_radiogroup_resubmit);
            LinearLayout layoutResubmit = (LinearLayout) view.findViewById(R.id.radio_layout_renter);
            LinearLayout resubmit_radio_layout = (LinearLayout) view.findViewById(R.id.resubmit_radio_layout);
            partialButton = (RadioButton) view.findViewById(R.id.partial_approval);
            RadioButton rejectButton = (RadioButton) view.findViewById(R.id.reject);
        }
    }
}
