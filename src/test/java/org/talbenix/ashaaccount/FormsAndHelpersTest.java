/*
 * Covers the ANC form's date picker, its multi-choice symptom dialogs and its spinner prompts,
 * plus the opening layouts of both HBPNC steps. It also checks three helpers: the xml.tree reader
 * and writer, round-tripped on one sample document, the Guava Objects utilities, and the
 * Room-generated database's invalidation tracker. tapItem reuses BackScreensTest.choiceList but
 * does not press OK, so several taps can build one multi-choice selection.
 */
package org.talbenix.ashaaccount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Objects;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talbenix.ashaaccount.activities.asha.ANCActivity;
import org.talbenix.ashaaccount.activities.asha.HBPNCStepOne;
import org.talbenix.ashaaccount.activities.asha.HbpncStepTwo;
import org.talbenix.ashaaccount.database.db.AppDatabase_Impl;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;

import app.listeners.AncDateListener;
import xml.tree.XmlElement;
import xml.tree.XmlNode;

public class FormsAndHelpersTest extends AppTestBase {

    static void tapItem(int position) {
        ListView items = BackScreensTest.choiceList(dialog().getWindow().getDecorView());
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    @Test
    public void ancDatePickerAllowsNoFutureDateAndShowsThePickedOne() {
        ANCActivity anc = launch(ANCActivity.class);
        click(anc, R.id.anc_date_value);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The latest selectable date must not be after the current time.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // The picker month is zero-based: index 2 with day 5 shows "05-03-2026".
        new AncDateListener(anc).onDateSet(null, 2026, 2, 5);
        assertEquals("05-03-2026", text(anc, R.id.anc_date_value));
    }

    @Test
    public void symptomsAreChosenInTheOrderTappedAndNoneIsRefused() {
        ANCActivity anc = launch(ANCActivity.class);
        String[] danger = anc.getResources().getStringArray(R.array.danger_symtm_arrays);
        click(anc, R.id.danger_symptm_types_values);
        AlertDialog choices = dialog();
        // Pressing OK with nothing chosen raises a toast and keeps the dialog open.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("please atleast one option is selected", ShadowToast.getTextOfLatestToast());
        assertTrue(choices.isShowing());
        // Tapping 3 twice unselects it. The result lists the choices in tap order, so 2 comes
        // before 0.
        tapItem(2);
        tapItem(0);
        tapItem(3);
        tapItem(3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(choices.isShowing());
        assertEquals(danger[2] + "," + danger[0], text(anc, R.id.danger_symptm_types_values));

        click(anc, R.id.other_values_list);
        tapItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        // Choosing in the second dialog leaves the first field's text unchanged.
        assertEquals(anc.getResources().getStringArray(R.array.other_symtm_arrays)[1], text(anc, R.id.other_values_list));
        assertEquals(danger[2] + "," + danger[0], text(anc, R.id.danger_symptm_types_values));
    }

    @Test
    public void spinnersGreyTheirPrompt() {
        ANCActivity anc = launch(ANCActivity.class);
        Spinner blood = anc.findViewById(R.id.blood_group_spinner_val);
        // Item 0 is the prompt. It cannot be selected and is drawn grey in the drop-down, while
        // real items are enabled.
        assertEquals("ब्लड ग्रुप", blood.getAdapter().getItem(0));
        assertFalse(((android.widget.ArrayAdapter<?>) blood.getAdapter()).isEnabled(0));
        assertTrue(((android.widget.ArrayAdapter<?>) blood.getAdapter()).isEnabled(1));
        TextView prompt = (TextView) ((android.widget.ArrayAdapter<?>) blood.getAdapter()).getDropDownView(0, null, blood);
        assertEquals(Color.GRAY, prompt.getCurrentTextColor());
    }

    @Test
    public void hbpncStepsOpenWithTheirLayouts() {
        HBPNCStepOne one = launch(HBPNCStepOne.class);
        // The content view's first child is a ViewGroup whose first child is the step's title
        // TextView.
        assertEquals(one.getString(R.string.hbpnc_step_one),
                ((TextView) ((ViewGroup) ((ViewGroup) one.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString());
        HbpncStepTwo two = launch(HbpncStepTwo.class);
        assertEquals(two.getString(R.string.hbpnc_step_two),
                ((TextView) ((ViewGroup) ((ViewGroup) two.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * Sample covering a prefixed attribute, a default and a prefixed namespace, an entity, a
     * prefixed child, a self-closed and an empty element, and a comment.
     */
    static final String XML = "<a p:k=\"v\" b=\"1\" xmlns=\"urn:x\" xmlns:p=\"urn:p\">text &amp; more<p:c>inner</p:c>"
            + "<d /><e></e><!-- note --></a>";

    static XmlNode parse(String xml) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        // An empty XmlNode fills itself from the parser and acts as the document root, with the
        // top element as its child.
        XmlNode document = new XmlNode();
        document.parse(parser);
        return document;
    }

    @Test
    public void anXmlElementIsWrittenBackAsItWasRead() throws Exception {
        XmlNode document = parse(XML);
        assertEquals(1, document.getChildCount());
        XmlElement root = (XmlElement) document.children.elementAt(0);
        assertEquals("urn:x", root.namespace);
        assertEquals("a", root.name);
        // Seven children: c, d, e and the comment account for four, so the text around the entity
        // yields the other three.
        assertEquals(7, root.getChildCount());
        XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
        StringWriter out = new StringWriter();
        serializer.setOutput(out);
        root.write(serializer);
        serializer.flush();
        // The output must match the input character for character. That includes attribute order,
        // "<d />" kept apart from "<e></e>", the entity escaped again and the comment.
        assertEquals(XML, out.toString());
    }

    @Test
    public void findChildMatchesNamespaceAndNameOrAsksTheDelegate() throws Exception {
        XmlElement root = (XmlElement) parse(XML).children.elementAt(0);
        // The namespace must match as well as the name: c lives in urn:p, so asking in urn:x finds
        // nothing. A null namespace matches d whatever its namespace.
        assertEquals("c", root.findChild("urn:p", "c").name);
        assertNull(root.findChild("urn:x", "c"));
        assertEquals("d", root.findChild(null, "d").name);
        XmlElement other = (XmlElement) parse("<z><c/></z>").children.elementAt(0);
        root.delegate = other;
        // With a delegate set, a name missing from this element is answered by the delegate's
        // child, here c with the empty namespace.
        assertSame(other.children.elementAt(0), root.findChild("", "c"));
        assertNull(root.findChild("urn:x", "d"));
    }

    @Test
    public void objectsHelperComparesHashesAndDescribes() {
        assertTrue(Objects.equal(null, null));
        // Equality uses equals, not identity, and is null-safe. The hash is the same as
        // Arrays.hashCode over the arguments.
        assertTrue(Objects.equal("a", new String("a")));
        assertFalse(Objects.equal("a", null));
        assertEquals(java.util.Arrays.hashCode(new Object[]{1, "x"}), Objects.hashCode(1, "x"));
        assertEquals("b", Objects.firstNonNull(null, "b"));
        // Named values print as "key=value" and unnamed ones as their value. Given a class or an
        // instance, the simple class name heads the text, and omitNullValues drops null entries of
        // both kinds.
        assertEquals("Name{a=1, b}", Objects.toStringHelper("Name").add("a", 1).addValue("b").toString());
        assertEquals("String{n=null, v}", Objects.toStringHelper(String.class).add("n", (Object) null).addValue("v").toString());
        assertEquals("Integer{x=true}", Objects.toStringHelper(Integer.valueOf(3)).omitNullValues()
                .add("gone", (Object) null).add("x", true).addValue((Object) null).toString());
    }

    @Test
    public void theDatabaseTracksItsListingTable() {
        AppDatabase_Impl database = new AppDatabase_Impl();
        // The generated database's tracker watches exactly one table and has no shadow tables.
        androidx.room.InvalidationTracker tracker = database.createInvalidationTracker();
        assertSame(database, tracker.database);
        assertArrayEquals(new String[]{"ActivitesListingEntity"}, tracker.tableNames);
        assertTrue(tracker.shadowTables.isEmpty());
    }
}
