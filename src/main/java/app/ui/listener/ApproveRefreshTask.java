/*
 * When run, closes the progress dialog through AccountDialogs; the load task passed in is not
 * kept.
 */
package app.ui.listener;

import app.account.dialog.AccountDialogs;

import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;

public class ApproveRefreshTask implements Runnable {

    public ApproveRefreshTask(AnmApproveDisapproveActivity.AnmDataLoadTask task) {
    }

    @Override
    public void run() {
        AccountDialogs.dismissProgress();
    }
}
