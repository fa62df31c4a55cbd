/*
 * Reads and writes boolean flags in a private preferences file chosen by name, one key per book.
 */
package com.pelnolor.mhalamhala.load;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per key, whether a book's hymns still have to be loaded.
 */
public class PrefAddHymn {
    private final SharedPreferences pref;

    public PrefAddHymn(Context context, String prefsName) {
        pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch(String key) {
        // An unset key reads as true, so a book counts as not loaded until its flag is set to
        // false.
        return pref.getBoolean(key, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime, String key) {
        pref.edit().putBoolean(key, isFirstTime).apply();
    }
}
