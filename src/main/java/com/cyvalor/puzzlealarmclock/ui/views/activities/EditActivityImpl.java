/*
 * Gives the base activity a newly constructed EditFragment as the content it hosts.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.EditFragment;

public class EditActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return new EditFragment();
    }
}
