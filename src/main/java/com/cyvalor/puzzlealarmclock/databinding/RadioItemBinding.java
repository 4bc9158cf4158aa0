/*
 * Gives typed access to a radio button and its title inside a LinearLayout row, and tracks whether
 * a rebind is pending. The constructor maps the two ids to slots 1 and 2 and clears the plain tag
 * of the slot 0 layout. It then stores itself under R.id.dataBinding on the root view and marks
 * itself dirty before calling requestRebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class RadioItemBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.radio, 1);
        idMap.put(R.id.title, 2);
    }

    public final RadioButton radio;
    public final TextView title;
    public long dirtyFlags;

    public RadioItemBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 3, null, idMap);
        this.radio = (RadioButton) bindings[1];
        this.title = (TextView) bindings[2];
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
        // A nonzero flag means executeBindings has not run since the flag was last set.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
