/*
 * Drives the block-level review screens through Robolectric. A BAC or MO/SMO user signs in, picks
 * a facility and subcentre, then opens an ASHA's items to approve, reject or partly approve them,
 * or to read payment status. The helpers chain: ashaList signs in and fills both pickers through
 * choose, which finds the dialog's list with choiceList. approvalOfAsha1 builds on ashaList and
 * picks a month with BackDateSetListener. An MO's list reflects what the BAC decided earlier in
 * the same test, so BAC steps must come first. Calling service.stop() makes the requests after it
 * fail, which the server_error checks rely on.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talbenix.ashaaccount.AnmScreensTest.check;
import static org.talbenix.ashaaccount.AshaScreensTest.clickRow;
import static org.talbenix.ashaaccount.AshaScreensTest.list;
import static org.talbenix.ashaaccount.AshaScreensTest.rowText;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.talbenix.ashaaccount.activities.back.BackApproveDisApproveActivity;
import org.talbenix.ashaaccount.activities.back.BackDashboardActivity;
import org.talbenix.ashaaccount.activities.back.BackDetailActivity;
import org.talbenix.ashaaccount.activities.back.BackFileStatus;
import org.talbenix.ashaaccount.activities.back.BackMainActivity;

import app.account.dialog.AccountDialogs;
import app.ui.list.DetailsAdapter;
import app.ui.listener2.BackDateSetListener;
import app.ui.listener2.FileStatusDateListener;

public class BackScreensTest extends AppTestBase {

    /**
     * Depth-first search of the view tree that returns the first ListView it meets, or null if
     * there is none. Dialog lists have no id to look up, so choose and tapItem search the dialog's
     * decor view with it.
     */
    static ListView choiceList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                ListView found = choiceList(((ViewGroup) view).getChildAt(k));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the item with this text in the shown single-choice dialog, then OK. */
    static void choose(String item) {
        // Needs a list dialog to be showing. With none, items is null and the loop below throws
        // before OK is pressed.
        ListView items = choiceList(dialog().getWindow().getDecorView());
        for (int k = 0; k < items.getAdapter().getCount(); k++) {
            // Matches on toString, so adapter items of any type match on their shown text. Every
            // equal item is clicked. If nothing matches, OK is still pressed with the selection
            // unchanged.
            if (items.getAdapter().getItem(k).toString().equals(item)) {
                items.performItemClick(items.getAdapter().getView(k, null, items), k, k);
            }
        }
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The BAC or MO/SMO home, its ASHA list for a facility and subcentre. */
    static Activity ashaList(String login, String password, int button) {
        Activity home = signIn(login, password);
        assertTrue(home instanceof BackMainActivity);
        click(home, button);
        Activity ashas = follow(home);
        assertTrue(ashas instanceof BackDashboardActivity);
        // The facility field must be visible before the subcentre can be picked.
        assertTrue(shown(ashas.findViewById(R.id.phc_name)));
        // Asking for the subcentre with no facility chosen must give the fields-missing alert, not
        // a list.
        click(ashas, R.id.subcenter_name);
        assertEquals(ashas.getString(R.string.fileds_missing_alert), dialogMessage());
        click(ashas, R.id.phc_name);
        choose("पीएचसी गोबरा");
        assertEquals("पीएचसी गोबरा", text(ashas, R.id.phc_name));
        // Once the subcentre is confirmed, the screen loads the ASHA rows that the callers count.
        click(ashas, R.id.subcenter_name);
        choose("उपकेंद्र केंद्री");
        return ashas;
    }

    /**
     * Returns 0 when the card's background is not a plain ColorDrawable, so a colour assertion
     * then fails instead of throwing a ClassCastException.
     */
    static int cardColor(Activity ashas, int row) {
        View card = list(ashas).getChildAt(row).findViewById(R.id.card_view);
        return card.getBackground() instanceof ColorDrawable ? ((ColorDrawable) card.getBackground()).getColor() : 0;
    }

    /**
     * Opens the first ASHA's approval screen and picks a month. The month argument is in the
     * picker's zero-based form, so 7 is the eighth month. idle lets the month's load finish before
     * callers count rows.
     */
    private BackApproveDisApproveActivity approvalOfAsha1(String login, String password) {
        Activity ashas = ashaList(login, password, R.id.asha_entires);
        clickRow(ashas, 0, 0);
        BackApproveDisApproveActivity approval = (BackApproveDisApproveActivity) follow(ashas);
        new BackDateSetListener(approval).onDateSet(null, 2026, 7, 1);
        idle();
        return approval;
    }

    @Test
    public void ashaListForAPickedFacilityAndSubcentreIsMarkedAtThisLevel() {
        Activity ashas = ashaList("bac1", "bac@123", R.id.asha_entires);
        // Three ASHAs for this facility and subcentre. The first card carries a distinct colour
        // and the second stays white.
        assertEquals(3, list(ashas).getChildCount());
        assertEquals(Color.parseColor("#e74c3c"), cardColor(ashas, 0));
        assertEquals(Color.WHITE, cardColor(ashas, 1));
        clickRow(ashas, 0, 0);
        // For a BAC, a row opens the approval screen and passes the ASHA's id as an extra.
        Intent open = shadowOf(ashas).getNextStartedActivity();
        assertEquals(BackApproveDisApproveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("asha_selected_id"));

        // A fresh sign-in gives a new home screen for the change-password and back-button checks.
        Activity home = signIn("bac1", "bac@123");
        click(home, R.id.change_password_action);
        assertEquals("yes", shadowOf(home).getNextStartedActivity().getStringExtra("from_dashboard"));
        home.onBackPressed();
        // Confirming the exit dialog finishes the home screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());

        // The MO reaches the same list through the incentive_info button. The same first row is
        // white for this user and opens BackFileStatus instead.
        Activity moAshas = ashaList("mo1", "mo@123", R.id.incentive_info);
        assertEquals(Color.WHITE, cardColor(moAshas, 0));
        clickRow(moAshas, 0, 0);
        assertEquals(BackFileStatus.class.getName(), startedClass(moAshas));

        service.stop();
        // With the service stopped, reloading the subcentre list reports server_error.
        click(moAshas, R.id.subcenter_name);
        assertEquals(moAshas.getString(R.string.server_error), dialogMessage());
    }

    @Test
    public void itemsAreApprovedOnToTheMoOrRejectedWithAReason() {
        BackApproveDisApproveActivity approval = approvalOfAsha1("bac1", "bac@123");
        assertEquals(2, list(approval).getChildCount());
        // The second entry's flag is read from the model list, not the row view.
        assertEquals("1", approval.approvalEntries.get(1).flag);
        assertTrue(rowText(approval, 0, R.id.amount_value).contains("150"));
        AnmScreensTest.resubmitDecision(approval, 1, 0);
        // Asking for more details before any decision is picked gives the fields-missing alert, as
        // does submitting with no decisions.
        clickRow(approval, 0, R.id.see_more);
        assertEquals(approval.getString(R.string.fileds_missing_alert), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        click(approval, R.id.submit_button);
        assertEquals(approval.getString(R.string.fileds_missing_alert), dialogMessage());

        check(approval, 0, "पूर्ण स्वीकृत");
        check(approval, 1, "पूर्ण अस्वीकृत");
        ((TextView) list(approval).getChildAt(1).findViewById(R.id.reason_edittext)).setText("दोहरी प्रविष्टि");
        assertEquals("दोहरी प्रविष्टि", approval.approvalEntries.get(1).remarks);
        click(approval, R.id.submit_button);
        assertEquals(approval.getString(R.string.submit_data_sucessfully), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(approval.isFinishing());

        // After the BAC accepted one item and rejected the other, the MO's screen for the same
        // month holds one row.
        BackApproveDisApproveActivity mo = approvalOfAsha1("mo1", "mo@123");
        assertEquals(1, list(mo).getChildCount());
        assertTrue(rowText(mo, 0, R.id.activity_name).contains("प्रसव पूर्व जाँच"));
        // The approve-all switch marks every row. idle lets that change reach the rows before
        // submit.
        mo.allApproveSwitch.setChecked(true);
        idle();
        click(mo, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mo.isFinishing());
    }

    @Test
    public void aRefusedDecisionAmongSeveralIsReported() {
        // Two separate approval screens for the same ASHA are handed to the shared check.
        AnmScreensTest.refusalAmongSeveralIsReported(approvalOfAsha1("bac1", "bac@123"), approvalOfAsha1("bac1", "bac@123"));
    }

    @Test
    public void aPickedMonthIsLoadedAndAFailedLoadReleasesTheScreen() {
        BackApproveDisApproveActivity approval = approvalOfAsha1("bac1", "bac@123");
        // The month index is zero-based. Index 8 becomes monthNumber "9", and that month has no
        // records.
        approval.onProgress("सितंबर", 8);
        idle();
        assertEquals("9", approval.monthNumber);
        assertEquals(approval.getString(R.string.no_recod), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        service.stop();
        approval.onProgress("अगस्त", 7);
        idle();
        // A failed load must not leave the shared progress dialog showing, or the screen would
        // stay blocked.
        assertFalse(AccountDialogs.progressDialog != null && AccountDialogs.progressDialog.isShowing());
        assertEquals(approval.getString(R.string.server_error), dialogMessage());
    }

    /** The BAC's partial-approval screen for the July item. */
    private BackDetailActivity partialApprovalOfJuly() {
        BackApproveDisApproveActivity approval = approvalOfAsha1("bac1", "bac@123");
        // Index 6 switches to the seventh month. Choosing partial approval on the first row opens
        // BackDetailActivity.
        approval.onProgress("जुलाई", 6);
        idle();
        check(approval, 0, "आंशिक स्वीकृति");
        return (BackDetailActivity) follow(approval);
    }

    @Test
    public void partialApprovalChangesValuesThenApproves() {
        Activity details = partialApprovalOfJuly();
        AnmScreensTest.changeOneRemoveOneAndApprove(details, 1, 0, "BAC");
        BackApproveDisApproveActivity mo = approvalOfAsha1("mo1", "mo@123");
        // After the BAC's partial approval, the MO sees the item for that month.
        mo.onProgress("जुलाई", 6);
        idle();
        assertEquals(1, list(mo).getChildCount());
    }

    /** A holder rebound from a removed entry to another row shows its controls and queues only its
     * new row's value; refused uploads and a failed approval are reported. */
    @Test
    public void partialApprovalQueuesEachRowsOwnValueAndReportsFailures() {
        BackDetailActivity details = partialApprovalOfJuly();
        // Removing the first entry and confirming shrinks the list, so rows move up.
        clickRow(details, 0, R.id.remove_layout);
        press(DialogInterface.BUTTON_POSITIVE);
        // A holder bound to row 0 and then rebound to row 1 mimics a recycled view.
        DetailsAdapter.DetailViewHolder holder = details.adapter.onCreateViewHolder(list(details), 0);
        details.adapter.onBindViewHolder(holder, 0);
        details.adapter.onBindViewHolder(holder, 1);
        // A holder that was bound to a removed entry must show its entry controls again for its
        // new row.
        assertTrue(shown(holder.entryLayout));
        holder.editTextValue.setText("5");
        // Typing in the rebound holder queues one record, for its current row only.
        assertEquals(1, details.reportRecordHashMap.size());
        AnmScreensTest.clearedValueIsSentAndFailuresAreReported(details, details.reportRecordHashMap, "asha1", "7", service);
    }

    @Test
    public void paymentStatusOfAnAsha() {
        // Signing in as MO puts that user's details in the preferences. The status screen is then
        // launched directly with the extras a row click would send.
        signIn("mo1", "mo@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackFileStatus.class)
                .putExtra("asha_selected_id", "101").putExtra("asha_name", "सीता देवी").putExtra("asha_subcenter", "उपकेंद्र केंद्री");
        BackFileStatus status = launch(BackFileStatus.class, intent);
        // For the eighth month there are two rows, and the first was rejected at BAC level.
        new FileStatusDateListener(status).onDateSet(null, 2026, 7, 1);
        idle();
        assertEquals(2, list(status).getChildCount());
        assertTrue(rowText(status, 0, R.id.rejected_by_val).contains("BAC"));
        new FileStatusDateListener(status).onDateSet(null, 2026, 10, 1);
        idle();
        // For another month the server's own message text is shown as it arrives.
        assertEquals("Not Final Submittion", dialogMessage());
        service.stop();
        new FileStatusDateListener(status).onDateSet(null, 2026, 7, 1);
        idle();
        assertEquals(status.getString(R.string.server_error), dialogMessage());
        // After a failed load the list is hidden, not left with stale rows.
        assertFalse(shown(list(status)));
    }
}
