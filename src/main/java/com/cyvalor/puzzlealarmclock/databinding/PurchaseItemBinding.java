package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

/**
 * Gives typed access to a purchasable item row: an icon, a title, a body and a buy button. The
 * constructor gets a five-slot array from mapBindings keyed by sViewIds, keeps slots 1 to 4 in
 * fields and clears the root's tag. dirtyFlags is the pending-bind marker: set to 1 before
 * requestRebind, reset to 0 in executeBindings, and read by hasPendingBindings under the same
 * lock.
 */
public final class PurchaseItemBinding extends ViewBinding {

    public final TextView bodyView;
    public final Button buyButton;
    public final ImageView iconView;
    public final TextView titleView;
    /**
     * Slot order is icon 1, title 2, body 3, buy 4; the icon, title and body ids match those used
     * by the icon-text item.
     */
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;

    public PurchaseItemBinding(View view) {
        super(null, view, 0);
        // Five slots: the root at 0 and four ids at 1 to 4.
        Object[] mapBindings = ViewBinding.mapBindings(view, 5, null, sViewIds);
        TextView bodyText = (TextView) mapBindings[3];
        Button button = (Button) mapBindings[4];
        ImageView imageView = (ImageView) mapBindings[1];
        TextView titleText = (TextView) mapBindings[2];
        bodyView = bodyText;
        buyButton = button;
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
            // Returns true from construction until executeBindings first runs.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.icon, 1);
        sViewIds.put(R.id.title, 2);
        sViewIds.put(R.id.body, 3);
        sViewIds.put(R.id.buy, 4);
    }
}
