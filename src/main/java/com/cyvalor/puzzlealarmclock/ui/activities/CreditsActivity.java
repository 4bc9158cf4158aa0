/*
 * Builds the credits screen in code, with no layout file, and enables the Up arrow so that
 * ActionBarActivity's home handling closes it.
 */
package com.cyvalor.puzzlealarmclock.ui.activities;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

/**
 * Credits: the libraries and sounds the app uses (R.string.settings_credits_text).
 */
public class CreditsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView text = new TextView(this);
        text.setText(R.string.settings_credits_text);
        // getDimension gives pixels for this device's density as a float, and the cast drops any
        // fraction.
        int padding = (int) getResources().getDimension(R.dimen.margin_16);
        text.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
