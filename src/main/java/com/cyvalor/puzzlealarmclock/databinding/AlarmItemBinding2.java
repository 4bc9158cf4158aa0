/*
 * Gives typed access to the four id-mapped views of one list row and tracks whether a rebind is
 * pending. The constructor fills the final view fields from the array that mapBindings returns,
 * stores itself on the root view, marks itself dirty and then calls requestRebind. executeBindings
 * clears that state, and hasPendingBindings reports it.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class AlarmItemBinding2 extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.is_active_container, 1);
        idMap.put(R.id.is_active, 2);
        idMap.put(R.id.title, 3);
        idMap.put(R.id.options, 4);
    }

    public final ImageView optionsButton;
    public final SwitchCompat activeSwitch;
    public final FrameLayout activeContainer;
    public final TextView title;
    public long dirtyFlags;

    public AlarmItemBinding2(View root) {
        super(null, root, 0);
        // The count 5 is one more than the highest slot in idMap, which is 4, so slot 0 and every
        // mapped slot fit. Each cast below throws ClassCastException if a view of another type
        // sits at that id.
        final Object[] bindings = ViewBinding.mapBindings(root, 5, null, idMap);
        this.optionsButton = (ImageView) bindings[4];
        this.activeSwitch = (SwitchCompat) bindings[2];
        this.activeContainer = (FrameLayout) bindings[1];
        this.title = (TextView) bindings[3];
        dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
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
