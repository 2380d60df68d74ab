package app.ui.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.model.ActivityEntry;

public class ReasonTextWatcher implements TextWatcher {

    public final DetailsAdapter owner;
    public final DetailsAdapter.DetailViewHolder holder;
    public final ActivityEntry entry;

    public ReasonTextWatcher(DetailsAdapter detailsAdapter, DetailsAdapter.DetailViewHolder view, ActivityEntry entry) {
        this.owner = detailsAdapter;
        this.holder = view;
        this.entry = entry;
    }

    /**
     * Runs on every change. Empty text empties the adapter's label, so clearing the field queues
     * an empty value rather than another row's text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() != 0) {
            owner.label = holder.editTextValue.getText().toString().trim();
        } else {
            owner.label = "";
        }
        // The label is adapter-wide; it now holds this field's text, queued against this entry's ids.
        owner.activity.addPendingUpload(entry.monthOfService, entry.activityId, entry.yearOfService, entry.ashaId, entry.serviceId, owner.label);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
