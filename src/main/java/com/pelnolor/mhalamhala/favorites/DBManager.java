/*
 * Keeps the user's history and favorite hymns in the shared app database. open must be called
 * first, because it creates the helper and a writable connection. The fetch, insert and delete
 * methods all use that connection, and close releases it through the helper.
 */
package com.pelnolor.mhalamhala.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnolor.mhalamhala.load.HymnDatabaseHelper;

/**
 * Reads and writes the MYHISTORY and MYFAVORITES tables (id, title, book).
 */
public class DBManager {
    private final Context context;
    private HymnDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
    }

    public DBManager open() {
        dbHelper = new HymnDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /** The rows of the table with this title; the query runs on this manager's own database. */
    public Cursor fetch_single(String table, String title, SQLiteDatabase db) {
        // The title must match exactly and is bound as an argument; every matching row is
        // returned, so duplicate titles show as several rows.
        return database.query(table, new String[] { "_id", "title", "book" }, "title = ?",
                new String[] { title }, null, null, null);
    }

    /**
     * An id that has no row deletes nothing.
     */
    public void delete_history(int id) {
        database.delete("MYHISTORY", "_id = ?", new String[] { String.valueOf(id) });
    }

    public void insert(String table, String title, String book) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("book", book);
        database.insert(table, null, values);
    }
}
