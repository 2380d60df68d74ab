/*
 * Queues a yes or no answer for a detail row. When the row's radio group changes to "हाँ" or
 * "नहीं", the label is passed with the entry's month, activity id, year, ashaId and serviceId to
 * the owning activity's addPendingUpload. Both branches gather the same entry values and differ
 * only in the text. Any other label returns without queuing.
 */
package app.ui.list;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.data.model.ActivityEntry;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;

public class DecisionRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityEntry entry;
    public final DetailsAdapter owner;
    public final DetailsAdapter.DetailViewHolder holder;

    public DecisionRadioListener(DetailsAdapter detailsAdapter, DetailsAdapter.DetailViewHolder view, ActivityEntry entry) {
        this.owner = detailsAdapter;
        this.holder = view;
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is searched within this row's own group, so the label read belongs to
        // this row.
        RadioButton selected = (RadioButton) holder.actionRadioGroup.findViewById(checkedId);
        String value = selected.getText().toString();
        BackDetailActivity activity;
        String ashaId;
        String month;
        String activityId;
        String year;
        String serviceId;
        String text;
        // Only these exact labels match, so changing the radio texts in the layout stops answers
        // from being queued.
        if (value.equals("हाँ")) {
            activity = owner.activity;
            ashaId = entry.ashaId;
            month = entry.monthOfService;
            activityId = entry.activityId;
            year = entry.yearOfService;
            serviceId = entry.serviceId;
            text = "हाँ";
        } else if (value.equals("नहीं")) {
            activity = owner.activity;
            ashaId = entry.ashaId;
            month = entry.monthOfService;
            activityId = entry.activityId;
            year = entry.yearOfService;
            serviceId = entry.serviceId;
            text = "नहीं";
        } else {
            return;
        }
        // The argument order, month, activityId, year, ashaId, serviceId, then the value, must
        // match addPendingUpload, and ReasonTextWatcher queues its text in the same order.
        activity.addPendingUpload(month, activityId, year, ashaId, serviceId, text);

    }
}
