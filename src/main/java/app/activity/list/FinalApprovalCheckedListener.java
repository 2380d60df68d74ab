/*
 * Sends a row's yes/no choice on the final list to the activity as soon as it changes. Each change
 * calls addReportRecord with the entry's month, activity id, year, asha id and service id, in that
 * order, plus the answer text; nothing is stored on the adapter. Button text other than the two
 * answers sends nothing.
 */
package app.activity.list;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.data.model.ActivityEntry;

/**
 * Sends a row's yes/no radio choice, with its ids and amount, to the activity's addReportRecord.
 */
public class FinalApprovalCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final FinalListAdapter adapter;
    public final FinalListAdapter.FinalHolder holder;
    public final ActivityEntry item;

    public FinalApprovalCheckedListener(FinalListAdapter adapter,
                                        FinalListAdapter.FinalHolder holder,
                                        ActivityEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the newly checked button inside this row's radioGroup; its label alone
        // picks which answer text is sent.
        RadioButton selectedRadioButton =
                holder.radioGroup.findViewById(checkedId);
        String selectedText =
                selectedRadioButton.getText().toString();

        if (selectedText.equals("हाँ")) {
            adapter.activity.addReportRecord(
                    item.monthOfService,
                    item.activityId,
                    item.yearOfService,
                    item.ashaId,
                    item.serviceId,
                    "हाँ"
            );
        } else if (selectedText.equals("नहीं")) {
            adapter.activity.addReportRecord(
                    item.monthOfService,
                    item.activityId,
                    item.yearOfService,
                    item.ashaId,
                    item.serviceId,
                    "नहीं"
            );
        }
    }
}
