/*
 * Robolectric tests that drive the ANM side of the app against the web service started in
 * AppTestBase: sign in, open the list of ASHAs, pick one ASHA's month, and decide each claimed
 * item as a whole, partly or on resubmission. The static helpers and the two scenario methods take
 * their activities as parameters, so other tests can reuse them; AshaScreensTest calls ashaList
 * this way. Within one test, decisions submitted on one screen change what screens opened later
 * load, because the same service instance answers them all. Stopping the service partway through a
 * test forces the server-error paths.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talbenix.ashaaccount.AshaScreensTest.clickRow;
import static org.talbenix.ashaaccount.AshaScreensTest.list;
import static org.talbenix.ashaaccount.AshaScreensTest.rowText;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.talbenix.ashaaccount.activities.LoginActivity;
import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;
import org.talbenix.ashaaccount.activities.anm.AnmDashboard;
import org.talbenix.ashaaccount.activities.anm.AnmDeatilsActivity;
import org.talbenix.ashaaccount.activities.anm.AnmFileStatus;
import org.talbenix.ashaaccount.activities.anm.AnmMainActivity;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;
import org.talbenix.ashaaccount.activities.asha.RejectedActivityList;

import app.anm.approval.DetailsListAdapter;
import app.ui.listener.ApprovalDateListener;
import app.ui.listener.FileStatusDateListener;

public class AnmScreensTest extends AppTestBase {

    /** The ANM's list of ASHAs, opened from the home screen's button. */
    static Activity ashaList(Activity home, int button, String action) {
        // getNextStartedActivity consumes the recorded intent, so each call here reads the intent
        // that this button just started.
        click(home, button);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // One list screen serves both home buttons, and the "action_click" extra is what tells
        // them apart.
        assertEquals(action, intent.getStringExtra("action_click"));
        // The captured intent is launched rather than a new one, so the extras the home screen set
        // reach the list.
        return launch(AnmDashboard.class, intent);
    }

    /**
     * Ticks the radio button whose text equals the label in the given row. If no button matches,
     * nothing changes and nothing fails. The row index is a RecyclerView child index, so it counts
     * laid-out rows and is not an adapter position.
     */
    static void check(Activity activity, int row, String label) {
        android.view.ViewGroup group = list(activity).getChildAt(row).findViewById(R.id.approve_disapprove_radiogroup);
        for (int k = 0; k < group.getChildCount(); k++) {
            RadioButton button = (RadioButton) group.getChildAt(k);
            if (button.getText().toString().equals(label)) button.setChecked(true);
        }
        // Lets listeners that the checked change posted to the main looper run before the caller
        // asserts.
        idle();
    }

    /**
     * Picks a resubmit choice by its position in the group and does not idle, because callers
     * click a row right after and clickRow idles.
     */
    static void resubmitDecision(Activity activity, int row, int choice) {
        android.view.ViewGroup group = list(activity).getChildAt(row).findViewById(R.id.approve_disapprove_radiogroup_resubmit);
        ((RadioButton) group.getChildAt(choice)).setChecked(true);
    }

    /**
     * Reaches the approval screen for the second ASHA in the list, whose id the home test asserts
     * is "102", with its month loaded.
     */
    private AnmApproveDisapproveActivity approvalOfAsha2() {
        Activity home = signIn("anm1", "anm@123");
        Activity ashas = ashaList(home, R.id.asha_entires, "entries");
        clickRow(ashas, 1, 0);
        AnmApproveDisapproveActivity approval = (AnmApproveDisapproveActivity) follow(ashas);
        // DatePicker months are zero-based, so 9 is the tenth month. This matches
        // aPickedMonthIsTheOneLoaded, where index 10 gives months "11".
        new ApprovalDateListener(approval).onDateSet(null, 2026, 9, 1);
        // Advances the main looper clock by a second so work posted with a delay after the load
        // has run.
        idleFor(1000);
        return approval;
    }

    @Test
    public void homeListsTheSubcentresAshasAndMarksThoseWaiting() {
        Activity home = signIn("anm1", "anm@123");
        assertTrue(home instanceof AnmMainActivity);
        assertTrue(text(home, R.id.user_name).contains("सुनीता ठाकुर"));
        Activity ashas = ashaList(home, R.id.asha_entires, "entries");
        // The subcentre has three ASHAs. Row 1, with entries waiting, gets a red card background,
        // and row 0, with none waiting, stays white.
        assertEquals(3, list(ashas).getChildCount());
        assertTrue(rowText(ashas, 1, R.id.asha_name).endsWith("गीता साहू"));
        assertEquals(Color.parseColor("#e74c3c"),
                ((ColorDrawable) list(ashas).getChildAt(1).findViewById(R.id.card_view).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) list(ashas).getChildAt(0).findViewById(R.id.card_view).getBackground()).getColor());
        clickRow(ashas, 1, 0);
        Intent open = shadowOf(ashas).getNextStartedActivity();
        assertEquals(AnmApproveDisapproveActivity.class.getName(), open.getComponent().getClassName());
        // The selected ASHA's id travels to the approval screen as a string extra.
        assertEquals("102", open.getStringExtra("asha_selected_id"));

        // The same list opened through the second button leads to the payment status screen
        // instead.
        Activity status = ashaList(home, R.id.incentive_info, "file_status");
        clickRow(status, 1, 0);
        assertEquals(AnmFileStatus.class.getName(), startedClass(status));

        click(home, R.id.change_password_action);
        // Change password is opened with from_dashboard "yes".
        assertEquals("yes", shadowOf(home).getNextStartedActivity().getStringExtra("from_dashboard"));
        home.onBackPressed();
        idle();
        assertEquals(home.getString(R.string.back_alert_without_aadhar), dialogMessage());
        // The negative button of the back alert keeps the home screen open; the logout alert's
        // positive button then returns to sign-in.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        click(home, R.id.logout_action);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), startedClass(home));
    }

    @Test
    public void itemsAreApprovedOrRejectedWithAReason() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        assertEquals(2, list(approval).getChildCount());
        // Submitting before any row has a decision only shows the missing-fields alert.
        click(approval, R.id.submit_button);
        assertEquals(approval.getString(R.string.fileds_missing_alert), dialogMessage());

        check(approval, 0, "पूर्ण स्वीकृत");
        check(approval, 1, "पूर्ण अस्वीकृत");
        ((TextView) list(approval).getChildAt(1).findViewById(R.id.reason_edittext)).setText("प्रमाण नहीं");
        // Typing a reason writes straight into the row's item, with no further click.
        assertEquals("प्रमाण नहीं", approval.item.get(1).remarks);
        click(approval, R.id.submit_button);
        // On submit the entry with key "502" carries the typed reason in its code field.
        assertEquals("प्रमाण नहीं", approval.entries_data.get("502").code);
        assertEquals(approval.getString(R.string.submit_data_sucessfully), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(approval.isFinishing());

        // Signs in as the ASHA whose items were just decided; only the wholly rejected item
        // appears in that ASHA's rejected list.
        signIn("asha2", "asha@123");
        RejectedActivityList rejected = launch(RejectedActivityList.class);
        assertEquals(1, list(rejected).getChildCount());
        assertTrue(rowText(rejected, 0, R.id.activity_name).contains("गृह भ्रमण"));
    }

    /** Both screens show the same month; the first item is approved on the later one meanwhile, so
     * the earlier screen's refusal for it is reported, not the last reply. */
    static void refusalAmongSeveralIsReported(Activity stale, Activity first) {
        // The later screen approves item 0 and submits first. The stale screen then submits both
        // rows, the service refuses item 0 with "Invalid", and that refusal, not the reply for
        // item 1, is what the dialog shows.
        check(first, 0, "पूर्ण स्वीकृत");
        click(first, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        check(stale, 0, "पूर्ण स्वीकृत");
        check(stale, 1, "पूर्ण स्वीकृत");
        click(stale, R.id.submit_button);
        assertEquals("Invalid", dialogMessage());
        assertFalse(stale.isFinishing());
    }

    @Test
    public void aRefusedDecisionAmongSeveralIsReported() {
        // Java evaluates arguments left to right, so the first screen opened becomes the stale
        // one.
        refusalAmongSeveralIsReported(approvalOfAsha2(), approvalOfAsha2());
    }

    @Test
    public void theApproveAllSwitchDecidesEveryRow() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        // Turning the switch on gives every row the same status.
        approval.allApproveLay.setChecked(true);
        idle();
        assertEquals("पूर्ण स्वीकृत", approval.item.get(0).status);
        assertEquals("पूर्ण स्वीकृत", approval.item.get(1).status);
        // After the switch is turned off, submitting reports missing decisions again.
        approval.allApproveLay.setChecked(false);
        click(approval, R.id.submit_button);
        assertEquals(approval.getString(R.string.fileds_missing_alert), dialogMessage());
    }

    @Test
    public void aPickedMonthIsTheOneLoaded() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        // onProgress takes a zero-based month index and stores it one-based, so 10 becomes "11".
        // That month has no record.
        approval.onProgress("नवंबर", 10);
        idle();
        assertEquals("11", approval.months);
        assertEquals(approval.getString(R.string.no_recod), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Index 9 reloads the month with the two items.
        approval.onProgress("अक्टूबर", 9);
        idleFor(1000);
        assertEquals(2, list(approval).getChildCount());

        // With the service down, a single resubmit decision shows the server error. Picking
        // another month shows a new error dialog rather than reusing the old one, and it hides the
        // list.
        service.stop();
        resubmitDecision(approval, 0, 0);
        clickRow(approval, 0, R.id.see_more);
        assertEquals(approval.getString(R.string.server_error), dialogMessage());
        AlertDialog failedSubmit = dialog();
        approval.onProgress("सितंबर", 8);
        idle();
        assertNotSame(failedSubmit, dialog());
        assertEquals(approval.getString(R.string.server_error), dialogMessage());
        assertFalse(shown(list(approval)));
    }

    @Test
    public void singleDecisionsEndWithoutReloadingForever() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        resubmitDecision(approval, 0, 0);
        // Clicking row 1 with no resubmit choice made only raises the missing-fields alert.
        clickRow(approval, 1, R.id.see_more);
        assertEquals(approval.getString(R.string.fileds_missing_alert), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The month starts with two rows, and each round decides whichever row is now at position
        // 0. After the second round the month is empty.
        for (int round = 0; round < 2; round++) {
            resubmitDecision(approval, 0, 0);
            clickRow(approval, 0, R.id.see_more);
            assertEquals(approval.getString(R.string.submit_data_sucessfully), dialogMessage());
            press(DialogInterface.BUTTON_POSITIVE);
            idleFor(1000);
        }
        AlertDialog noRecord = dialog();
        assertEquals(approval.getString(R.string.no_recod), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // After the no-record alert is dismissed no new dialog appears, so the screen does not
        // keep reloading the empty month.
        assertSame(noRecord, dialog());
        assertFalse(noRecord.isShowing());
    }

    /** On a partial-approval screen: nothing to submit yet, then one value changed and uploaded,
     * another entry removed, and the item approved. */
    static void changeOneRemoveOneAndApprove(Activity details, int changed, int removed, String level) {
        // The details screen opens with two entries, and submitting before any change is refused.
        assertEquals(2, list(details).getChildCount());
        click(details, R.id.submit_button);
        assertEquals(details.getString(R.string.fileds_missing_alert), dialogMessage());

        // Clicking entry_layout comes before typing into the row's value field.
        clickRow(details, changed, R.id.entry_layout);
        ((TextView) list(details).getChildAt(changed).findViewById(R.id.edit_text_val)).setText("1");
        clickRow(details, changed, R.id.see_more);
        assertEquals(details.getString(R.string.submit_data_sucessfully), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // After the upload the row shows the new value and the level that changed it, which is
        // "ANM" here.
        assertTrue(rowText(details, changed, R.id.activity_value).endsWith(" : 1"));
        assertTrue(rowText(details, changed, R.id.rejected_by_val).endsWith(level));

        clickRow(details, removed, R.id.remove_layout);
        press(DialogInterface.BUTTON_POSITIVE);
        // After the removal is confirmed, that row hides its remove control.
        assertFalse(shown(list(details).getChildAt(removed).findViewById(R.id.remove_layout)));

        click(details, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        // Approving the item finishes the details screen.
        assertTrue(details.isFinishing());
    }

    @Test
    public void partialApprovalChangesAValueThenApproves() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        // Choosing the partial label on row 1 starts the details screen, which follow then
        // launches.
        check(approval, 1, "आंशिक स्वीकृति");
        Activity details = follow(approval);
        assertTrue(details instanceof AnmDeatilsActivity);
        changeOneRemoveOneAndApprove(details, 0, 1, "ANM");
        AnmApproveDisapproveActivity after = approvalOfAsha2();
        // Once the item is approved on the details screen, reloading the same month for the second
        // ASHA leaves one row.
        assertEquals(1, list(after).getChildCount());
    }

    /** On a partial-approval screen of the ASHA's month: a field cleared after typing in another row
     * sends an empty value; values queued for both rows while the ASHA removes the entry uploaded
     * first are refused, reported and kept queued; an approval that fails is reported. */
    static void clearedValueIsSentAndFailuresAreReported(Activity details, Map<String, ?> queued, String asha, String month,
                                                        webservice.AshaWebService service) {
        ((TextView) list(details).getChildAt(1).findViewById(R.id.edit_text_val)).setText("3");
        ((TextView) list(details).getChildAt(0).findViewById(R.id.edit_text_val)).setText("");
        // Row 1 was typed into first, then row 0 was cleared. The upload records an empty value
        // for row 0 and keeps 3 for row 1.
        clickRow(details, 0, R.id.see_more);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rowText(details, 0, R.id.activity_value).endsWith(" : "));
        assertTrue(rowText(details, 1, R.id.activity_value).endsWith(" : 3"));

        ((TextView) list(details).getChildAt(0).findViewById(R.id.edit_text_val)).setText("1");
        ((TextView) list(details).getChildAt(1).findViewById(R.id.edit_text_val)).setText("1");
        // The first key in the map's iteration order is the entry that the ASHA removes below.
        String first = queued.keySet().iterator().next();
        signIn(asha, "asha@123");
        FinalActivityList own = launch(FinalActivityList.class, EntriesTest.monthList(month, "2026", "21", "final_submission"));
        int row = 0;
        while (!own.arrayList.get(row).serviceId.equals(first)) row++;
        clickRow(own, row, R.id.remove_existing);
        press(DialogInterface.BUTTON_POSITIVE);
        // The upload refers to a removed entry, so the service answers "No Record" and both queued
        // values stay in the map.
        clickRow(details, 0, R.id.see_more);
        assertEquals("No Record", dialogMessage());
        assertEquals(2, queued.size());

        // An approval attempted with the service down is reported, and the screen stays open.
        service.stop();
        click(details, R.id.submit_button);
        assertEquals(details.getString(R.string.server_error), dialogMessage());
        assertFalse(details.isFinishing());
    }

    /** A holder rebound to another row records only its new row's value; refused uploads and a
     * failed approval are reported. */
    @Test
    public void partialApprovalRecordsEachRowsOwnValueAndReportsFailures() {
        AnmApproveDisapproveActivity approval = approvalOfAsha2();
        check(approval, 1, "आंशिक स्वीकृति");
        AnmDeatilsActivity details = (AnmDeatilsActivity) follow(approval);
        // A view holder is created by hand and bound first to row 0 and then to row 1. It stands
        // for a holder that the list recycles.
        DetailsListAdapter.DetailsViewHolder holder = details.adapter.onCreateViewHolder(list(details), 0);
        details.adapter.onBindViewHolder(holder, 0);
        details.adapter.onBindViewHolder(holder, 1);
        holder.reasonEdit.setText("5");
        // Text typed after the rebinding is recorded once, under row 1 only.
        assertEquals(1, details.rejectedCases.size());
        clearedValueIsSentAndFailuresAreReported(details, details.rejectedCases, "asha2", "10", service);
    }

    @Test
    public void paymentStatusOfAnAsha() {
        signIn("anm1", "anm@123");
        // Builds the intent with the same extras that the list screen passes.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AnmFileStatus.class)
                .putExtra("asha_selected_id", "101").putExtra("asha_name", "सीता देवी").putExtra("asha_subcenter", "उपकेंद्र केंद्री");
        AnmFileStatus status = launch(AnmFileStatus.class, intent);
        // Month index 8, the ninth month, has one paid item. Index 10 gives the service's "Not
        // Final Submittion" text.
        new FileStatusDateListener(status).onDateSet(null, 2026, 8, 1);
        idle();
        assertEquals(1, list(status).getChildCount());
        assertTrue(rowText(status, 0, R.id.activity_name).contains("गृह भ्रमण"));
        new FileStatusDateListener(status).onDateSet(null, 2026, 10, 1);
        idle();
        assertEquals("Not Final Submittion", dialogMessage());
        // With the service stopped, the server error is shown and the list is hidden.
        service.stop();
        new FileStatusDateListener(status).onDateSet(null, 2026, 8, 1);
        idle();
        assertEquals(status.getString(R.string.server_error), dialogMessage());
        assertFalse(shown(list(status)));
    }
}
