/*
 * Gives the base activity a PowerUpsFragment, built by its newInstance factory, as the content to
 * host.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.PowerUpsFragment;

public class PowerUpsActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return PowerUpsFragment.newInstance();
    }
}
