/*
 * Gives typed access to one title TextView inside a FrameLayout and tracks whether a rebind is
 * pending. Construction maps R.id.title to slot 1, keeps slot 0 as rootLayout, stores the binding
 * under R.id.dataBinding on the root view and flags it dirty before calling requestRebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class FrameTitleBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.title, 1);
    }

    public final TextView title;
    public final FrameLayout rootLayout;
    public long dirtyFlags;

    public FrameTitleBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 2, null, idMap);
        this.title = (TextView) bindings[1];
        dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        // This clears only the plain tag of the FrameLayout. The keyed tag set next is stored
        // separately and is not affected.
        this.rootLayout.setTag(null);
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
