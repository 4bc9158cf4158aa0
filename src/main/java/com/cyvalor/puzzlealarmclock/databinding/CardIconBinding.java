/*
 * Gives typed access to a card that shows an icon: the card, the aspect-ratio image inside it and
 * the root frame. mapBindings fills a three-slot array keyed by sViewIds. Unlike most bindings in
 * this package, this one keeps the root from slot 0 in a field, rootFrame. The constructor sets
 * dirtyFlags to 1 and calls requestRebind, executeBindings sets it back to 0, and
 * hasPendingBindings reports any nonzero value.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.galsalio.compkit.widgets.AspectRatioImageView;
import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class CardIconBinding extends ViewBinding {

    public final CardView cardView;
    public final AspectRatioImageView iconView;
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;
    public final FrameLayout rootFrame;

    public CardIconBinding(View view) {
        super(null, view, 0);
        // Three slots: the root frame at 0, the card at 1 and the icon at 2, as set in the static
        // block.
        Object[] mapBindings = ViewBinding.mapBindings(view, 3, null, sViewIds);
        CardView cardView = (CardView) mapBindings[1];
        AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) mapBindings[2];
        this.cardView = cardView;
        iconView = aspectRatioImageView;
        dirtyFlags = -1L;
        rootFrame = (FrameLayout) mapBindings[0];
        // The root's tag is cleared before the binding is stored under R.id.dataBinding on the
        // next line.
        rootFrame.setTag(null);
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
        sViewIds.put(R.id.card, 1);
        sViewIds.put(R.id.icon, 2);
    }
}
