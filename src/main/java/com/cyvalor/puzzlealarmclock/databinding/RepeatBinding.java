/*
 * Gives typed access to a repeat CheckBox inside a FrameLayout and tracks whether a rebind is
 * pending. Construction maps R.id.repeat to slot 1, keeps slot 0 as rootLayout, registers the
 * binding on the root view and sets the dirty flag before calling requestRebind. executeBindings
 * resets that flag.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class RepeatBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.repeat, 1);
    }

    public final FrameLayout rootLayout;

    public final CheckBox repeatBox;
    public long dirtyFlags;

    public RepeatBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 2, null, idMap);
        this.repeatBox = (CheckBox) bindings[1];
        dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Taking the lock means a concurrent hasPendingBindings call reads either the old value or
        // 1, never a torn long.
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
