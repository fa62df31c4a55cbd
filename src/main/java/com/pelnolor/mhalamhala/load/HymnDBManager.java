/*
 * Loads hymns into the MHALAMHALA table. open2 creates the helper and a writable connection,
 * insert_difela adds one row through it, and close releases it.
 */
package com.pelnolor.mhalamhala.load;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes hymns into the MHALAMHALA table.
 */
public class HymnDBManager {
    private final Context context;
    private HymnDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public HymnDBManager(Context context) {
        this.context = context;
    }

    public HymnDBManager open2() {
        dbHelper = new HymnDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void insert_difela(String title, String text, String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("title", title);
        values.put("text", text);
        // Each call adds a new row, with _id filled by AUTOINCREMENT; nothing in the schema stops
        // the same number from being inserted twice.
        database.insert("MHALAMHALA", null, values);
    }
}
