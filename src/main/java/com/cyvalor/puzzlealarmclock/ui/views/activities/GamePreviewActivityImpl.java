/*
 * Hosts a GamePreviewFragment from its factory and finishes as soon as it stops, so the preview
 * closes instead of waiting to be returned to.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.GamePreviewFragment;

public class GamePreviewActivityImpl extends BaseActivity {

    @Override
    public final BaseFragment createFragment() {
        return GamePreviewFragment.newInstance();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
