/*
 * Opens the follow-up screen for a tapped ASHA list row. An adapter mode of "file_status", in any
 * case, opens BackFileStatus; every other mode opens BackApproveDisApproveActivity. Both get the
 * same four extras from the entry, and the intent is kept on the adapter before it is started.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import app.model.ListItemData;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;
import org.talbenix.ashaaccount.activities.back.BackFileStatus;

public class OpenDetailClickListener implements View.OnClickListener {
    public final AshaListAdapter adapter;
    public final ListItemData entry;

    public OpenDetailClickListener(AshaListAdapter adapter, ListItemData entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The adapter's mode must not be null.
        if (adapter.mode.equalsIgnoreCase("file_status")) {
            adapter.selectedIntent = new Intent(adapter.activity, BackFileStatus.class);
            // The extras map code to asha_selected_id, amount to asha_selected_role_id, title to
            // asha_name and date to asha_subcenter; the opened screens read them by these keys.
            adapter.selectedIntent.putExtra("asha_selected_id", entry.code);
            adapter.selectedIntent.putExtra("asha_selected_role_id", entry.amount);
            adapter.selectedIntent.putExtra("asha_name", entry.title);
            adapter.selectedIntent.putExtra("asha_subcenter", entry.date);
        } else {
            adapter.selectedIntent = new Intent(adapter.activity, BackApproveDisApproveActivity.class);
            adapter.selectedIntent.putExtra("asha_selected_id", entry.code);
            adapter.selectedIntent.putExtra("asha_selected_role_id", entry.amount);
            adapter.selectedIntent.putExtra("asha_name", entry.title);
            adapter.selectedIntent.putExtra("asha_subcenter", entry.date);
        }
        adapter.activity.startActivity(adapter.selectedIntent);
    }
}
