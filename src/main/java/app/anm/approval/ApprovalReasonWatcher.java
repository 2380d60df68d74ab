/*
 * Copies every edit of a row's reason field into the adapter's shared remarks and into the remarks
 * of the item at the holder's current position, so each listed item keeps its own reason.
 */
package app.anm.approval;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed rejection reason as the adapter's remarks and as the row's own remarks.
 */
public class ApprovalReasonWatcher implements TextWatcher
{
	public final ApproveListAdapter adapter;
	public final ApproveListAdapter.ApproveViewHolder holder;

	@Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit overwrites both values, clearing the field included, so an emptied field stores
        // an empty string.
        adapter.remarks = holder.reasonEdit.getText().toString().trim();
        adapter.items.get(holder.getAdapterPosition()).remarks = adapter.remarks;
    }

	public ApprovalReasonWatcher(ApproveListAdapter adapter,ApproveListAdapter.ApproveViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
}
