/*
 * Displays one hymn from the starting intent's extras: number and title as plain text, and the
 * lyrics parsed as HTML so their markup renders.
 */
package com.pelnolor.mhalamhala.books;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.pelnolor.mhalamhala.R;

/**
 * Shows the hymn that the index hands over in the extras number, title and hymn. The lyrics keep
 * their line breaks, and their <strong> markup shows as bold text.
 */
public class Mhalamhala extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhalamhala);
        // HTML parsing ignores raw line breaks, so each CRLF becomes <br> first: "a\r\nb" shows on
        // two lines. A missing extras bundle or a missing hymn extra throws NullPointerException.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.number)).setText(extras.getString("number"));
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.hymn)).setText(
                Html.fromHtml(extras.getString("hymn").replace("\r\n", "<br>")));
    }
}
