/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout and exposes ten of its child views
 * as typed final fields. The static viewIds table gives each resource id a slot number, and the
 * constructor reads those slots back from the array built by the base mapBindings, casting each
 * one to its widget type. It then tags the view with this object and marks one binding as pending.
 * There are no variables to bind, so the two overrides only read and clear dirtyFlags under the
 * object's lock.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.common.widgets.KeyboardEditText;

import unnamed.ViewBinding;

public final class CollapsingListBinding extends ViewBinding {

    /**
     * Maps resource ids to slots 1 to 11, leaving slot 0 for the root, so the constructor asks for
     * 12 slots. Renumbering an entry here means changing the matching bindings[...] index below as
     * well.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.collapsing_toolbar, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.closest_alarm_container, 4);
        viewIds.put(R.id.time, 5);
        viewIds.put(R.id.time_12_hour_postfix, 6);
        viewIds.put(R.id.name_container, 7);
        viewIds.put(R.id.name, 8);
        viewIds.put(R.id.list, 9);
        viewIds.put(R.id.ad, 10);
        viewIds.put(R.id.progress, 11);
    }

    public final FrameLayout ad;
    public final AppBarLayout appBar;
    public final LinearLayout closestAlarmContainer;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RecyclerView list;
    public final KeyboardEditText name;
    public final ProgressBar progress;
    public final TextView time;
    public final TextView time12HourPostfix;
    public final Toolbar toolbar;
    /**
     * The -1 value lasts only from field initialization until the constructor body replaces it
     * with 0x1. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1;

    public CollapsingListBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 12, null, viewIds);
        final FrameLayout adView = (FrameLayout) bindings[10];
        final AppBarLayout appBarView = (AppBarLayout) bindings[1];
        final LinearLayout closestAlarmContainerView = (LinearLayout) bindings[4];
        final CollapsingToolbarLayout collapsingToolbarView = (CollapsingToolbarLayout) bindings[2];
        final RecyclerView listView = (RecyclerView) bindings[9];
        final KeyboardEditText nameView = (KeyboardEditText) bindings[8];
        final TextInputLayout nameContainer = (TextInputLayout) bindings[7];
        final ProgressBar progressView = (ProgressBar) bindings[11];
        final TextView timeView = (TextView) bindings[5];
        final TextView time12HourPostfixView = (TextView) bindings[6];
        final Toolbar toolbarView = (Toolbar) bindings[3];
        this.ad = adView;
        this.appBar = appBarView;
        this.closestAlarmContainer = closestAlarmContainerView;
        this.collapsingToolbar = collapsingToolbarView;
        this.list = listView;
        this.name = nameView;
        this.progress = progressView;
        this.time = timeView;
        this.time12HourPostfix = time12HourPostfixView;
        this.toolbar = toolbarView;
        final CoordinatorLayout instance = (CoordinatorLayout) bindings[0];
        // Clears the root's plain tag, which is stored separately from the keyed tag set on the
        // next line.
        instance.setTag(null);
        // The keyed tag lets code that holds only the view get this binding back through
        // getTag(R.id.dataBinding).
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The flag is set before requestRebind, so hasPendingBindings already returns true
            // when that call runs.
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
            this.dirtyFlags = 0x0L;
        }
    }
}
