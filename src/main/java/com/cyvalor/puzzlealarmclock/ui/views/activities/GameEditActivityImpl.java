/*
 * Gives the base activity a newly constructed GameEditFragment as the content it hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.GameEditFragment;

public class GameEditActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return new GameEditFragment();
    }
}
