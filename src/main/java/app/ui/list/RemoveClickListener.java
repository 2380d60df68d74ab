/*
 * Handles the remove button on a detail row. It first hides the row's submit area, text field,
 * title and radio choices. Then, only if the entry has a serviceId, it parses that id onto
 * BackDetailActivity, stores the row position there and shows a confirmation dialog. This keeps
 * the id and position on the activity while the dialog is showing.
 */
package app.ui.list;

import android.view.View;

import app.account.dialog.AccountDialogs;
import app.data.model.ActivityEntry;
import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;

public class RemoveClickListener implements View.OnClickListener {
    public final DetailsAdapter owner;
    public final DetailsAdapter.DetailViewHolder holder;
    public final ActivityEntry entry;
    public final int position;

    public RemoveClickListener(DetailsAdapter owner, DetailsAdapter.DetailViewHolder holder, ActivityEntry entry, int position) {
        this.owner = owner;
        this.holder = holder;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The controls are hidden before the id check, so an entry without a serviceId still
        // collapses its inputs, but no dialog is shown.
        holder.submitLayout.setVisibility(View.GONE);
        holder.editTextValue.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.radioLayout.setVisibility(View.GONE);
        String str = entry.serviceId;
        if (str != null) {
            BackDetailActivity activity = owner.activity;
            // The id must be a decimal number; text such as "" makes parseLong throw
            // NumberFormatException before the dialog is shown.
            activity.serviceId = Long.parseLong(str);
            // This is the position captured when the listener was made during binding.
            activity.selectedPosition = position;
            activity.alertHelper = new AccountDialogs();
            activity.alertHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_text), activity.getResources().getString(R.string.before_remove_alert));
        }
    }
}
