/*
 * Checks, on a Robolectric device, what the index writes into HYMNS.DB: the one-time hymn load,
 * history rows on tap and favorites on long press. The helpers open the same database file through
 * the app's own helper and read it with raw SQL. tap fires the list's item-click listener the way
 * a user tap would.
 */
package com.pelnolor.mhalamhala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.pelnolor.mhalamhala.books.Mhalamhala_Index;
import com.pelnolor.mhalamhala.load.HymnDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HymnDataTest {

    private static Cursor query(String sql, String... args) {
        SQLiteDatabase db = new HymnDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        return db.rawQuery(sql, args);
    }

    private static int count(String sql, String... args) {
        Cursor cursor = query(sql, args);
        // COUNT(*) always returns exactly one row, so moving to it and reading column 0 gives the
        // count.
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void firstLaunchLoadsEveryHymnOnceInItsColumns() {
        Robolectric.setupActivity(MainActivity.class);
        // The expected total comes from the index's own array, so the check stays right if hymns
        // are added.
        int hymns = new Mhalamhala_Index().mhalamhala_hymns.length;

        assertEquals(hymns, count("SELECT COUNT(*) FROM MHALAMHALA"));
        assertTrue(ShadowToast.showedToast("Please wait..."));
        assertTrue(ShadowToast.showedToast("Table created"));
        Cursor third = query("SELECT title, text FROM MHALAMHALA WHERE number = ?", "3");
        assertTrue(third.moveToFirst());
        assertEquals("Hosi ya Tihosi", third.getString(0));
        assertTrue(third.getString(1).startsWith("Hosi ya tihosi, ha ku dzunisa sweswi;"));

        // A second launch must not load again: the count stays equal to the array length instead
        // of doubling.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(hymns, count("SELECT COUNT(*) FROM MHALAMHALA"));
    }

    @Test
    public void tapRecordsOneHistoryEntryPerTitle() {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.listview1);

        tap(list, 1);
        tap(list, 1);
        // Two taps on the same row leave one history entry. The stored title drops the "2. "
        // number prefix that the row shows.
        assertEquals(1, count("SELECT COUNT(*) FROM MYHISTORY"));
        assertEquals(1, count("SELECT COUNT(*) FROM MYHISTORY WHERE title = ? AND book = ?",
                "Dzunisani Hosi ya Matilo", "MHALAMHALA"));

        tap(list, 2);
        assertEquals(2, count("SELECT COUNT(*) FROM MYHISTORY"));
    }

    @Test
    public void longPressAddsTheWholeRowToFavorites() {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.listview1);

        // The long-click listener is called directly. Unlike history, favorites keep the row text
        // whole, number prefix included.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(4, null, list), 4, 4);

        assertEquals(1, count("SELECT COUNT(*) FROM MYFAVORITES WHERE title = ? AND book = ?",
                "5. Bayete Hosi Yesu", "MHALAMHALA"));
        assertEquals("Hymn: 5. Bayete Hosi Yesu Added to Favorites", ShadowToast.getTextOfLatestToast());
    }
}
