/*
 * Handles the final submit button in FinalActivityList. When actionType is "final_submission", it
 * opens ActitivesEntriesActivity for the current month and year. Otherwise it checks that every
 * activity has an entry and that a network is available, then runs SubmitActivitiesTask.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;
import app.account.dialog.AccountDialogs;

public class FinalSubmitClickListener implements View.OnClickListener {
    public final FinalActivityList list;

    public FinalSubmitClickListener(FinalActivityList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // actionType must be non-null, since equalsIgnoreCase is called on it; the comparison
        // ignores case.
        if(list.actionType.equalsIgnoreCase("final_submission")) {
            // Unlike the per-program opener, only month and year are passed here.
            list.intent = new Intent(list, ActitivesEntriesActivity.class);
            list.intent.putExtra("month_count", list.month_value);
            list.intent.putExtra("year_count", list.year_value);

            list.startActivity(list.intent);
        }
        else {
            // Otherwise every activity item needs a service entry. If arrayHashMap has fewer entries
            // than arrayList, submission stops with an alert. After that the network is
            // checked before SubmitActivitiesTask starts.
            if (list.arrayHashMap.size() < list.arrayList.size()) {
                // Returning here means neither the network check nor the submission task runs
                // while entries are missing.
                AccountDialogs.showOkDialog(list, list.getResources().getString(R.string.alert_text), list.getResources().getString(R.string.fileds_missing_alert));
                return;
            }
            if (AccountDialogs.isNetworkAvailable(list))
                list.new SubmitActivitiesTask().execute();
            else
                AccountDialogs.showOkDialog(list, list.getResources().getString(R.string.alert_text), list.getResources().getString(R.string.no_internet));
        }
    }
}
