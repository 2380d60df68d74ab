/*
 * Validates and resubmits a rejected entry of the activity details list. Radio entries send the
 * adapter's shared enteredValue. Number entries work out remaining as the limit from the item's
 * enteredValue minus the counted activityValue. The typed number is checked against remaining,
 * leading to submitRejectedEntry or to showValidationError with "empty" or "filled". Example:
 * enteredValue "10", activityValue "4" and markedDelete "0" give remaining 6; typing 7 shows
 * "filled" and clears the field, while typing 6 submits.
 */
package app.activity.list;

import android.util.Log;
import android.view.View;

import app.data.model.ActivityEntry;

public class SubmitClickListener implements View.OnClickListener {

    public final ActivityDetailsAdapter adapter;
    public final ActivityEntry item;
    public final ActivityDetailsAdapter.ActivityDetailsViewHolder holder;

    public SubmitClickListener(ActivityDetailsAdapter adapter,
                               ActivityEntry item,
                               ActivityDetailsAdapter.ActivityDetailsViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Branches on the item's entryType, which must be non-null, not on the adapter's
        // inputType.
        if (item.entryType.equalsIgnoreCase("Radio")) {
            // enteredValue is shared, so a choice made on any row counts here. null means no
            // choice or number submit has set it since the adapter was made.
            if (adapter.enteredValue != null) {
                adapter.activity.submitRejectedEntry(item.serviceId, adapter.enteredValue);
            } else {
                // remaining is whatever the last number submit left, or 0 if there was none.
                adapter.activity.showValidationError(adapter.remaining, 0, "empty");
            }
        } else {
            // item.enteredValue, markedDelete and activityValue must be non-null, and numeric
            // where parsed. These steps run outside the try below, so a bad value throws from
            // onClick.
            if (item.enteredValue.equalsIgnoreCase("")) {
                adapter.limit = 0;
            } else {
                adapter.limit = Integer.parseInt(item.enteredValue);
            }

            // When markedDelete is "1", the stored value is not counted and the full limit is
            // available.
            if (item.markedDelete.equalsIgnoreCase("1")) {
                adapter.usedCount = 0;
            } else {
                adapter.usedCount = Integer.parseInt(item.activityValue);
            }

            Log.d("data_check", adapter.limit + "  " + adapter.usedCount);
            // Remaining allowance is the limit minus what was already counted
            adapter.remaining = adapter.limit - adapter.usedCount;

            // Typed text that is not a number throws from parseInt and is only logged: no message
            // is shown and nothing is submitted.
            try {
                if (holder.editTextVal.getText().toString().length() == 0) {
                    adapter.activity.showValidationError(adapter.remaining, 0, "empty");
                } else {
                    // enteredValue is adapter-wide and shared by all rows, so it takes this row's text.
                    adapter.enteredValue = holder.editTextVal.getText().toString().trim();
                    int enteredNum = Integer.parseInt(adapter.enteredValue);
                    Log.d("data_check", adapter.remaining + "  difference" + adapter.usedCount);

                    if (holder.editTextVal.getText().toString().length() == 0) {
                        adapter.activity.showValidationError(adapter.remaining, enteredNum, "empty");
                    } else if (enteredNum > adapter.remaining) {
                        adapter.activity.showValidationError(adapter.remaining, enteredNum, "filled");
                        holder.editTextVal.setText("");
                    } else {
                        // Sends the trimmed typed text, now also held in the adapter-wide
                        // enteredValue.
                        adapter.activity.submitRejectedEntry(item.serviceId, adapter.enteredValue);
                    }
                }
            } catch (Exception exception) {
                Log.d("exception_adapter", "" + exception);
            }
        }
    }
}
