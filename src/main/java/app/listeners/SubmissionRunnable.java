/*
 * When run, dismisses the progress dialog shown through AccountDialogs, and does nothing else.
 */
package app.listeners;

import org.talbenix.ashaaccount.activities.asha.FinalSubmission;
import app.account.dialog.AccountDialogs;

public class SubmissionRunnable implements Runnable {
    public SubmissionRunnable(final FinalSubmission.LoadActivitiesTask loadActivitiesTask) {

    }

    @Override
    public void run() {
        AccountDialogs.dismissProgress();
    }

}
