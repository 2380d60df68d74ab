package app.anm.approval;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ReviewDecisionListener implements RadioGroup.OnCheckedChangeListener
{
	public final ApproveListAdapter adapter;
	public final ApproveListAdapter.ApproveViewHolder holder;
	
	public ReviewDecisionListener(ApproveListAdapter adapter,ApproveListAdapter.ApproveViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	
    /**
     * The result is written to adapter.decision, one value shared by every row, and to the row's
     * own item: "1" for the first label and "0" for the second. It stays null until a button is
     * picked.
     */
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = holder.resubmitRadioGroup.findViewById(i);
        String val = radioButton.getText().toString();
        if(val.equals("मंजूर करें")){
            holder.reasonEdit.setText("");
            holder.inputLayout.setVisibility(View.GONE);
            adapter.decision = "1";
            adapter.items.get(holder.getAdapterPosition()).decision = "1";
        }else if(val.equals("अस्वीकार करें")) {
            adapter.decision = "0";
            adapter.items.get(holder.getAdapterPosition()).decision = "0";
            holder.inputLayout.setVisibility(View.VISIBLE);
        }
    };
}
