/*
 * Binds a FrameLayout root that holds one nested GameItemBinding for the included view_game
 * layout, and links the nested binding back to this host. The constructor flags both objects as
 * pending and requests a rebind of each, the nested one first. Pending checks and binding runs
 * then pass from this object down to the nested one.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class GameHostBinding extends ViewBinding {

    /**
     * Sized 2 to match the two-slot array that the constructor passes to mapBindings.
     */
    public static final ViewBinding.IncludedLayouts includedLayouts = new ViewBinding.IncludedLayouts(2);

    // The root (index 0) includes the view_game layout as binding index 1
    static {
        String[] layoutNames = {"view_game"};
        int[] indexes = {1};
        int[] layoutIds = {R.layout.view_game};
        includedLayouts.setIncludes(0, layoutNames, indexes, layoutIds);
    }

    public final GameItemBinding viewGame;
    public long dirtyFlags = -1;
    public final FrameLayout root;

    public GameHostBinding(final View view) {
        super(null, view, 1);
        final Object[] bindings = ViewBinding.mapBindings(view, 2, GameHostBinding.includedLayouts, null);
        final GameItemBinding viewGame = (GameItemBinding) bindings[1];
        this.viewGame = viewGame;
        final FrameLayout instance = (FrameLayout) bindings[0];
        this.root = instance;
        this.root.setTag(null);
        if (this.viewGame != null) {
            // Gives the nested binding a reference back to this host.
            this.viewGame.containingBinding = this;
        }
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 marks the host, and the nested binding gets its own 0x1 flag just below.
            this.dirtyFlags = 0x2L;
        }
        synchronized (this.viewGame) {
            this.viewGame.dirtyFlags = 0x1L;
        }
        this.viewGame.requestRebind();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The nested check runs after this object's lock has been released.
        if (this.viewGame.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
        // Clears the host's flags first, then lets the nested binding run its own pending work.
        this.viewGame.executePendingBindings();
    }
}
