/*
 * Gives typed access to the layout shown when a game is won; only the fill image is kept as a
 * field. The constructor reads a three-slot array from mapBindings keyed by sViewIds, clears the
 * root's tag and stores itself on the view under R.id.dataBinding. dirtyFlags becomes 1 before
 * requestRebind and is reset to 0 by executeBindings, all under synchronized(this).
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.FillImageView;

import unnamed.ViewBinding;

public final class GameSuccessBinding extends ViewBinding {

    /**
     * Puts game_timer_success at slot 1 and game_success_title at slot 2.
     */
    public static final SparseIntArray sViewIds;
    public final FillImageView successImage;
    public long dirtyFlags;

    public GameSuccessBinding(View view) {
        super(null, view, 0);
        // Three slots: the root at 0, the image at 1 and the title at 2.
        Object[] mapBindings = ViewBinding.mapBindings(view, 3, null, sViewIds);
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[0];
        TextView textView = (TextView) mapBindings[2];
        FillImageView fillImageView = (FillImageView) mapBindings[1];
        successImage = fillImageView;
        dirtyFlags = -1L;
        relativeLayout.setTag(null);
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
            // Returns true from construction until executeBindings first clears the flag.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.game_timer_success, 1);
        sViewIds.put(R.id.game_success_title, 2);
    }
}
