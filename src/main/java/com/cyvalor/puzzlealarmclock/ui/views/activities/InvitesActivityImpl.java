/*
 * Gives the base activity a newly constructed InvitesFragment as the content it hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.InvitesFragment;

public class InvitesActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return new InvitesFragment();
    }
}
