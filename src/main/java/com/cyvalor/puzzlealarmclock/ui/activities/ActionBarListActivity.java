package com.cyvalor.puzzlealarmclock.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;

/**
 * Base of the list screens with an action bar: the default preferences as prefs, and the options
 * menu as menu once it has been shown (null before).
 */
public class ActionBarListActivity extends SherlockListActivity {

    protected SharedPreferences prefs;
    protected Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onPrepareOptionsMenu(menu);
    }
}
