/*
 * Gives the base activity a SetupFragment, built by its newInstance factory, as the content it
 * hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.SetupFragment;

public class SetupActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return SetupFragment.newInstance();
    }
}
