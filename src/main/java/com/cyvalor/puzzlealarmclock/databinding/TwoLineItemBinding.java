/*
 * Gives typed access to the icon, title, two text lines and delete icon of one RelativeLayout row,
 * and tracks whether a rebind is pending. The constructor fills each field from the slot that
 * idMap assigns and keeps slot 0 as rootLayout. It then stores itself under R.id.dataBinding on
 * the root view and marks itself dirty before calling requestRebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class TwoLineItemBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        // Five ids go to slots 1 to 5, from icon at 1 to delete at 5, so mapBindings is given a
        // count of 6 to include slot 0.
        idMap = new SparseIntArray();
        idMap.put(R.id.icon, 1);
        idMap.put(R.id.title, 2);
        idMap.put(R.id.line_one, 3);
        idMap.put(R.id.line_two, 4);
        idMap.put(R.id.delete, 5);
    }

    public final ImageView deleteIcon;
    public final TextView lineOne;
    public final TextView lineTwo;
    public final RelativeLayout rootLayout;
    public final ImageView icon;
    public final TextView title;
    public long dirtyFlags;

    public TwoLineItemBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 6, null, idMap);
        this.deleteIcon = (ImageView) bindings[5];
        this.icon = (ImageView) bindings[1];
        this.lineOne = (TextView) bindings[3];
        this.lineTwo = (TextView) bindings[4];
        dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[2];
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

    /**
     * Reads the flag under the same lock that executeBindings uses to clear it.
     */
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
