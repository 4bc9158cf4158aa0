/*
 * Gives typed access to a premium prompt layout; the button, a TextView, is the one view kept in a
 * field. The constructor takes a four-slot array from mapBindings keyed by sViewIds, casts title,
 * body and button, clears the root's tag and stores itself on the view. dirtyFlags is set to 1
 * before requestRebind and cleared by executeBindings.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class PremiumBinding extends ViewBinding {

    /**
     * Slot order is premium_title 1, premium_body 2, premium_button 3.
     */
    public static final SparseIntArray sViewIds;
    public final TextView premiumButton;
    public long dirtyFlags;

    public PremiumBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 and the three ids.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        TextView premiumBody = (TextView) mapBindings[2];
        // Slot 3 is cast to TextView, so the layout's premium_button view must be a TextView or a
        // subclass of it.
        TextView premiumButton = (TextView) mapBindings[3];
        TextView premiumTitle = (TextView) mapBindings[1];
        this.premiumButton = premiumButton;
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
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.premium_title, 1);
        sViewIds.put(R.id.premium_body, 2);
        sViewIds.put(R.id.premium_button, 3);
    }
}
