/*
 * Gives typed access to the sound label and the vibration CheckBox, each with its own FrameLayout
 * container, inside a LinearLayout, and tracks whether a rebind is pending. The constructor takes
 * the containers from slots 1 and 3 and their children from slots 2 and 4. It then tags the root
 * view with itself and sets the dirty flag before calling requestRebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class SoundVibrationBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.sound_container, 1);
        idMap.put(R.id.sound, 2);
        idMap.put(R.id.vibration_container, 3);
        idMap.put(R.id.vibration, 4);
    }

    public final TextView soundLabel;
    public final FrameLayout soundContainer;
    public final CheckBox vibrationCheck;
    public final FrameLayout vibrationContainer;
    public long dirtyFlags;

    public SoundVibrationBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 5, null, idMap);
        this.soundLabel = (TextView) bindings[2];
        this.soundContainer = (FrameLayout) bindings[1];
        this.vibrationCheck = (CheckBox) bindings[4];
        this.vibrationContainer = (FrameLayout) bindings[3];
        // Any nonzero value reads as pending. This value is overwritten with 1 under the lock
        // below, and executeBindings sets it back to 0.
        dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
