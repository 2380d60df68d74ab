/*
 * Handles the resubmit group on a resubmitted approval row. "मंजूर करें" clears the reason and
 * hides its input, then records "1". "अस्वीकार करें" records "0" and shows the reason input. Any
 * other label changes nothing.
 */
package app.ui.list;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The decision is written to the adapter and to the row's own item, which the row's submit button
 * reads.
 */
public class ResubmitRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ApprovalAdapter adapter;
    public final ApprovalAdapter.ApprovalViewHolder holder;

    public ResubmitRadioListener(ApprovalAdapter adapter, ApprovalAdapter.ApprovalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton selected = holder.resubmitGroup.findViewById(checkedId);
        String selectedValue = selected.getText().toString();
        if (selectedValue.equals("मंजूर करें")) {
            holder.reasonEdit.setText("");
            holder.inputLayout.setVisibility(View.GONE);
            adapter.decision = "1";
            // The position is read when the choice is made, so it indexes the item this holder
            // currently shows.
            adapter.items.get(holder.getAdapterPosition()).decision = "1";
        } else {
            if (selectedValue.equals("अस्वीकार करें")) {
                adapter.decision = "0";
                adapter.items.get(holder.getAdapterPosition()).decision = "0";
                // The input is shown after the decision is stored, so the reason typed next
                // belongs to a row already marked "0".
                holder.inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
