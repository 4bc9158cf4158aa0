/*
 * Gives the base activity a SettingsFragment, built by its newInstance factory, as the content to
 * host.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.SettingsFragment;

public class SettingsActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return SettingsFragment.newInstance();
    }
}
