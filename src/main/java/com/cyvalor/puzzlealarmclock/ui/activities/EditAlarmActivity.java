package com.cyvalor.puzzlealarmclock.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.ui.fragments.EditAlarmFragment;

/**
 * Hosts EditAlarmFragment, which gets this screen's extras ("extra_alarm" to edit, none for a
 * new alarm) as its arguments. NFC tags found while the fragment writes one come back here as new
 * intents and go to the fragment.
 */
public class EditAlarmActivity extends ActionBarActivity {

    private static final String FRAGMENT_TAG = "edit_alarm";
    private boolean isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            EditAlarmFragment fragment = new EditAlarmFragment();
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            if (!arguments.containsKey("extra_alarm"))
                arguments.putParcelable("extra_alarm", null);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EditAlarmFragment fragment = (EditAlarmFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null)
            fragment.onNewIntent(intent);
    }

    public boolean getIsResumed() {
        return isResumed;
    }
}
