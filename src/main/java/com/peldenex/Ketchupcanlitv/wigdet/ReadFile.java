/*
 * Reads the raw terms resource as UTF-8, line by line, into a StringBuilder and puts the result
 * into the terms TextView.
 */
package com.peldenex.Ketchupcanlitv.wigdet;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.TextView;

import com.peldenex.Ketchupcanlitv.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows the terms of use shipped with the app (res/raw/terms.txt).
 */
public class ReadFile extends ActionBarActivity {

    private String TAG = ReadFile.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_file);
        TextView terms = (TextView) findViewById(R.id.terms_text);

        StringBuilder text = new StringBuilder();
        try {
            InputStream in = getResources().openRawResource(R.raw.terms);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so each line gets '\n' back: "a\r\nb" becomes
                // "a\nb\n", which always ends in a newline.
                text.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, the text gathered so far, possibly empty, is still shown.
            Log.e(TAG, "Terms not read: " + e.getMessage());
        }
        terms.setText(text.toString());
    }
}
