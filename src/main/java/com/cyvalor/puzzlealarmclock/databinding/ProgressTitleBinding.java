/*
 * Wraps a RelativeLayout holding a ProgressBar and a title TextView and exposes both as fields.
 * The constructor maps them from slots 1 and 2, attaches the binding to the view and marks one
 * pending binding. The overrides then read and clear that mark under the object's lock.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class ProgressTitleBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Two ids in slots 1 and 2 and the root in slot 0 make the 3 slots requested from
        // mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress, 1);
        viewIds.put(R.id.title, 2);
    }

    public final ProgressBar progress;
    public final TextView title;
    public long dirtyFlags = -1;

    public ProgressTitleBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 3, null, viewIds);
        final ProgressBar progressView = (ProgressBar) bindings[1];
        final TextView titleView = (TextView) bindings[2];
        this.progress = progressView;
        this.title = titleView;
        final RelativeLayout instance = (RelativeLayout) bindings[0];
        instance.setTag(null);
        // Lets the binding be looked up later from the view through the R.id.dataBinding tag key.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set under the lock used by hasPendingBindings, so the two never race over the field.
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
            // Clearing the flag is the full binding step for this layout.
            this.dirtyFlags = 0x0L;
        }
    }
}
