/*
 * Checks the start screen's rows, the banner request and the crash handler that starting the
 * activity is expected to install. Everything runs in Robolectric, where the ad view only keeps
 * its request and a killed process is only recorded.
 */
package com.pelnolor.mhalamhala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.pelnolor.mhalamhala.books.Mhalamhala_Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsEveryHymnWithStripedRowsAndLoadsTheBanner() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.listview1);

        assertEquals(new Mhalamhala_Index().mhalamhala_hymns.length, list.getAdapter().getCount());
        // getChildAt works because setupActivity has laid the list out; these are the first two
        // visible rows.
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("1. Bayete! Hosi ya Tilo", first.getText().toString());
        assertEquals(Color.rgb(238, 233, 233), ((ColorDrawable) first.getBackground()).getColor());
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("2. Dzunisani Hosi ya Matilo", second.getText().toString());
        // Rows alternate colours: position 0 is rgb(238, 233, 233) and position 1 is white.
        assertEquals(Color.WHITE, ((ColorDrawable) second.getBackground()).getColor());
        // getTextSize is in pixels; dividing by density gives 16, the size in dp.
        assertEquals(16f, first.getTextSize() / activity.getResources().getDisplayMetrics().density, 0.01f);
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).getRequest());
    }

    @Test
    public void uncaughtExceptionRestartsMainActivityAndKillsTheProcess() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Calls the default handler directly on the test thread, so no real crash is needed.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new RuntimeException("boom"));

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only the two flags being checked, so other flags on the intent don't fail
        // the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
