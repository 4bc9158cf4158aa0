/*
 * Wraps a view tree rooted at a CoordinatorLayout and exposes seven child views, among them a
 * RecyclerView, a FloatingActionButton and a MainViewSwitcher, as typed final fields. The
 * constructor looks up each view by its slot in viewIds, tags the view with this object and marks
 * a single binding as pending. executeBindings binds nothing and only clears that mark.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.MainViewSwitcher;

import unnamed.ViewBinding;

public final class MainAlarmsBinding extends ViewBinding {

    /**
     * Seven ids fill slots 1 to 7 and slot 0 is the root, so mapBindings is asked for 8 slots.
     * Each number here must match an index read in the constructor.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.collapsing_toolbar, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.next_alarm_title, 4);
        viewIds.put(R.id.list, 5);
        viewIds.put(R.id.empty, 6);
        viewIds.put(R.id.fab, 7);
    }

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout empty;
    public final FloatingActionButton fab;
    public final RecyclerView list;
    public final MainViewSwitcher switcher;
    public final Toolbar toolbar;
    public long dirtyFlags = -1;

    public MainAlarmsBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 8, null, viewIds);
        final AppBarLayout appBarView = (AppBarLayout) bindings[1];
        final CollapsingToolbarLayout collapsingToolbarView = (CollapsingToolbarLayout) bindings[2];
        final LinearLayout emptyView = (LinearLayout) bindings[6];
        final FloatingActionButton fabView = (FloatingActionButton) bindings[7];
        final RecyclerView listView = (RecyclerView) bindings[5];
        // The switcher field holds whichever view carries the next_alarm_title id (slot 4). If
        // that view is not a MainViewSwitcher, this cast throws and construction fails.
        final MainViewSwitcher switcherView = (MainViewSwitcher) bindings[4];
        final Toolbar toolbarView = (Toolbar) bindings[3];
        this.appBar = appBarView;
        this.collapsingToolbar = collapsingToolbarView;
        this.empty = emptyView;
        this.fab = fabView;
        this.list = listView;
        this.switcher = switcherView;
        this.toolbar = toolbarView;
        final CoordinatorLayout instance = (CoordinatorLayout) bindings[0];
        // Clears only the root's plain tag. The keyed tag on the next line is stored separately.
        instance.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set under the same lock that hasPendingBindings reads, so after this point that
            // method returns true until executeBindings runs.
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
            // Resetting to zero is the only work done here, because this layout has no variables.
            this.dirtyFlags = 0x0L;
        }
    }
}
