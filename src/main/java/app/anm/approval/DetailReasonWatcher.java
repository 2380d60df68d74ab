package app.anm.approval;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.model.ActivityEntry;

public class DetailReasonWatcher implements TextWatcher
{
	public final DetailsListAdapter adapter;
	public final DetailsListAdapter.DetailsViewHolder holder;
	public final ActivityEntry item;
	
	@Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke. adapter.reason is shared by the rows, so an empty field empties
        // it rather than sending another row's text for this item.
        if (s.length()!= 0)
            adapter.reason = holder.reasonEdit.getText().toString().trim();
        else
            adapter.reason = "";
        adapter.activity.addRejectedCase(item.monthOfService,item.activityId,item.yearOfService,item.ashaId,item.serviceId,adapter.reason);
    }
	
	public DetailReasonWatcher(DetailsListAdapter adapter,DetailsListAdapter.DetailsViewHolder holder,ActivityEntry item)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
}
