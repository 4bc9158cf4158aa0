/*
 * Makes EditAlarmFragment the activity's whole content and forwards the menu, item selection, Back
 * and new intents to it, so the fragment decides how the screen behaves. The fragment is added
 * only on a fresh start and looked up again by its tag after that. getIsResumed tells callers
 * whether the activity is between onResume and onPause.
 */
package com.cyvalor.puzzlealarmclock.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.cyvalor.puzzlealarmclock.ui.fragments.EditAlarmFragment;

/**
 * Hosts EditAlarmFragment, which gets this screen's extras ("extra_alarm" to edit, none for a
 * new alarm) as its arguments. The options menu, its items (Up too), Back and the NFC tags found
 * while the fragment writes one (new intents) go to the fragment.
 */
public class EditAlarmActivity extends ActionBarActivity {

    private static final String FRAGMENT_TAG = "edit_alarm";
    private boolean isResumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            EditAlarmFragment fragment = new EditAlarmFragment();
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            // The key always exists afterwards, so a new alarm is marked by an entry that is
            // present but null.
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
        // Cleared before super.onPause so the flag already reads false while the pause runs.
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that arrives while no fragment is found under the tag is dropped.
        if (fragment() != null)
            fragment().onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragment().onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return fragment().onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        fragment().onBackPressed();
    }

    private EditAlarmFragment fragment() {
        return (EditAlarmFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public boolean getIsResumed() {
        return isResumed;
    }
}
