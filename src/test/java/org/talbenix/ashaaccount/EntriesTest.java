/*
 * Drives the ASHA's daily entry screen, ActitivesEntriesActivity, and the month list,
 * FinalActivityList. The entry list is an ExpandablePlaceHolderView that holds headings and their
 * open items as flat children, so row indexes shift whenever a heading opens. Answers collect in
 * the static map ActitivesEntriesActivity.selectedValues, keyed by strings such as "11" and "82".
 * One test expects that map to empty when another heading opens. monthList builds the intent for a
 * month and activity. Its action type picks read-only "final_submission" rows or editable
 * "correction" rows.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;
import org.talbenix.ashaaccount.activities.asha.FinalActivityList;
import org.talbenix.ashaaccount.models.InfoView;
import org.talbenix.ashaaccount.models.InfoView$ExpandableViewBinder;


import app.activity.list.FinalListAdapter;
import app.listeners.ActivityDateListener;

public class EntriesTest extends AppTestBase {

    /**
     * Child indexes here count headings and open items together.
     */
    static ExpandablePlaceHolderView entries(Activity activity) {
        return activity.findViewById(R.id.entries_list);
    }

    static View row(Activity activity, int index) {
        return entries(activity).getChildAt(index);
    }

    /**
     * The heading index is the child's index at the time of the click, not its place among
     * headings. idle lets the list redraw before rows are read.
     */
    static void expand(Activity activity, int heading) {
        row(activity, heading).findViewById(R.id.toggleView).performClick();
        idle();
    }

    /**
     * Only month, year, activity id and action type vary between callers. Entry type, program and
     * activity name are fixed.
     */
    static Intent monthList(String month, String year, String activityId, String actionType) {
        return new Intent(RuntimeEnvironment.getApplication(), FinalActivityList.class)
                .putExtra("month_val", month).putExtra("year_val", year).putExtra("activity_id_pass", activityId)
                .putExtra("entry_type", "Number").putExtra("program_name", "शिशु स्वास्थ्य")
                .putExtra("activity_name", "गृह भ्रमण").putExtra("action_type", actionType);
    }

    @Test
    public void answersOfADateAreRecordedWithTheLocation() {
        signIn("asha1", "asha@123");
        // Permission, an enabled provider and a simulated fix are all set before launch, so the
        // screen can read the position while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.25);
        fix.setLongitude(81.63);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);

        ActitivesEntriesActivity screen = launch(ActitivesEntriesActivity.class);
        assertEquals(21.25, screen.latitude, 1e-9);
        // The picker month is zero-based. Index 11 of 2026 gives the display "01-12-2026" and the
        // stored service date "2026-12-01".
        new ActivityDateListener(screen).onDateSet(null, 2026, 11, 1);
        idle();
        assertEquals("01-12-2026", screen.dateView.getText().toString());
        assertEquals("2026-12-01", screen.dateOfService);
        assertEquals(3, entries(screen).getChildCount());

        expand(screen, 0);
        // The first heading opens onto two items, so five children: heading, two items and two
        // more headings.
        assertEquals(5, entries(screen).getChildCount());
        // The first item is a yes/no question: the radio group is shown and the number field
        // hidden.
        View radioRow = row(screen, 1);
        assertTrue(shown(radioRow.findViewById(R.id.radio_layout)));
        assertFalse(shown(radioRow.findViewById(R.id.edit_text_val)));
        ((RadioButton) radioRow.findViewById(R.id.action_yes)).setChecked(true);
        // Checking yes stores that answer under key "11" at once, without a submit.
        assertEquals("हाँ", ActitivesEntriesActivity.selectedValues.get("11").name);

        // Index 3 is now the second heading, pushed down by the two open items. Five children
        // remain, so the first group has closed and the new group's items sit at indexes 2 and 3.
        expand(screen, 3);
        assertEquals(5, entries(screen).getChildCount());
        assertTrue(ActitivesEntriesActivity.selectedValues.isEmpty());
        TextView ors = row(screen, 2).findViewById(R.id.edit_text_val);
        // The value is typed in steps, as a keyboard would. By the end the ors_packet alert is
        // showing and the field has been emptied.
        for (String typed : new String[]{"1", "15", "150"}) ors.setText(typed);
        idle();
        assertEquals(screen.getString(R.string.ors_packet), dialogMessage());
        assertEquals("", ors.getText().toString());
        View visits = row(screen, 3);
        assertFalse(shown(visits.findViewById(R.id.radio_layout)));
        ((TextView) visits.findViewById(R.id.edit_text_val)).setText("3");
        // The cleared row shows no submit button, while the visit row's button sends its value.
        assertFalse(shown(row(screen, 2).findViewById(R.id.submit_activity)));
        visits.findViewById(R.id.submit_activity).performClick();
        idle();
        assertEquals(screen.getString(R.string.submit_data_sucessfully), dialogMessage());

        // The saved value appears in the month list for its activity with the day unpadded
        // ("1-12-2026"). The list the test calls orsList stays empty because that value was never
        // submitted.
        FinalActivityList list = launch(FinalActivityList.class, monthList("12", "2026", "21", "final_submission"));
        assertEquals(1, AshaScreensTest.list(list).getChildCount());
        assertEquals(screen.getString(R.string.entred_data) + " : 3", AshaScreensTest.rowText(list, 0, R.id.entred_data));
        assertTrue(AshaScreensTest.rowText(list, 0, R.id.program_name).endsWith(" : 1-12-2026"));
        FinalActivityList orsList = launch(FinalActivityList.class, monthList("12", "2026", "18", "final_submission"));
        assertEquals(0, AshaScreensTest.list(orsList).getChildCount());
    }

    @Test
    public void theWeightOfANewbornMustBeInRange() {
        signIn("asha1", "asha@123");
        ActitivesEntriesActivity screen = launch(ActitivesEntriesActivity.class);
        expand(screen, 2);
        View weight = row(screen, 3);
        ((TextView) weight.findViewById(R.id.edit_text_val)).setText("2401");
        weight.findViewById(R.id.submit_activity).performClick();
        idle();
        assertEquals(screen.getString(R.string.range_alert), dialogMessage());
        assertEquals("0", ActitivesEntriesActivity.selectedValues.get("82").name);
    }

    /** The weight row's view reused for another number row, as a scrolled list does: its range
     * check does not go with the view. */
    @Test
    public void aReusedWeightRowViewKeepsNoRangeCheck() {
        signIn("asha1", "asha@123");
        ActitivesEntriesActivity screen = launch(ActitivesEntriesActivity.class);
        expand(screen, 1);
        View visits = row(screen, 3);
        // The weight entry's binder is bound to the visit row's view, resolved and then recycled.
        // The same view is then bound to a different number entry, as list scrolling does.
        InfoView$ExpandableViewBinder weight = new InfoView$ExpandableViewBinder(new InfoView(screen, screen.groups.get(2).entries.get(0)));
        weight.bindViews(weight.getResolver(), visits);
        weight.resolveView(weight.getResolver());
        weight.recycleView();
        InfoView$ExpandableViewBinder reused = new InfoView$ExpandableViewBinder(new InfoView(screen, screen.groups.get(1).entries.get(1)));
        reused.bindViews(reused.getResolver(), visits);
        reused.resolveView(reused.getResolver());
        View field = visits.findViewById(R.id.edit_text_val);
        // requestFocus must succeed, so clearing focus really fires the field's focus-loss
        // handling.
        assertTrue(field.requestFocus());
        field.clearFocus();
        idle();
        // No value lands under "82", the key the weight row writes, so the reused view no longer
        // carries the weight check.
        assertFalse(ActitivesEntriesActivity.selectedValues.containsKey("82"));
    }

    @Test
    public void opensOnTheGivenDateAndActivity() {
        signIn("asha1", "asha@123");
        // month_count is used as is, not zero-based: "11" with day "10" gives the service date
        // "2026-11-10". activity_name "21" narrows the screen to one heading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActitivesEntriesActivity.class)
                .putExtra("month_count", "11").putExtra("year_count", "2026").putExtra("program_day", "10")
                .putExtra("program_name", "शिशु स्वास्थ्य").putExtra("activity_name", "21").putExtra("open_calander", "close");
        ActitivesEntriesActivity screen = launch(ActitivesEntriesActivity.class, intent);
        assertEquals("2026-11-10", screen.dateOfService);
        assertEquals(1, entries(screen).getChildCount());
        expand(screen, 0);
        // The opened item shows the value already saved for that date.
        assertEquals("4", ((TextView) row(screen, 1).findViewById(R.id.edit_text_val)).getText().toString());
        screen.dateView.performClick();
        idle();
        // With open_calander set to "close", tapping the date opens no date picker.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
    }

    @Test
    public void aMonthsEntriesAreListedRemovedAndAdded() {
        signIn("asha1", "asha@123");
        FinalActivityList list = launch(FinalActivityList.class, monthList("11", "2026", "11", "final_submission"));
        assertEquals(2, AshaScreensTest.list(list).getChildCount());
        // Removal asks first. Only after the confirm button does the list lose the row.
        AshaScreensTest.clickRow(list, 1, R.id.remove_existing);
        assertEquals(list.getString(R.string.before_remove_alert), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AshaScreensTest.list(list).getChildCount());

        AshaScreensTest.clickRow(list, 0, R.id.add_existing);
        // Adding to an existing row reopens the entry screen on that row's day and activity with
        // the calendar closed. The floating button instead opens it with "full".
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("11", add.getStringExtra("month_count"));
        assertEquals("3", add.getStringExtra("program_day"));
        assertEquals("11", add.getStringExtra("activity_name"));
        assertEquals("close", add.getStringExtra("open_calander"));
        click(list, R.id.fab);
        assertEquals("full", shadowOf(list).getNextStartedActivity().getStringExtra("open_calander"));
        click(list, R.id.submit_button);
        // Submitting moves on to the month view with the year but no activity.
        Intent month = shadowOf(list).getNextStartedActivity();
        assertEquals("2026", month.getStringExtra("year_count"));
        assertEquals(null, month.getStringExtra("activity_name"));

        FinalActivityList empty = launch(FinalActivityList.class, monthList("1", "2026", "11", "final_submission"));
        // A month with no entries shows the default text in place of rows.
        assertTrue(shown(empty.findViewById(R.id.default_text)));
    }

    @Test
    public void aFailedDeleteRemovesNothing() {
        signIn("asha1", "asha@123");
        FinalActivityList list = launch(FinalActivityList.class, monthList("11", "2026", "11", "final_submission"));
        service.stop();
        AshaScreensTest.clickRow(list, 1, R.id.remove_existing);
        press(DialogInterface.BUTTON_POSITIVE);
        // With the service stopped, the confirmed delete leaves both rows in the backing list and
        // reports server_error.
        assertEquals(2, list.arrayList.size());
        assertEquals(list.getString(R.string.server_error), dialogMessage());
    }

    @Test
    public void changedValuesAreUploadedOnceEveryRowHasOne() {
        signIn("asha1", "asha@123");
        FinalActivityList list = launch(FinalActivityList.class, monthList("11", "2026", "21", "correction"));
        // In correction mode, submit is refused until every row has a value. After one row is
        // filled, the upload succeeds and closes the screen.
        click(list, R.id.submit_button);
        assertEquals(list.getString(R.string.fileds_missing_alert), dialogMessage());
        ((TextView) AshaScreensTest.list(list).getChildAt(0).findViewById(R.id.edit_text_val)).setText("6");
        click(list, R.id.submit_button);
        assertEquals(list.getString(R.string.submit_data_sucessfully), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
        FinalActivityList again = launch(FinalActivityList.class, monthList("11", "2026", "21", "final_submission"));
        // Reopening in final-submission mode shows the corrected value.
        assertEquals(list.getString(R.string.entred_data) + " : 6", AshaScreensTest.rowText(again, 0, R.id.entred_data));
        assertNotNull(again);
    }

    /** A holder rebound to another row, as a scrolled list does, and a field cleared after typing. */
    @Test
    public void eachRowSendsOnlyItsOwnCurrentValue() {
        signIn("asha1", "asha@123");
        FinalActivityList list = launch(FinalActivityList.class, monthList("11", "2026", "11", "correction"));
        // A holder bound to row 0 and then rebound to row 1 mimics scrolling. Its typed "5" must
        // go to row 1 only, so row 0 stays empty and submit is refused.
        FinalListAdapter.FinalHolder holder = (FinalListAdapter.FinalHolder) list.adapter.onCreateViewHolder(AshaScreensTest.list(list), 0);
        list.adapter.onBindViewHolder(holder, 0);
        list.adapter.onBindViewHolder(holder, 1);
        holder.valueEdit.setText("5");
        click(list, R.id.submit_button);
        assertEquals(list.getString(R.string.fileds_missing_alert), dialogMessage());

        TextView first = AshaScreensTest.list(list).getChildAt(0).findViewById(R.id.edit_text_val);
        // Typing into the first field and then clearing it counts as an edit. Submit then goes
        // through, and the empty value is sent for that row.
        first.setText("7");
        first.setText("");
        click(list, R.id.submit_button);
        press(DialogInterface.BUTTON_POSITIVE);
        FinalActivityList again = launch(FinalActivityList.class, monthList("11", "2026", "11", "final_submission"));
        // Each row holds its own latest value: empty for the first row and "5" for the second.
        assertEquals(list.getString(R.string.entred_data) + " : ", AshaScreensTest.rowText(again, 0, R.id.entred_data));
        assertEquals(list.getString(R.string.entred_data) + " : 5", AshaScreensTest.rowText(again, 1, R.id.entred_data));
    }
}
