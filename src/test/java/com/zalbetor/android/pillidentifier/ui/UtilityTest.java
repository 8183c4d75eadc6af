/*
 * Checks the app's helpers against what the screens and the search parser rely on: the network
 * check, the label and button factories, the colour and shape code tables, title casing, and the
 * SAX handler that fills the shared Session. Robolectric supplies the Android context, the
 * connectivity service and the drawables. The parser test resets the Session singleton before each
 * parse, because the handler adds to whatever lists the session already holds.
 */
package com.zalbetor.android.pillidentifier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetor.android.pillidentifier.bean.Pill;
import com.zalbetor.android.pillidentifier.bean.Session;
import com.zalbetor.android.pillidentifier.handler.XMLParser;
import com.zalbetor.android.pillidentifier.util.Utility;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void networkCheckFollowsTheConnectedNetworks() {
        // Relies on Robolectric's default environment reporting a connected network, so the check
        // starts out true.
        assertTrue(Utility.isNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is switched off, not just the active one, so the false result holds
        // whichever network the check inspects.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(Utility.isNetworkAvailable());
    }

    @Test
    public void viewHelpersLabelAndShowOnlyTheNamedLabels() {
        Context context = RuntimeEnvironment.getApplication();
        TextView label = UIUtils.getTextView(context, "Imprint:", Color.WHITE, Color.BLACK, Gravity.LEFT, 7);
        assertEquals("Imprint:", label.getText().toString());
        // Labels such as "Imprint:" are expected in bold, while the value views made by
        // getTextViewDb are expected to be capped at 7 ems for this call.
        assertEquals(Typeface.BOLD, label.getTypeface().getStyle());
        assertEquals(7, UIUtils.getTextViewDb(context, "L484", Color.WHITE, Color.BLACK, Gravity.LEFT, 8).getMaxEms());

        // Whether a help or info button shows depends only on the label text: "CSA Schedule:" gets
        // a visible help_btn background while "Imprint:" gets GONE. The plain button for
        // "Imprint:" is INVISIBLE instead, so it still keeps its place in the row.
        ImageButton help = UIUtils.getButtonHelp(context, "CSA Schedule:", 9);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(R.drawable.help_btn, shadowOf(help.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, UIUtils.getButtonHelp(context, "Imprint:", 10).getVisibility());
        assertEquals(View.VISIBLE, UIUtils.getButton(context, "Manufacturer:", 11).getVisibility());
        assertEquals(View.INVISIBLE, UIUtils.getButton(context, "Imprint:", 12).getVisibility());
    }

    @Test
    public void coloursAndShapesMapBothWays() {
        assertEquals("C48325", Utility.getColorID("White"));
        // The spinner's prompt text is expected to have no code, which gives null rather than an
        // empty string.
        assertNull(Utility.getColorID("Select Color"));
        assertEquals("C48348", Utility.getShapeID("Round"));
        assertEquals("Round", Utility.getShapeName("C48348"));
        // A compound code is split on ';' and the known names are joined with ';'. Unknown codes
        // are dropped, so "C48999;C48325" gives "White" and an all-unknown value gives "".
        assertEquals("White;Blue", Utility.getColorName("C48325;C48333"));
        assertEquals("White", Utility.getColorName("C48999;C48325"));
        assertEquals("", Utility.getColorName("C48999"));
    }

    @Test
    public void titleCaseCapitalisesWordsAndKeepsMgLower() {
        assertEquals("Ibuprofen 200 mg Oral Tablet", Utility.titleCase("IBUPROFEN 200 MG ORAL TABLET"));
        // Only the whole word MG is kept lower case, so MGO is capitalised like any other word.
        assertEquals("Mgo 10 mg", Utility.titleCase("MGO 10 MG"));
    }

    @Test
    public void parserKeepsTheSelectedShapeEachColourOnceAndTheCount() throws Exception {
        // record_count is 250 while only five pills follow, which shows the count is read from the
        // element and not counted. Pill D has no colour and pill E has no shape.
        String xml = "<Pills><record_count>250</record_count>" + pill("A", "C48325;C48333", "C48348")
                + pill("B", "C48333", "C48345") + pill("C", "C48325", "C48348")
                + "<pill><SPLIMPRINT>D</SPLIMPRINT><SPLSHAPE>C48348</SPLSHAPE></pill><pill><SPLIMPRINT>E</SPLIMPRINT></pill></Pills>";
        Session.getInstance().resetSession();
        // With shape C48348, A, C and D are kept, while B (C48345) and E (no shape) are dropped.
        // The colour list comes from the kept pills only, with White added once although both A
        // and C carry it.
        parse(xml, "C48348");
        assertEquals(250, Session.recordCount);
        assertEquals(Arrays.asList("A", "C", "D"), imprints());
        assertEquals(Arrays.asList("White", "Blue"), Session.getInstance().getColorList());
        assertEquals(Arrays.asList("Round"), Session.getInstance().getShapeList());

        Session.getInstance().resetSession();
        // With no shape filter, E is still left out since it has no SPLSHAPE, and the shape list
        // holds each code's name once, in first-seen order.
        parse(xml, null);
        assertEquals(Arrays.asList("A", "B", "C", "D"), imprints());
        assertEquals(Arrays.asList("Round", "Oval"), Session.getInstance().getShapeList());
        // A pill keeps all its colours, turned into names, while D, which has no SPLCOLOR element,
        // keeps a null colour.
        assertEquals("White;Blue", Session.getInstance().getPillList().get(0).color);
        assertNull(Session.getInstance().getPillList().get(3).color);
    }

    private static String pill(String imprint, String color, String shape) {
        return "<pill><SPLIMPRINT>" + imprint + "</SPLIMPRINT><SPLCOLOR>" + color + "</SPLCOLOR><SPLSHAPE>"
                + shape + "</SPLSHAPE><HAS_IMAGE>0</HAS_IMAGE></pill>";
    }

    private static void parse(String xml, String shape) throws Exception {
        // The handler is given the shape to keep, or null for all, and writes its results into the
        // Session singleton rather than returning them.
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), new XMLParser(shape));
    }

    private static List<String> imprints() {
        List<String> imprints = new ArrayList<>();
        for (Pill pill : Session.getInstance().getPillList()) {
            imprints.add(pill.imprint);
        }
        return imprints;
    }
}
