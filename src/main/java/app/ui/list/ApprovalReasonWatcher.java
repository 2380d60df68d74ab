/*
 * Copies every edit of a row's reason field into the adapter's shared reportType and into the
 * remarks of the item at the holder's current adapter position.
 */
package app.ui.list;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed rejection reason as the adapter's reportType and as the row's own remarks.
 */
public class ApprovalReasonWatcher implements TextWatcher {
    public final ApprovalAdapter adapter;
    public final ApprovalAdapter.ApprovalViewHolder holder;

    public ApprovalReasonWatcher(ApprovalAdapter adapter, ApprovalAdapter.ApprovalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        adapter.reportType = holder.reasonEdit.getText().toString().trim();
        // The position is read at each edit rather than kept from construction, so the reason goes
        // to the item the holder shows now, even after the holder is bound to another row.
        adapter.items.get(holder.getAdapterPosition()).remarks = adapter.reportType;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
