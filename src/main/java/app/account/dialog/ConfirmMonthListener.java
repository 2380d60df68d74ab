/*
 * Handles OK in the month dialog: it passes the owner's last picked month name and index to the
 * context, which must implement ProgressListener, and AlertDialog then closes itself.
 */
package app.account.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.ProgressListener;

public class ConfirmMonthListener implements DialogInterface.OnClickListener {

    public final AccountDialogs owner;
    public final Context context;

    public ConfirmMonthListener(AccountDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.monthListener = (ProgressListener) context;
        owner.monthListener.onProgress(owner.selectedMonth, owner.selectedIndex);
    }

}
