/*
 * Handles a yes/no choice in a row of the activity details list. The chosen answer goes into the
 * adapter's shared enteredValue, which SubmitClickListener sends for Radio entries. The activity's
 * detailsCache holds a ReportRecord for each entry whose latest answer is no, keyed by serviceId;
 * a later yes removes that record and a later no replaces it.
 */
package app.activity.list;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.data.model.ActivityEntry;
import app.data.model.ReportRecord;

public class ApprovalCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ActivityDetailsAdapter adapter;
    public final ActivityDetailsAdapter.ActivityDetailsViewHolder holder;
    public final ActivityEntry item;

    public ApprovalCheckedListener(ActivityDetailsAdapter adapter,
                                   ActivityDetailsAdapter.ActivityDetailsViewHolder holder,
                                   ActivityEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the newly checked button in this row's group, and its label text decides
        // the answer.
        RadioButton selectedRadioButton =
                holder.actionRadioGroup.findViewById(checkedId);
        String selectedText =
                selectedRadioButton.getText().toString();

        if (selectedText.equals("हाँ")) {
            // A "yes" drops the "no" record an earlier choice may have left for this entry
            adapter.activity.detailsCache.remove(item.serviceId);
            adapter.enteredValue = "हाँ";
        } else if (selectedText.equals("नहीं")) {
            // A "no" answer is also recorded on the activity, keyed by entry id
            ReportRecord record = new ReportRecord();
            // Each of the five ids must be a numeric string or valueOf throws; serviceId is stored
            // as a long and the rest as ints.
            record.recordId = Integer.valueOf(item.monthOfService);
            record.status = Integer.valueOf(item.yearOfService);
            record.months = Integer.valueOf(item.activityId);
            record.amountPaid = Long.valueOf(item.serviceId);
            record.createdAt = Integer.valueOf(item.ashaId);
            record.note = "नहीं";
            adapter.activity.detailsCache.put(item.serviceId, record);
            adapter.enteredValue = "नहीं";
        }
    }
}
