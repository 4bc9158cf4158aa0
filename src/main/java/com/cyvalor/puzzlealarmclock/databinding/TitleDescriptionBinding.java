/*
 * Wraps a LinearLayout with a title TextView and a description TextView and exposes both as
 * fields. The constructor maps them from slots 1 and 2, attaches the binding to the view and marks
 * one pending binding, which executeBindings clears.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class TitleDescriptionBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Two ids in slots 1 and 2 and the root in slot 0 make the 3 slots requested from
        // mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.description, 2);
    }

    public final TextView description;
    public final TextView title;
    public long dirtyFlags = -1;

    public TitleDescriptionBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 3, null, viewIds);
        // The order in which slots are read does not matter, because each field takes its view
        // from a fixed index.
        final TextView descriptionView = (TextView) bindings[2];
        final TextView titleView = (TextView) bindings[1];
        this.description = descriptionView;
        this.title = titleView;
        final LinearLayout instance = (LinearLayout) bindings[0];
        instance.setTag(null);
        // Stores the binding on the view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set before requestRebind, so the binding is already pending when that call runs.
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
            // Resets the flag, leaving no pending work.
            this.dirtyFlags = 0x0L;
        }
    }
}
