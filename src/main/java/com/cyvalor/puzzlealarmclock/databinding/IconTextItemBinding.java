/*
 * Gives typed access to a list item with an icon, a title and a body text. The constructor fills a
 * four-slot array through mapBindings using sViewIds, casts slots 1 to 3 into fields and clears
 * the tag on the root from slot 0. The pending-bind flag dirtyFlags is set to 1 before
 * requestRebind, cleared by executeBindings, and read by hasPendingBindings, each under
 * synchronized(this).
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class IconTextItemBinding extends ViewBinding {

    public final TextView bodyView;
    public final ImageView iconView;
    public final TextView titleView;
    /**
     * Slot order is icon 1, title 2, body 3.
     */
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;

    public IconTextItemBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 plus the three ids.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        TextView bodyText = (TextView) mapBindings[3];
        ImageView imageView = (ImageView) mapBindings[1];
        TextView titleText = (TextView) mapBindings[2];
        bodyView = bodyText;
        iconView = imageView;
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
            // Any nonzero dirtyFlags means a bind is still owed.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.icon, 1);
        sViewIds.put(R.id.title, 2);
        sViewIds.put(R.id.body, 3);
    }
}
