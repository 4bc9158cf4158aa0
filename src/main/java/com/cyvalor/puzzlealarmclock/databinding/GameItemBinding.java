/*
 * Gives typed access to a game screen: a fill image used for the timer, a title text and a frame
 * container. The constructor takes a four-slot array from mapBindings keyed by sViewIds and casts
 * the root and the three ids. It keeps the three ids in fields, then clears the root's tag.
 * dirtyFlags tracks one pending bind: it is set to 1 and followed by requestRebind,
 * executeBindings resets it to 0, and hasPendingBindings checks it under the same lock.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.FillImageView;

import unnamed.ViewBinding;

public final class GameItemBinding extends ViewBinding {

    /**
     * Slot 1 is game_timer, slot 2 game_title and slot 3 game_view; the constructor's indexes
     * follow this table.
     */
    public static final SparseIntArray sViewIds;
    public final FrameLayout gameViewContainer;
    public final FillImageView timerView;
    public final TextView titleView;
    public long dirtyFlags;

    public GameItemBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 and the three ids at 1 to 3.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[0];
        FillImageView fillImageView = (FillImageView) mapBindings[1];
        TextView textView = (TextView) mapBindings[2];
        FrameLayout frameLayout = (FrameLayout) mapBindings[3];
        timerView = fillImageView;
        titleView = textView;
        gameViewContainer = frameLayout;
        dirtyFlags = -1L;
        relativeLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The 1 written here is what hasPendingBindings reports until executeBindings runs.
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
        sViewIds.put(R.id.game_timer, 1);
        sViewIds.put(R.id.game_title, 2);
        sViewIds.put(R.id.game_view, 3);
    }
}
