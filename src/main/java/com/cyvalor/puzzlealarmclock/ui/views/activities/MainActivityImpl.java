/*
 * Gives the base activity a newly constructed MainFragment as the content it hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.MainFragment;

public class MainActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return new MainFragment();
    }
}
