/*
 * Gives typed access to a divider view and a title inside a RelativeLayout, and tracks whether a
 * rebind is pending. Views are looked up through idMap and cast into final fields. The binding
 * then registers itself on the root view, marks itself dirty and requests a rebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class DividerTitleBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.divider, 1);
        idMap.put(R.id.title, 2);
    }

    public final View divider;
    public final TextView title;
    public long dirtyFlags;

    public DividerTitleBinding(View root) {
        super(null, root, 0);
        // The count 3 covers slot 0 for the RelativeLayout plus slots 1 and 2 for divider and
        // title.
        final Object[] bindings = ViewBinding.mapBindings(root, 3, null, idMap);
        this.divider = (View) bindings[1];
        this.title = (TextView) bindings[2];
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
