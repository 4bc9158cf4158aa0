/*
 * Gives the base activity a GamesListFragment, built by its newInstance factory, as the content to
 * host.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.GamesListFragment;

public class GamesListActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return GamesListFragment.newInstance();
    }
}
