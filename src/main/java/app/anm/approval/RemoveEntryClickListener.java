/*
 * Starts removing one detail entry. It first hides the row's edit area. Then, if the entry has a
 * service id, it stores that id and the row's position on AnmDeatilsActivity and shows a confirm
 * dialog. The dialog is shown through a new AccountDialogs kept on the activity.
 */
package app.anm.approval;

import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.anm.AnmDeatilsActivity;

import app.data.model.ActivityEntry;
import app.account.dialog.AccountDialogs;

public class RemoveEntryClickListener implements View.OnClickListener
{
	public final DetailsListAdapter adapter;
	public final DetailsListAdapter.DetailsViewHolder holder;
	public final ActivityEntry item;
	public final int position;
	
	@Override
    public void onClick(View view) {
        // The edit area closes even when there is no service id and no dialog follows.
        holder.submitLayout.setVisibility(View.GONE);
        holder.reasonEdit.setVisibility(View.GONE);
        holder.titleLabel.setVisibility(View.GONE);
        holder.radioLayout.setVisibility(View.GONE);
        String serviceId = item.serviceId;
        if(serviceId != null) {
            // ask for confirmation before removing the entry
            AnmDeatilsActivity activity = adapter.activity;
            // serviceId must parse as a long. A non-numeric string throws NumberFormatException
            // before any dialog is shown.
            activity.serviceId = Long.parseLong(serviceId);
            activity.listPosition = position;
            activity.helper = new AccountDialogs();
            activity.helper.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_text),
                    activity.getResources().getString(R.string.before_remove_alert));
        }
    }
	
	public RemoveEntryClickListener(DetailsListAdapter adapter,DetailsListAdapter.DetailsViewHolder holder,ActivityEntry item,int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
	}
}
