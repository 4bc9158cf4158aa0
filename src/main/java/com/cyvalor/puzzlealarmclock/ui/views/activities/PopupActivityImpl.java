/*
 * Hosts a PopupFragment on a fragment-host activity and closes the popup as soon as it is paused.
 * The volume up and down keys go first to the fragment's game view, and any key the view does not
 * handle falls back to the normal key handling.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import android.view.KeyEvent;

import unnamed.BaseFragment;
import unnamed.FragmentHostActivity;
import unnamed.PopupFragment;
import unnamed.PopupGameView;

public class PopupActivityImpl extends FragmentHostActivity {

    @Override
    public final BaseFragment createFragment() {
        return PopupFragment.newInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the popup does not survive being covered or left, so it never
        // comes back when the user returns.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            PopupFragment fragment = (PopupFragment) getFragment();
            boolean handled = false;
            // The game view gets the key only when the fragment has a view. If there is no view,
            // or the view returns false, the superclass's default volume handling runs.
            if (fragment.hasView()) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    handled = ((PopupGameView) fragment.getViewContract()).onVolumeDown();
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    handled = ((PopupGameView) fragment.getViewContract()).onVolumeUp();
                }
            }
            return handled || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
