/*
 * Opens the app's single SQLite file, HYMNS.DB, on which both database managers build their own
 * helper.
 */
package com.pelnolor.mhalamhala.load;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one database of the app: the hymn table MHALAMHALA, and MYHISTORY and MYFAVORITES, whose
 * columns are the integer id, the title and the book, in that order.
 */
public class HymnDatabaseHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "HYMNS.DB";
    /**
     * Raising this makes existing installs get onUpgrade, not onCreate, so tables added to
     * onCreate would not reach them.
     */
    static final int DB_VERSION = 1;

    public HymnDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when HYMNS.DB does not yet exist, on the first getWritableDatabase or
        // getReadableDatabase call; the three tables are created together.
        db.execSQL("CREATE TABLE MHALAMHALA (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, title TEXT, text TEXT)");
        db.execSQL("CREATE TABLE MYHISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, book TEXT)");
        db.execSQL("CREATE TABLE MYFAVORITES (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, book TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists: there is nothing to upgrade.
    }
}
