/*
 * Asks for confirmation before an entry of the final list is removed. The click stores the entry's
 * serviceId and list position on the activity and opens a confirm dialog. The dialog is passed no
 * id, so those two activity fields are what identify the entry.
 */
package app.activity.list;

import android.view.View;

import org.talbenix.ashaaccount.R;
import app.account.dialog.AccountDialogs;
import app.data.model.ActivityEntry;

public class FinalRemoveClickListener implements View.OnClickListener {

    public final FinalListAdapter adapter;
    public final ActivityEntry item;
    public final int position;

    public FinalRemoveClickListener(FinalListAdapter adapter, ActivityEntry item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null serviceId does nothing, not even open the dialog.
        if (item.serviceId != null) {
            // serviceId must be a numeric string, or parseLong throws.
            adapter.activity.serviceId = Long.parseLong(item.serviceId);
            adapter.activity.selectedPosition = position;
            // A new dialog is made on each click, replacing the one kept on the activity.
            adapter.activity.dialogs = new AccountDialogs();
            adapter.activity.dialogs.showConfirmDialog(
                    adapter.activity,
                    adapter.activity.getResources().getString(R.string.alert_text),
                    adapter.activity.getResources().getString(R.string.before_remove_alert)
            );
        }
    }
}
