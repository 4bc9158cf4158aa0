/*
 * Gives typed access to a text card with a title and a body inside a container. The constructor
 * reads a four-slot array from mapBindings keyed by sViewIds and casts the container, title and
 * body. It keeps the title and body in fields and clears the root's tag. dirtyFlags is set to 1
 * before requestRebind and cleared by executeBindings, with hasPendingBindings reporting any
 * nonzero value.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class TextCardBinding extends ViewBinding {

    public final TextView bodyView;
    public final TextView titleView;
    /**
     * Slot order is container 1, title 2, body 3.
     */
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;

    public TextCardBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 and the three ids.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        TextView bodyText = (TextView) mapBindings[3];
        LinearLayout linearLayout = (LinearLayout) mapBindings[1];
        TextView titleText = (TextView) mapBindings[2];
        bodyView = bodyText;
        titleView = titleText;
        dirtyFlags = -1L;
        ((RelativeLayout) mapBindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings after construction.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.container, 1);
        sViewIds.put(R.id.title, 2);
        sViewIds.put(R.id.body, 3);
    }
}
