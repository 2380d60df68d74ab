package app.anm.approval;

import android.view.View;

import app.data.model.ActivityEntry;

public class ShowEditClickListener implements View.OnClickListener
{
	public final DetailsListAdapter adapter;
	public final DetailsListAdapter.DetailsViewHolder holder;
	public final ActivityEntry item;
	
	@Override
    public void onClick(View view) {
        holder.submitLayout.setVisibility(View.VISIBLE);
        // The type of this row's own entry: "Radio" (any case) shows the choices; other types show
        // the text field.
        if("Radio".equalsIgnoreCase(item.entryType)) {
            holder.titleLabel.setVisibility(View.VISIBLE);
            holder.radioLayout.setVisibility(View.VISIBLE);
            holder.reasonEdit.setVisibility(View.GONE); // for text only
        } else{
            holder.radioLayout.setVisibility(View.GONE); // for text only
            holder.reasonEdit.setVisibility(View.VISIBLE);
        }
    }
	
	public ShowEditClickListener(DetailsListAdapter adapter,DetailsListAdapter.DetailsViewHolder holder,ActivityEntry item)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
}
