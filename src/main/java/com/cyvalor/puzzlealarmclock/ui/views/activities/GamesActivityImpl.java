/*
 * An activity subclass that supplies its fragment by returning a new Fragments.create() result
 * from createFragment.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.Fragment;
import unnamed.Fragments;
import unnamed.BaseActivity;

public class GamesActivityImpl extends BaseActivity {

    @Override
    public final Fragment createFragment() {
        return Fragments.create();
    }
}
