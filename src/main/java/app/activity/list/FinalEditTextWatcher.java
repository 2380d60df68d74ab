package app.activity.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.model.ActivityEntry;

/**
 * Sends a row's edited value to the activity on every text change.
 */
public class FinalEditTextWatcher implements TextWatcher {

    public final FinalListAdapter adapter;
    public final FinalListAdapter.FinalHolder holder;
    public final ActivityEntry item;

    public FinalEditTextWatcher(FinalListAdapter adapter,
                                FinalListAdapter.FinalHolder holder,
                                ActivityEntry item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // monthName is adapter-wide, so an empty field empties it rather than keeping the last
        // text of any row.
        if (s.length() != 0) {
            adapter.monthName = holder.valueEdit.getText().toString().trim();
        } else {
            adapter.monthName = "";
        }

        // Also runs when the field is cleared, sending the empty value.
        adapter.activity.addReportRecord(
                item.monthOfService,
                item.activityId,
                item.yearOfService,
                item.ashaId,
                item.serviceId,
                adapter.monthName
        );
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
