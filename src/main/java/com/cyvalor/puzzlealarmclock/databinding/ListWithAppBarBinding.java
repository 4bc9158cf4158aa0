/*
 * Gives typed access to a list screen under a collapsing app bar, with a separate frame for the
 * empty state. The constructor reads a six-slot array from mapBindings keyed by sViewIds and casts
 * the app bar, collapsing toolbar, toolbar, list and empty frame. It keeps the list, the toolbar
 * and the empty frame in fields. The root from slot 0 is cast to CoordinatorLayout and its tag
 * cleared. dirtyFlags is set to 1 before requestRebind and cleared by executeBindings.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class ListWithAppBarBinding extends ViewBinding {

    /**
     * Slot order is app_bar_layout 1, collapsing_toolbar 2, toolbar 3, list 4, empty 5; the
     * constructor indexes by these numbers.
     */
    public static final SparseIntArray sViewIds;
    public final FrameLayout emptyContainer;
    public final RecyclerView list;
    public final Toolbar toolbar;
    public long dirtyFlags;

    public ListWithAppBarBinding(View view) {
        super(null, view, 0);
        // Six slots: the root at 0 and five ids at 1 to 5.
        Object[] mapBindings = ViewBinding.mapBindings(view, 6, null, sViewIds);
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) mapBindings[2];
        FrameLayout frameLayout = (FrameLayout) mapBindings[5];
        RecyclerView recyclerView = (RecyclerView) mapBindings[4];
        Toolbar toolbar = (Toolbar) mapBindings[3];
        emptyContainer = frameLayout;
        list = recyclerView;
        dirtyFlags = -1L;
        ((CoordinatorLayout) mapBindings[0]).setTag(null);
        this.toolbar = toolbar;
        view.setTag(R.id.dataBinding, this);
        // Taking the lock makes the pending mark visible to hasPendingBindings on any thread.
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
            // Returns true until the first executeBindings after construction.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.app_bar_layout, 1);
        sViewIds.put(R.id.collapsing_toolbar, 2);
        sViewIds.put(R.id.toolbar, 3);
        sViewIds.put(R.id.list, 4);
        sViewIds.put(R.id.empty, 5);
    }
}
