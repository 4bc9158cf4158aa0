/*
 * Gives typed access to the unlock button and to the flashlight switch and its container within a
 * RelativeLayout, and tracks whether a rebind is pending. The constructor fills each field from
 * the slot that idMap assigns its id and registers itself on the root view. Its last steps mark it
 * dirty and call requestRebind, once every final field is set.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class FlashlightUnlockBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.unlock_button, 1);
        idMap.put(R.id.flashlight_container, 2);
        idMap.put(R.id.flashlight, 3);
    }

    public final Button unlockButton;
    public final SwitchCompat flashlightSwitch;
    public final LinearLayout flashlightContainer;
    public long dirtyFlags;

    public FlashlightUnlockBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 4, null, idMap);
        this.flashlightSwitch = (SwitchCompat) bindings[3];
        this.flashlightContainer = (LinearLayout) bindings[2];
        this.unlockButton = (Button) bindings[1];
        dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Binding here only clears the flag, under the same lock that hasPendingBindings reads, so a
     * rebind writes no values into the views.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
