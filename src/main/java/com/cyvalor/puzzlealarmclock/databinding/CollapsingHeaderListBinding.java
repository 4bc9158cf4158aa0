/*
 * Gives typed access to a screen with a collapsing app bar over a scrolling list. Alongside the
 * list it holds a header container, a toolbar and a dimming background frame, all rooted in a
 * TouchInterceptingCoordinatorLayout. The constructor reads a seven-slot array from mapBindings
 * and casts slots 1 to 6 by the table in sViewIds. It keeps all seven views, the root included, in
 * public fields. dirtyFlags is the only mutable state: the constructor marks it 1 and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it, each inside
 * synchronized(this).
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.TouchInterceptingCoordinatorLayout;

import unnamed.ViewBinding;

public final class CollapsingHeaderListBinding extends ViewBinding {

    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout dimBackground;
    public final FrameLayout headerContainer;
    public final RecyclerView list;
    public final TouchInterceptingCoordinatorLayout rootCoordinator;
    public final Toolbar toolbar;
    /**
     * Slot numbers the constructor relies on: app_bar_layout 1, collapsing_toolbar 2,
     * header_container 3, toolbar 4, list 5, dim_background 6.
     */
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;

    public CollapsingHeaderListBinding(View view) {
        super(null, view, 0);
        // Seven slots cover the root plus six ids. Changing the numbering in sViewIds means
        // changing every index used below.
        Object[] mapBindings = ViewBinding.mapBindings(view, 7, null, sViewIds);
        AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) mapBindings[2];
        FrameLayout dimBackgroundLayout = (FrameLayout) mapBindings[6];
        FrameLayout headerContainerLayout = (FrameLayout) mapBindings[3];
        RecyclerView recyclerView = (RecyclerView) mapBindings[5];
        Toolbar toolbar = (Toolbar) mapBindings[4];
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        dimBackground = dimBackgroundLayout;
        headerContainer = headerContainerLayout;
        list = recyclerView;
        dirtyFlags = -1L;
        // Slot 0 is cast to the custom coordinator type, so a layout whose root is another class
        // throws ClassCastException here.
        rootCoordinator = (TouchInterceptingCoordinatorLayout) mapBindings[0];
        rootCoordinator.setTag(null);
        this.toolbar = toolbar;
        view.setTag(R.id.dataBinding, this);
        // Set under the lock so that hasPendingBindings called from another thread sees the
        // pending state.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Queues the first bind; executeBindings later clears the flag, since no variables are
        // bound.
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
        sViewIds.put(R.id.app_bar_layout, 1);
        sViewIds.put(R.id.collapsing_toolbar, 2);
        sViewIds.put(R.id.header_container, 3);
        sViewIds.put(R.id.toolbar, 4);
        sViewIds.put(R.id.list, 5);
        sViewIds.put(R.id.dim_background, 6);
    }
}
