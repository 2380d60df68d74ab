/*
 * Starts removal of an entry from the activity details list. It first hides the row's number
 * field, title and radio layout. It then stores the entry's serviceId and position on
 * AshaActivityDetail and opens a confirm dialog; the dialog is given no id, so those activity
 * fields identify the entry.
 */
package app.activity.list;

import android.view.View;

import org.talbenix.ashaaccount.R;
import app.account.dialog.AccountDialogs;
import app.data.model.ActivityEntry;

public class RemoveClickListener implements View.OnClickListener {

    public final ActivityDetailsAdapter adapter;
    public final ActivityDetailsAdapter.ActivityDetailsViewHolder holder;
    public final ActivityEntry item;
    public final int position;

    public RemoveClickListener(ActivityDetailsAdapter adapter,
                               ActivityDetailsAdapter.ActivityDetailsViewHolder holder,
                               ActivityEntry item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The controls are hidden even when serviceId is null and no dialog follows.
        holder.editTextVal.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.GONE);
        holder.radioLayout.setVisibility(View.GONE);

        if (item.serviceId != null) {
            // serviceId must be numeric, or parseLong throws before the dialog opens.
            adapter.activity.serviceId = Long.parseLong(item.serviceId);
            adapter.activity.selectedIndex = position;
            // A new dialog is made on each click, replacing the one kept on the activity.
            adapter.activity.alertDialog = new AccountDialogs();
            adapter.activity.alertDialog.showConfirmDialog(
                    adapter.activity,
                    adapter.activity.getResources().getString(R.string.alert_text),
                    adapter.activity.getResources().getString(R.string.before_remove_alert)
            );
        }
    }
}
