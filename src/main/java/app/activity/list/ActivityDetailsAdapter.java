/*
 * Binds each ActivityEntry to a row_activity_details row and hands the row's controls to separate
 * listener classes. On each bind the adapter builds new RemoveClickListener,
 * RadioToggleClickListener, ApprovalCheckedListener, EditTextWatcher and SubmitClickListener
 * objects that hold this adapter and the holder, and most of them also hold the item. Those
 * listeners read and write the adapter's public fields, so a choice made on one row can be seen
 * when another row is submitted. Binding itself writes selectedValue on every row and usedCount on
 * rows with markedDelete "1", so what the toggle and submit see depends on which rows were bound
 * last.
 */
package app.activity.list;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.AshaActivityDetail;
import app.data.model.ActivityEntry;
import app.util.AppUtils;

/**
 * Lists activity entries with service date, entered or accepted value and rejector. Rows with
 * rejected "1" also get remove, re-entry and resubmit controls. Input state is kept in adapter
 * fields that all rows' listeners share.
 */
public class ActivityDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Screen that owns the list. It supplies string resources and takes the ids, dialogs and
     * submissions that the listeners hand it.
     */
    public AshaActivityDetail activity;
    /**
     * Held by reference. position indexes into it and its size is the item count, so it must not
     * change without notifying the adapter.
     */
    public List<ActivityEntry> items;
    /**
     * Must be non-null. "Radio" in any case selects the yes/no controls, both at bind and in
     * RadioToggleClickListener; any other value means a number field.
     */
    public String inputType;
    /**
     * Answer waiting to be resubmitted, null until a radio choice or a number submit sets it.
     * There is one value for all rows: ApprovalCheckedListener and SubmitClickListener overwrite
     * it, and a Radio submit sends whatever it holds.
     */
    public String enteredValue;
    /**
     * Must be non-null; "final_submission" in any case hides the title and the radio controls
     * while binding.
     */
    public String status;
    /**
     * Set by SubmitClickListener to limit minus usedCount and passed to the activity's
     * showValidationError.
     */
    public int remaining;
    /**
     * Count already used. RadioToggleClickListener sets it from selectedValue, binding a
     * markedDelete "1" row sets it to 0, and a number submit recomputes it.
     */
    public int usedCount;
    /**
     * activityValue of the row bound most recently, not of the row being touched.
     */
    public String selectedValue;
    /**
     * Upper bound for a number entry, parsed by SubmitClickListener from the item's enteredValue;
     * it is 0 when that value is empty.
     */
    public int limit;

    /**
     * Called when the detail screen is left. The adapter keeps no state across screens (all of it
     * lives in instances), so there is nothing to clear.
     */
    public static void reset() {
    }

    /**
     * Only these four fields are set here; enteredValue starts null and the counts start at 0.
     */
    public ActivityDetailsAdapter(AshaActivityDetail activity,
                                  List<ActivityEntry> items,
                                  String inputType,
                                  String status) {
        this.activity = activity;
        this.items = items;
        this.inputType = inputType;
        this.status = status;
    }

    /**
     * Looks each row view up once so binding and the listeners can reach the views through the
     * holder.
     */
    public class ActivityDetailsViewHolder extends RecyclerView.ViewHolder {

        public TextView programNameView;
        public TextView enteredDataView;
        public TextView titleView;
        public LinearLayout radioLayout;
        public RadioGroup actionRadioGroup;
        public EditText editTextVal;
        public LinearLayout removeExistingLayout;
        public LinearLayout addExistingLayout;
        public TextView rejectedByView;
        public TextView enteredValView;
        public LinearLayout submitLayout;
        public Button reSubmitButton;

        public ActivityDetailsViewHolder(View itemView) {
            super(itemView);

            programNameView = itemView.findViewById(R.id.program_name);
            enteredDataView = itemView.findViewById(R.id.entred_data);
            titleView = itemView.findViewById(R.id.title);
            radioLayout = itemView.findViewById(R.id.radio_layout);
            actionRadioGroup = itemView.findViewById(R.id.action_radio_group);

            RadioButton actionYesRadioBtn = itemView.findViewById(R.id.action_yes);
            RadioButton actionNoRadioBtn = itemView.findViewById(R.id.action_no);

            editTextVal = itemView.findViewById(R.id.edit_text_val);
            removeExistingLayout = itemView.findViewById(R.id.remove_existing);
            addExistingLayout = itemView.findViewById(R.id.add_existing);
            rejectedByView = itemView.findViewById(R.id.rejected_by_val);
            enteredValView = itemView.findViewById(R.id.entered_val);
            submitLayout = itemView.findViewById(R.id.submit_layout);
            reSubmitButton = itemView.findViewById(R.id.re_submit);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(
                parent,
                org.talbenix.ashaaccount.R.layout.row_activity_details,
                parent,
                false
        );
        // Every row comes from row_activity_details, wrapped in a holder that finds its views
        // once.
        return new ActivityDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ActivityDetailsViewHolder.
        ActivityDetailsViewHolder mHolder = (ActivityDetailsViewHolder) holder;
        ActivityEntry item = items.get(position);

        // Reused rows keep their earlier visibility: the title is hidden here but shown again only
        // by RadioToggleClickListener.
        if (status.equalsIgnoreCase("final_submission")) {
            mHolder.titleView.setVisibility(View.GONE);
        }

        // A null date leaves programNameView with whatever text the reused row already had.
        if (item.dateOfService != null) {
            // Date part is month/day/year
            String[] entryDate = item.dateOfService.split(" ")[0].split("/");
            // The month/day/year date part is shown as day-month-year. dateOfService needs three
            // slash-separated parts before its first space, or indexing throws.
            AppUtils.setText(
                    new StringBuilder().append(activity.getResources().getString(R.string.service_di)).append(" : ")
                            .append(entryDate[1]).append("-").append(entryDate[0]).append("-"),
                    entryDate[2],
                    mHolder.programNameView
            );
        }

        // Overwritten on every bind, so after scrolling it holds the last bound row's
        // activityValue, which RadioToggleClickListener parses as usedCount.
        selectedValue = item.activityValue;

        if (inputType.equalsIgnoreCase("Radio")) {
            if (status.equalsIgnoreCase("final_submission")) {
                mHolder.radioLayout.setVisibility(View.GONE);
            }

            mHolder.editTextVal.setVisibility(View.GONE);

            // Only the two fixed answers are written here; any other activityValue leaves
            // enteredDataView to the rejectedValues step below.
            if (selectedValue != null) {
                if (selectedValue.equals("नहीं")) {
                    AppUtils.setText(
                            new StringBuilder().append(activity.getResources().getString(R.string.entred_data)),
                            " : नहीं",
                            mHolder.enteredDataView
                    );
                } else if (selectedValue.equals("हाँ")) {
                    AppUtils.setText(
                            new StringBuilder().append(activity.getResources().getString(R.string.entred_data)),
                            " : हाँ",
                            mHolder.enteredDataView
                    );
                }
            }
        } else {
            // Number entries never show the radio layout. The number field is hidden only for
            // final_submission; otherwise it keeps its current visibility until the toggle shows
            // it.
            if (status.equalsIgnoreCase("final_submission")) {
                mHolder.radioLayout.setVisibility(View.GONE);
                mHolder.editTextVal.setVisibility(View.GONE);
            } else {
                mHolder.radioLayout.setVisibility(View.GONE);
            }
        }

        // Only rejected "1" shows the remove, add and submit controls. Null or any other value
        // hides them.
        if (item.rejected != null && item.rejected.equalsIgnoreCase("1")) {
            mHolder.removeExistingLayout.setVisibility(View.VISIBLE);
            mHolder.addExistingLayout.setVisibility(View.VISIBLE);
            mHolder.submitLayout.setVisibility(View.VISIBLE);

            // A null enteredValue leaves enteredValView untouched; an empty enteredValue hides it.
            if (item.enteredValue != null) {
                if (!item.enteredValue.equalsIgnoreCase("")) {
                    mHolder.enteredValView.setVisibility(View.VISIBLE);
                    AppUtils.setText(
                            new StringBuilder().append(activity.getResources().getString(R.string.entred_value))
                                    .append(" : "),
                            item.enteredValue,
                            mHolder.enteredValView
                    );
                } else {
                    mHolder.enteredValView.setVisibility(View.GONE);
                }
            }
        } else {
            mHolder.removeExistingLayout.setVisibility(View.GONE);
            mHolder.addExistingLayout.setVisibility(View.GONE);
            mHolder.submitLayout.setVisibility(View.GONE);
        }

        // rejectedValues must not be null. A value of "-" hides the rejected-by line and shows the
        // plain entered value.
        if (item.rejectedValues.equalsIgnoreCase("-")) {
            mHolder.rejectedByView.setVisibility(View.GONE);
            // Back to the plain text colour, which a rejected row bound here before made green
            mHolder.enteredDataView.setTextColor(mHolder.programNameView.getTextColors());

            if (selectedValue != null) {
                AppUtils.setText(
                        new StringBuilder().append(activity.getResources().getString(R.string.entred_data))
                                .append(" : "),
                        selectedValue,
                        mHolder.enteredDataView
                );
            }
        } else {
            if (selectedValue != null) {
                // Any rejectedValues other than "-" treats the value as accepted and colours it
                // green.
                mHolder.enteredDataView.setTextColor(Color.parseColor("#1e824c"));

                // A null markedDelete and any value other than "1" both show selectedValue under
                // the accepted label.
                if (item.markedDelete != null) {
                    // markedDelete "1" shows the accepted value as 0 and resets the shared
                    // usedCount.
                    if (item.markedDelete.equalsIgnoreCase("1")) {
                        usedCount = 0;
                        AppUtils.setText(
                                new StringBuilder().append(activity.getResources().getString(R.string.accepted_data)),
                                " : 0",
                                mHolder.enteredDataView
                        );
                    } else {
                        AppUtils.setText(
                                new StringBuilder().append(activity.getResources().getString(R.string.accepted_data))
                                        .append(" : "),
                                selectedValue,
                                mHolder.enteredDataView
                        );
                    }
                } else {
                    AppUtils.setText(
                            new StringBuilder().append(activity.getResources().getString(R.string.accepted_data))
                                    .append(" : "),
                            selectedValue,
                            mHolder.enteredDataView
                    );
                }
            }

            // The rejector line is made visible again here because the "-" branch may have hidden
            // it on a reused holder.
            mHolder.rejectedByView.setVisibility(View.VISIBLE);
            mHolder.rejectedByView.setTextColor(Color.parseColor("#f39c12"));
            AppUtils.setText(
                    new StringBuilder().append(activity.getResources().getString(R.string.rejected_by))
                            .append(" : "),
                    item.rejectedValues,
                    mHolder.rejectedByView
            );
        }

        // position is the index at bind time. It stays correct only while rows above it are not
        // added or removed without a rebind.
        mHolder.removeExistingLayout.setOnClickListener(
                new RemoveClickListener(this, mHolder, item, position)
        );

        // Tapping the add layout reopens input, choosing radio or number from inputType.
        mHolder.addExistingLayout.setOnClickListener(
                new RadioToggleClickListener(this, mHolder)
        );

        // The radio choice goes to the adapter's enteredValue and to the activity's detailsCache;
        // the item itself is not changed.
        mHolder.actionRadioGroup.setOnCheckedChangeListener(
                new ApprovalCheckedListener(this, mHolder, item)
        );

        // The set calls above replace the previous listener, but add keeps any watcher an earlier
        // bind put on this reused field.
        mHolder.editTextVal.addTextChangedListener(
                new EditTextWatcher(this, mHolder)
        );

        // entryType must be non-null here, since Log.d does not accept a null message.
        Log.d("data_check_val", item.entryType);

        // The submit handler branches on item.entryType, while binding and the toggle use the
        // adapter's inputType. Both must agree for a row's controls to match its validation.
        mHolder.reSubmitButton.setOnClickListener(
                new SubmitClickListener(this, item, mHolder)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
