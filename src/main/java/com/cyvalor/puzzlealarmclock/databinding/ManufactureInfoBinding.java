/*
 * Wraps a view tree rooted at a CoordinatorLayout with a Toolbar, an AspectRatioImageView, two
 * TextViews and two Buttons, and exposes those six as final fields. The constructor reads each
 * view from its slot in viewIds, tags the view with this binding and sets one pending flag. The
 * overrides then report that flag and clear it, with nothing else bound.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galsalio.compkit.widgets.AspectRatioImageView;
import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class ManufactureInfoBinding extends ViewBinding {

    /**
     * Eight ids take slots 1 to 8 and the root takes slot 0, giving the 9 slots requested from
     * mapBindings.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar_layout, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.image, 3);
        viewIds.put(R.id.manufacture_info, 4);
        viewIds.put(R.id.manufacture_steps, 5);
        viewIds.put(R.id.manufacture_buttons, 6);
        viewIds.put(R.id.reschedule, 7);
        viewIds.put(R.id.settings, 8);
    }

    public final AspectRatioImageView image;
    public final TextView manufactureInfo;
    public final TextView manufactureSteps;
    public final Button rescheduleButton;
    public final Button settingsButton;
    public final Toolbar toolbar;
    public long dirtyFlags = -1;

    public ManufactureInfoBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 9, null, viewIds);
        final AppBarLayout appBarLayoutView = (AppBarLayout) bindings[1];
        final AspectRatioImageView imageView = (AspectRatioImageView) bindings[3];
        final LinearLayout manufactureButtonsView = (LinearLayout) bindings[6];
        final TextView manufactureInfoView = (TextView) bindings[4];
        final TextView manufactureStepsView = (TextView) bindings[5];
        final Button rescheduleView = (Button) bindings[7];
        final Button settingsView = (Button) bindings[8];
        final Toolbar toolbarView = (Toolbar) bindings[2];
        this.image = imageView;
        this.manufactureInfo = manufactureInfoView;
        this.manufactureSteps = manufactureStepsView;
        // The button fields are filled from slots 7 and 8, which are the reschedule and settings
        // ids.
        this.rescheduleButton = rescheduleView;
        this.settingsButton = settingsView;
        this.toolbar = toolbarView;
        final CoordinatorLayout instance = (CoordinatorLayout) bindings[0];
        instance.setTag(null);
        // Stores this binding on the view under R.id.dataBinding, so the binding can be found from
        // the view alone.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the initial binding as pending before requestRebind is called.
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
            // Clears the pending mark. hasPendingBindings stays false until the flags become
            // nonzero again.
            this.dirtyFlags = 0x0L;
        }
    }
}
