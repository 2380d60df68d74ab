/*
 * Handles cancel in the month dialog by closing it; the owner passed in is not kept.
 */
package app.account.dialog;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(AccountDialogs owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
