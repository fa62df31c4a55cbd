/*
 * Exercises the screens a user meets: opening a hymn from the index, the hymn screen's formatting,
 * the filter box and the list's scroll position. The helpers read row text straight from the
 * adapter. filtered polls that adapter while running the main looper, because filtering publishes
 * its rows from another thread.
 */
package com.pelnolor.mhalamhala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnolor.mhalamhala.books.Lower;
import com.pelnolor.mhalamhala.books.Mhalamhala;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HymnScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    /** Waits for the adapter's filter thread to publish rows other than those shown before. */
    private static List<String> filtered(ListView list, List<String> before) throws InterruptedException {
        // Polls up to 50 rounds of 100 ms, about five seconds, and idling the main looper delivers
        // the filter's results. If the filter yields exactly the before rows, the loop runs out
        // and returns them unchanged.
        for (int i = 0; i < 50 && rows(list).equals(before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rows(list);
    }

    @Test
    public void tapOpensTheHymnScreenWithItsExtras() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listview1);

        // Position 2 is the third row, so the toast and the extras name hymn 3.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        assertEquals("hymn:3. Hosi ya Tihosi", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mhalamhala.class.getName(), intent.getComponent().getClassName());
        assertEquals("MHALAMHALA", intent.getStringExtra("table"));
        assertEquals("3", intent.getStringExtra("id"));
        // Starting the hymn screen with the captured intent checks that its extras are enough to
        // show the hymn.
        Mhalamhala hymn = Robolectric.buildActivity(Mhalamhala.class, intent).setup().get();
        assertEquals("3", text(hymn, R.id.number));
        assertEquals("Hosi ya Tihosi", text(hymn, R.id.title));
        assertTrue(text(hymn, R.id.hymn).startsWith("Hosi ya tihosi, ha ku dzunisa sweswi;\n"));

        // Hymns 135 and 136 share a title; the tapped row's own hymn opens.
        list.performItemClick(list.getAdapter().getView(137, null, list), 137, 137);
        // The number extra, not the title, is what tells the two same-titled hymns apart.
        assertEquals("135", shadowOf(activity).getNextStartedActivity().getStringExtra("number"));
    }

    @Test
    public void lowerShowsTheHymnWithBoldRefrainAndLineBreaks() {
        // Lower inherits Mhalamhala's onCreate, which reads only number, title and hymn; the table
        // and id extras go unread.
        Intent intent = new Intent().putExtra("number", "200").putExtra("title", "Title")
                .putExtra("hymn", "First line\r\n<strong>Refrain</strong>:\r\nLast line\r\n")
                .putExtra("table", "AMAGAMA").putExtra("id", "200");
        Lower lower = Robolectric.buildActivity(Lower.class, intent).setup().get();

        assertEquals("200", text(lower, R.id.number));
        assertEquals("Title", text(lower, R.id.title));
        CharSequence hymn = ((TextView) lower.findViewById(R.id.hymn)).getText();
        // Each CRLF became <br> and then a newline. The check uses startsWith because the trailing
        // break adds a final newline.
        assertTrue(hymn.toString().startsWith("First line\nRefrain:\nLast line"));
        StyleSpan[] bold = ((Spanned) hymn).getSpans(0, hymn.length(), StyleSpan.class);
        // The <strong> pair yields exactly one bold StyleSpan, and it covers only the word
        // Refrain, not the colon after it.
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Refrain", hymn.subSequence(((Spanned) hymn).getSpanStart(bold[0]),
                ((Spanned) hymn).getSpanEnd(bold[0])).toString());
    }

    @Test
    public void filterNarrowsTheRowsAndClearBringsThemBack() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listview1);
        EditText filter = activity.findViewById(R.id.autoCompleteTextView1);
        List<String> all = rows(list);
        List<String> bayete = Arrays.asList("1. Bayete! Hosi ya Tilo", "5. Bayete Hosi Yesu", "7. Bayete Hosi Imanuel");

        // Matching ignores case: lower-case bayete finds the rows spelled Bayete.
        filter.setText("bayete");
        assertEquals(bayete, filtered(list, all));
        filter.setText("zzz");
        // Passing bayete as before waits until those rows are gone; no row contains zzz.
        assertEquals(0, filtered(list, bayete).size());

        activity.findViewById(R.id.clear).performClick();
        assertEquals("", filter.getText().toString());
        // After clear the list is empty, so waiting against an empty list returns once every row
        // is back, in the original order.
        assertEquals(all, filtered(list, new ArrayList<String>()));
    }

    @Test
    public void listPositionSurvivesASaveAndRestartOfTheSameFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listview1);
        list.setSelection(100);
        // Idling lets the pending layout apply the selection before the first visible position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, list.getFirstVisiblePosition());

        // Pausing through restart keeps the same activity, fragment and list view, so list still
        // refers to the live view; the activity is not recreated.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(100, list.getFirstVisiblePosition());
    }
}
