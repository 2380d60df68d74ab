/*
 * Records a radio choice made in a detail row as a rejected case on the details activity, keyed by
 * the entry's month, activity id, year, asha id and service id. Only the two expected labels are
 * recorded, each passed on as its own text; any other label records nothing.
 */
package app.anm.approval;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.data.model.ActivityEntry;

public class ActionCheckListener implements RadioGroup.OnCheckedChangeListener
{
	public final DetailsListAdapter adapter;
	public final DetailsListAdapter.DetailsViewHolder holder;
	public final ActivityEntry item;
	
	@Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the newly checked button id. It is looked up inside this row's own group, so the
        // label read is from this row.
        RadioButton radioButton = holder.actionRadioGroup.findViewById(i);
        String val = radioButton.getText().toString();
        if(val.equals("हाँ")){
            adapter.activity.addRejectedCase(item.monthOfService,item.activityId,item.yearOfService,item.ashaId,item.serviceId,"हाँ");
        }else if(val.equals("नहीं")){
            adapter.activity.addRejectedCase(item.monthOfService,item.activityId,item.yearOfService,item.ashaId,item.serviceId,"नहीं");
        }
    }
	
	public ActionCheckListener(DetailsListAdapter adapter,DetailsListAdapter.DetailsViewHolder holder,ActivityEntry item)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}
}
