package app.anm.approval;

import android.view.View;

public class ShowEditClickListener implements View.OnClickListener
{
	public final DetailsListAdapter adapter;
	public final DetailsListAdapter.DetailsViewHolder holder;
	
	@Override
    public void onClick(View view) {
        holder.submitLayout.setVisibility(View.VISIBLE);
        // actionType is adapter-wide and is overwritten on every bind. It holds the type of the
        // last row bound with a non-null type, not necessarily this row. "Radio" (any case) shows
        // the choices; other types show the text field.
        if(adapter.actionType.equalsIgnoreCase("Radio")) {
            holder.titleLabel.setVisibility(View.VISIBLE);
            holder.radioLayout.setVisibility(View.VISIBLE);
            holder.reasonEdit.setVisibility(View.GONE); // for text only
        } else{
            holder.radioLayout.setVisibility(View.GONE); // for text only
            holder.reasonEdit.setVisibility(View.VISIBLE);
        }
    }
	
	public ShowEditClickListener(DetailsListAdapter adapter,DetailsListAdapter.DetailsViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
}
