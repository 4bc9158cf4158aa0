/*
 * Wraps a RelativeLayout row with an ImageView and two TextViews and exposes the three as fields.
 * The constructor reads them from slots 1 to 3 of the mapped array and tags the view with this
 * binding. The dirtyFlags field only tracks whether the first binding run has happened.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class ProItemBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Three ids in slots 1 to 3 plus the root in slot 0 give the 4 slots passed to
        // mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.pro, 3);
    }

    public final ImageView icon;
    public final TextView name;
    public final TextView pro;
    public long dirtyFlags = -1;

    public ProItemBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 4, null, viewIds);
        final ImageView iconView = (ImageView) bindings[1];
        final TextView nameView = (TextView) bindings[2];
        final TextView proView = (TextView) bindings[3];
        this.icon = iconView;
        this.name = nameView;
        this.pro = proView;
        final RelativeLayout instance = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which is separate from the keyed tag set next.
        instance.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The pending flag is set before requestRebind, so the rebind finds work waiting.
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
