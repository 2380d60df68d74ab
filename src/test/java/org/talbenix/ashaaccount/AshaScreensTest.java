/*
 * Robolectric tests for the ASHA screens: dashboard navigation, logout, final submission of a
 * pending month's claim, correcting or removing a rejected item, and payment status by month. The
 * static helpers find list rows by RecyclerView child index, and AnmScreensTest reuses them. Some
 * tests switch to the ANM account afterwards to check how an ASHA's actions look on that side,
 * because the same service instance keeps the state across both sign-ins.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.talbenix.ashaaccount.activities.LoginActivity;
import org.talbenix.ashaaccount.activities.anm.AnmApproveDisapproveActivity;
import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;
import org.talbenix.ashaaccount.activities.asha.AshaActivityDetail;
import org.talbenix.ashaaccount.activities.asha.AshaDashboardActivity;
import org.talbenix.ashaaccount.activities.asha.FileStatusActivity;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;
import org.talbenix.ashaaccount.activities.asha.FinalSubmission;
import org.talbenix.ashaaccount.activities.asha.MonthsSelectedPendingPayment;
import org.talbenix.ashaaccount.activities.asha.RejectedActivityList;

import app.listeners.FileStatusDateListener;
import app.ui.listener.ApprovalDateListener;

public class AshaScreensTest extends AppTestBase {

    /**
     * Every list screen tested here uses the same RecyclerView id.
     */
    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id._recylerview);
    }

    static String rowText(Activity activity, int row, int id) {
        return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    static void clickRow(Activity activity, int row, int id) {
        ViewGroup rowView = (ViewGroup) list(activity).getChildAt(row);
        (id == 0 ? rowView : rowView.findViewById(id)).performClick();
        idle();
    }

    @Test
    public void dashboardShowsTheUserAndOpensEachScreen() {
        Activity dashboard = signIn("asha1", "asha@123");
        assertTrue(text(dashboard, R.id.user_name).contains("सीता देवी"));
        click(dashboard, R.id.see_profile);
        // The profile appears in a dialog, and its fields are read from the parent of the
        // user-name view.
        ViewGroup profile = (ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(R.id.user_name).getParent();
        assertTrue(((TextView) profile.findViewById(R.id.user_sc)).getText().toString().contains("उपकेंद्र केंद्री"));
        // The two arrays run in parallel: buttons[k] must open screens[k].
        int[] buttons = {R.id.asha_entires, R.id.incentive_info, R.id.rejected_entires, R.id.final_submission};
        Class<?>[] screens = {ActitivesEntriesActivity.class, FileStatusActivity.class, RejectedActivityList.class,
                MonthsSelectedPendingPayment.class};
        for (int k = 0; k < buttons.length; k++) {
            click(dashboard, buttons[k]);
            assertEquals(screens[k].getName(), startedClass(dashboard));
        }
        dashboard.onBackPressed();
        idle();
        assertEquals(dashboard.getString(R.string.back_alert_without_aadhar), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
        // Confirming the back alert finishes the dashboard without starting any other screen.
        assertEquals(null, startedClass(dashboard));
    }

    @Test
    public void logoutClearsTheUserTypeAndOpensSignIn() {
        Activity dashboard = signIn("asha1", "asha@123");
        click(dashboard, R.id.logout_action);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), startedClass(dashboard));
        // Logout empties the stored user type.
        assertEquals("", app.account.dialog.PreferenceStore.getInstance().getString(dashboard, "USER_Type"));
    }

    @Test
    public void aPendingMonthIsSummedAndFinalSubmitted() {
        Activity dashboard = signIn("asha1", "asha@123");
        click(dashboard, R.id.final_submission);
        Activity months = follow(dashboard);
        // asha1 has one pending month.
        assertEquals(1, list(months).getChildCount());
        assertEquals("नवंबर 2026", rowText(months, 0, R.id.month_name));
        clickRow(months, 0, 0);
        Activity claim = follow(months);
        idleFor(1000);
        // The claim screen has three rows. Row 0 shows the rate 150.0 and a count of 2, and row 2
        // holds the total of 375.
        assertEquals(3, list(claim).getChildCount());
        assertTrue(rowText(claim, 0, R.id.activity_name).contains("150.0"));
        assertEquals("2", rowText(claim, 0, R.id.service_count));
        assertTrue(rowText(claim, 2, R.id.show_final_amount).contains("375"));
        clickRow(claim, 1, 0);
        Intent detail = shadowOf(claim).getNextStartedActivity();
        assertEquals(FinalActivityList.class.getName(), detail.getComponent().getClassName());
        // Opening an item passes its activity id and the "final_submission" action to the detail
        // list.
        assertEquals("21", detail.getStringExtra("activity_id_pass"));
        assertEquals("final_submission", detail.getStringExtra("action_type"));

        click(claim, R.id.submit_button);
        assertEquals(claim.getString(R.string.submit_final_data_), dialogMessage());
        // Submitting takes two confirmations, the second showing the amount, before the success
        // text.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogMessage().contains("375"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("माह का दावा सफलतापूर्वक जमा किया गया", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AshaDashboardActivity.class.getName(), startedClass(claim));

        // A copy of the same intent reopens the month. Submitting it again gets the service's
        // already-submitted text.
        FinalSubmission again = launch(FinalSubmission.class, new Intent(claim.getIntent()));
        idleFor(1000);
        click(again, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("इस माह का दावा पहले ही जमा हो चुका है", dialogMessage());

        // With the service down, the same two confirmations end in the server error.
        service.stop();
        click(again, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(again.getString(R.string.server_error), dialogMessage());
    }

    @Test
    public void withNoPendingMonthTheServiceTextClosesTheScreen() {
        signIn("asha2", "asha@123");
        MonthsSelectedPendingPayment months = launch(MonthsSelectedPendingPayment.class);
        // The service's own no-pending-month text is shown, and OK closes the screen.
        assertEquals("कोई लंबित माह नहीं है", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(months.isFinishing());
    }

    @Test
    public void aFailedSummaryCallReleasesTheScreen() {
        signIn("asha1", "asha@123");
        // The service is stopped before launch, so the summary call fails on the very first load.
        service.stop();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FinalSubmission.class)
                .putExtra("month_name", "नवंबर 2026").putExtra("month_day", "11").putExtra("month_year", "2026");
        Activity claim = launch(FinalSubmission.class, intent);
        // The progress dialog must not be left showing after the failure.
        assertFalse(app.account.dialog.AccountDialogs.progressDialog != null
                && app.account.dialog.AccountDialogs.progressDialog.isShowing());
        assertEquals(claim.getString(R.string.server_error), dialogMessage());
    }

    /**
     * Opens asha1's single rejected item after checking its list row. The rejected_by value ends
     * in " : 1" and the remarks end in " 75".
     */
    private Activity openRejectedItem() {
        signIn("asha1", "asha@123");
        RejectedActivityList rejected = launch(RejectedActivityList.class);
        assertEquals(1, list(rejected).getChildCount());
        assertTrue(rowText(rejected, 0, R.id.activity_name).contains("गृह भ्रमण"));
        assertTrue(rowText(rejected, 0, R.id.rejected_by_val).endsWith(" : 1"));
        assertTrue(rowText(rejected, 0, R.id.remarks_val).endsWith(" 75"));
        clickRow(rejected, 0, R.id.see_more);
        return follow(rejected);
    }

    @Test
    public void agreeingToARejectionClosesTheItem() {
        signIn("asha1", "asha@123");
        RejectedActivityList rejected = launch(RejectedActivityList.class);
        clickRow(rejected, 0, R.id.agree_action);
        assertEquals(rejected.getString(R.string.submit_data_sucessfully), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(rejected.getString(R.string.no_recod), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rejected.isFinishing());
    }

    /**
     * Types a value into a row and resubmits that row alone. It returns the reply text and
     * dismisses the reply.
     */
    static String correct(Activity detail, int row, String value) {
        ((TextView) list(detail).getChildAt(row).findViewById(R.id.edit_text_val)).setText(value);
        clickRow(detail, row, R.id.re_submit);
        String message = dialogMessage();
        press(DialogInterface.BUTTON_POSITIVE);
        return message;
    }

    /** Item 503 was wholly rejected by the ANM: row 0 had been cut from 5 to 3, row 1 (2) counts as not accepted. */
    @Test
    public void correctedValuesAreCheckedSentAndThenTheItemGoesBackToTheAnm() {
        Activity detail = openRejectedItem();
        assertTrue(detail instanceof AshaActivityDetail);
        assertEquals(2, list(detail).getChildCount());
        assertTrue(shown(list(detail).getChildAt(1).findViewById(R.id.submit_layout)));
        assertTrue(rowText(detail, 1, R.id.rejected_by_val).contains("ANM"));
        assertTrue(rowText(detail, 1, R.id.entred_data).endsWith(" : 0"));

        ((TextView) list(detail).getChildAt(0).findViewById(R.id.edit_text_val)).setText("4");
        ((TextView) list(detail).getChildAt(1).findViewById(R.id.edit_text_val)).setText("1");
        // Resubmitting row 0 with 4 while row 1 holds 1 is refused locally. The message embeds the
        // numbers 4 and 2 between the three wrong_entry strings.
        clickRow(detail, 0, R.id.re_submit);
        assertEquals(detail.getString(R.string.wrong_entry) + " (4) " + detail.getString(R.string.wrong_entry1) + " (2) "
                + detail.getString(R.string.wrong_entry2), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(detail.getString(R.string.submit_data_sucessfully), correct(detail, 1, "1"));
        assertTrue(rowText(detail, 1, R.id.entred_data).endsWith(" : 1"));
        assertEquals(detail.getString(R.string.submit_data_sucessfully), correct(detail, 0, "2"));
        // After row 0 is corrected to 2, the row's entered-data field shows 5.
        assertTrue(rowText(detail, 0, R.id.entred_data).endsWith(" : 5"));

        // Backing out with corrections not yet submitted shows a prompt and keeps the screen open.
        detail.onBackPressed();
        idle();
        assertEquals(detail.getString(R.string.changed_data_submit), dialogMessage());
        assertFalse(detail.isFinishing());

        click(detail, R.id.submit_button);
        assertEquals("दावा पुनः जमा किया गया", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        RejectedActivityList rejected = launch(RejectedActivityList.class);
        // Once the item has been submitted again, asha1's rejected list is empty.
        assertEquals(rejected.getString(R.string.no_recod), dialogMessage());

        // On the ANM side, asha1 is row 0. The ninth month (index 8) now shows that one item, with
        // a service count of 2.
        Activity ashas = AnmScreensTest.ashaList(signIn("anm1", "anm@123"), R.id.asha_entires, "entries");
        clickRow(ashas, 0, 0);
        Activity approval = follow(ashas);
        new ApprovalDateListener((AnmApproveDisapproveActivity) approval).onDateSet(null, 2026, 8, 1);
        idleFor(1000);
        assertEquals(1, list(approval).getChildCount());
        assertTrue(rowText(approval, 0, R.id.service_val).endsWith(" : 2"));
    }

    @Test
    public void anEntryOfARejectedItemIsRemovedAndBackWithoutCorrectionsLeaves() {
        Activity detail = openRejectedItem();
        clickRow(detail, 1, R.id.remove_existing);
        // Removing an entry asks for confirmation first.
        assertEquals(detail.getString(R.string.before_remove_alert), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(detail).getChildCount());
        // With no corrections made, back finishes the screen at once and shows no prompt.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    private FileStatusActivity statusFor(int month, int year) {
        FileStatusActivity status = launch(FileStatusActivity.class);
        // Takes a one-based month and passes it zero-based, as DatePicker does. For example, 9 is
        // passed as 8.
        new FileStatusDateListener(status).onDateSet(null, year, month - 1, 1);
        idle();
        return status;
    }

    @Test
    public void paymentStatusShowsEachLevelOrWhyNot() {
        signIn("asha1", "asha@123");
        FileStatusActivity status = statusFor(9, 2026);
        assertEquals(1, list(status).getChildCount());
        // The screen keeps both forms: mMonth 8 is the zero-based index and requestMonth 9 is the
        // month sent.
        assertEquals(8, status.mMonth);
        assertEquals(9, status.requestMonth);
        assertTrue(rowText(status, 0, R.id.activity_name).contains("गृह भ्रमण"));
        assertTrue(rowText(status, 0, R.id.rejected_by_val).contains("ASHA"));

        statusFor(11, 2026);
        // November 2026 has no final claim and December 2025 has no record. Each month gets its
        // own screen, because statusFor launches a new one.
        assertEquals("इस माह का अंतिम दावा जमा नहीं हुआ है", dialogMessage());
        statusFor(12, 2025);
        assertEquals(status.getString(R.string.no_recod), dialogMessage());

        service.stop();
        // Index 9, the tenth month, is asked for with the service stopped, so the first screen
        // shows the server error and hides its list.
        new FileStatusDateListener(status).onDateSet(null, 2026, 9, 1);
        idle();
        assertEquals(status.getString(R.string.server_error), dialogMessage());
        assertFalse(shown(list(status)));
    }
}
