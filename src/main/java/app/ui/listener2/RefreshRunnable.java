/*
 * When run, only calls AccountDialogs.dismissProgress; it reads and keeps no other state.
 */
package app.ui.listener2;

import app.account.dialog.AccountDialogs;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;

public class RefreshRunnable implements Runnable {

    public RefreshRunnable(BackApproveDisApproveActivity.LoadAnmTask loadAnmTask) {
    }

    @Override
    public void run() {
        AccountDialogs.dismissProgress();
    }
}
