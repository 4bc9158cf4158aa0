/*
 * Wraps a LinearLayout root holding a WrapContentViewPager, exposes the pager as a field and keeps
 * one pending flag that executeBindings clears without binding anything.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.WrapContentViewPager;

import unnamed.ViewBinding;

public final class PagerBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // The single id takes slot 1 and the root takes slot 0, so the constructor requests 2
        // slots.
        viewIds.put(R.id.pager, 1);
    }

    public final WrapContentViewPager pager;
    public long dirtyFlags = -1;

    public PagerBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 2, null, viewIds);
        final WrapContentViewPager pagerView = (WrapContentViewPager) bindings[1];
        this.pager = pagerView;
        final LinearLayout instance = (LinearLayout) bindings[0];
        instance.setTag(null);
        // Attaches this binding to the view under the R.id.dataBinding key.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Nonzero from here on, so hasPendingBindings reports true until executeBindings
            // resets the flag.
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
            // Clearing the flag is all this method does, because the layout declares no variables.
            this.dirtyFlags = 0x0L;
        }
    }
}
