/*
 * Opens the next screen for a tapped asha: the file status screen when the adapter's action is
 * "file_status" in any case, and the approve/disapprove screen otherwise. Both intents get the
 * same extras from the item. Code is the selected id, amount is the role id, title is the name and
 * date is the subcenter.
 */
package app.anm.approval;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;
import org.talbenix.ashaaccount.activities.anm.AnmFileStatus;

import app.model.ListItemData;

public class OpenActivityClickListener implements View.OnClickListener
{
	public final AshaListAdapter adapter;
	public final ListItemData item;
	
	@Override
    public void onClick(View view) {
        // open asha details list
        if(adapter.action.equalsIgnoreCase("file_status") ){
            adapter.launchIntent = new Intent(adapter.activity, AnmFileStatus.class);
            adapter.launchIntent.putExtra("asha_selected_id",item.code);
            adapter.launchIntent.putExtra("asha_selected_role_id",item.amount);
            adapter.launchIntent.putExtra("asha_name",item.title);
        }else {
            adapter.launchIntent = new Intent(adapter.activity, AnmApproveDisapproveActivity.class);
            adapter.launchIntent.putExtra("asha_selected_id",item.code);
            adapter.launchIntent.putExtra("asha_selected_role_id",item.amount);
            adapter.launchIntent.putExtra("asha_name",item.title);

        }

        // Added after the branch, so whichever intent was built carries it.
        adapter.launchIntent.putExtra("asha_subcenter",item.date);
        adapter.activity.startActivity(adapter.launchIntent);
    }
	
	public OpenActivityClickListener(AshaListAdapter adapter,ListItemData item)
	{
		this.adapter = adapter;
		this.item = item;
	}
}
