/*
 * Reacts to the first radio group of an approval row, and the checked button's label alone picks
 * the branch. Full approval clears and hides the reason input and sets the item's status. Full
 * rejection shows the reason input and sets the status. Partial approval opens the details screen.
 * A label matching none of the three does nothing.
 */
package app.anm.approval;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.talbenix.ashaaccount.activities.anm.AnmDeatilsActivity;

import app.model.ApprovalItem;

public class ApprovalCheckListener implements RadioGroup.OnCheckedChangeListener
{
	public final ApproveListAdapter adapter;
	public final ApproveListAdapter.ApproveViewHolder holder;
	public final ApprovalItem item;
	
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = holder.approveRadioGroup.findViewById(i);
        String val = radioButton.getText().toString();
        if(val.equals("पूर्ण स्वीकृत")){
           // The text is cleared before the input is hidden, so a reason typed under rejection
           // does not stay in the field after switching to full approval.
           holder.reasonEdit.setText("");
            holder.inputLayout.setVisibility(View.GONE);
            item.status = "पूर्ण स्वीकृत";
        }else if(val.equals("आंशिक स्वीकृति")){
            // The partial branch leaves item.status unchanged. It only opens the details
            // screen for this entry of this asha, month and year.
            Intent openDetailsIntent = new Intent(adapter.activity, AnmDeatilsActivity.class);
            openDetailsIntent.putExtra("item_id", item.id);
            // Month, year and asha id come from the adapter and are the same for every row. Item
            // id, activity id and the two names come from this row's item.
            openDetailsIntent.putExtra("month_val", adapter.month);
            openDetailsIntent.putExtra("year_val", adapter.year);
            openDetailsIntent.putExtra("activity_id_pass", item.activityId);
            openDetailsIntent.putExtra("asha_id_val", adapter.ashaId);
            openDetailsIntent.putExtra("program_name", item.programName);
            openDetailsIntent.putExtra("activity_name",item.activityName);
            adapter.activity.startActivity(openDetailsIntent);
        }else if(val.equals("पूर्ण अस्वीकृत")) {
            holder.inputLayout.setVisibility(View.VISIBLE);
            item.status = "पूर्ण अस्वीकृत";
        }
    };
	public ApprovalCheckListener(ApproveListAdapter adapter,ApproveListAdapter.ApproveViewHolder holder,ApprovalItem item)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

}
