/*
 * Handles radio taps in the month dialog: each tap stores the month name at that position and its
 * index in the owner, where ConfirmMonthListener reads them on OK.
 */
package app.account.dialog;

import android.content.DialogInterface;

public class MonthSelectListener implements DialogInterface.OnClickListener {

    public final AccountDialogs owner;
    public final String[] months;

    public MonthSelectListener(AccountDialogs owner, String[] months) {
        this.owner = owner;
        this.months = months;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectedMonth = months[which];
        owner.selectedIndex = which;
    }
}
