/*
 * Gives the base activity a BatterySaverInfoFragment, built by its newInstance factory, as the
 * content to host.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BatterySaverInfoFragment;

public class BatterySaverInfoImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return BatterySaverInfoFragment.newInstance();
    }
}
