/*
 * Wraps a FrameLayout root that holds a ProgressBar and exposes both views, the root as the root
 * field. A pending flag is set at construction and cleared by executeBindings.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class ProgressBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1 is the progress bar and slot 0 the root, hence the 2-slot array below.
        viewIds.put(R.id.progress, 1);
    }

    public final ProgressBar progress;
    public final FrameLayout root;
    public long dirtyFlags = -1;

    public ProgressBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 2, null, viewIds);
        final ProgressBar progressView = (ProgressBar) bindings[1];
        this.progress = progressView;
        final FrameLayout instance = (FrameLayout) bindings[0];
        // Unlike most of these bindings, this one keeps the root in a field before clearing the
        // root's plain tag.
        this.root = instance;
        this.root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // hasPendingBindings returns true from this point until executeBindings clears the
            // flag.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here. Zeroing the flags only ends the pending state.
            this.dirtyFlags = 0x0L;
        }
    }
}
