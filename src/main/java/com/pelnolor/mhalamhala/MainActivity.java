/*
 * Launches the app by placing the hymn index fragment into the activity's root content view.
 */
package com.pelnolor.mhalamhala;

import android.app.Activity;
import android.os.Bundle;

import com.pelnolor.mhalamhala.books.Mhalamhala_Index;

/**
 * The launcher: hosts the hymn index through the framework fragment manager.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the index itself; adding it again would
        // stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Mhalamhala_Index())
                    .commit();
        }
    }
}
