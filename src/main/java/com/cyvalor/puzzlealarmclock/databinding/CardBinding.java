/*
 * Gives typed access to a single card view inside a FrameLayout and tracks whether a rebind is
 * pending. The constructor maps R.id.card to slot 1 and the FrameLayout to slot 0, tags the root
 * view with this object and sets the dirty flag before calling requestRebind. executeBindings
 * resets the flag that hasPendingBindings checks.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class CardBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.card, 1);
    }

    public final FrameLayout rootLayout;
    public final CardView card;
    /**
     * Any nonzero value means a rebind is pending, so both -1 and 1 count as pending.
     */
    public long dirtyFlags;

    public CardBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 2, null, idMap);
        this.card = (CardView) bindings[1];
        dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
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
