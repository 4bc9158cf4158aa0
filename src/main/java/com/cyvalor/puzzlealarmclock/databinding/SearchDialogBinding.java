/*
 * Wraps a FrameLayout that holds a progress bar, a header with a search EditText, a search icon
 * and a title, a RecyclerView, a divider and cancel and OK buttons, and exposes these as final
 * fields. The constructor reads each view from its slot in viewIds, stores the root as container
 * and attaches the binding to the view. One pending flag is set at construction, and
 * executeBindings clears it without binding anything.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class SearchDialogBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Ten ids take slots 1 to 10 and the root takes slot 0, giving the 11 slots passed to
        // mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.progress, 1);
        viewIds.put(R.id.container, 2);
        viewIds.put(R.id.header_container, 3);
        viewIds.put(R.id.search, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.searchIcon, 6);
        viewIds.put(R.id.list, 7);
        viewIds.put(R.id.divider, 8);
        viewIds.put(R.id.cancel, 9);
        viewIds.put(R.id.ok, 10);
    }

    public final Button cancelButton;
    public final RelativeLayout headerContainer;
    /**
     * Typed as a plain View, so any view class with the divider id passes the cast.
     */
    public final View divider;
    public final RecyclerView list;
    public final Button okButton;
    public final ProgressBar progress;
    public final EditText search;
    public final ImageView searchIcon;
    public final TextView title;
    /**
     * The root FrameLayout from slot 0.
     */
    public final FrameLayout container;
    public long dirtyFlags = -1;

    public SearchDialogBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 11, null, viewIds);
        final Button cancelView = (Button) bindings[9];
        final RelativeLayout headerContainerView = (RelativeLayout) bindings[3];
        final View dividerView = (View) bindings[8];
        final RelativeLayout headerLayout = (RelativeLayout) bindings[3];
        final RecyclerView listView = (RecyclerView) bindings[7];
        final Button okView = (Button) bindings[10];
        final ProgressBar progressView = (ProgressBar) bindings[1];
        final EditText searchView = (EditText) bindings[4];
        final ImageView searchIconView = (ImageView) bindings[6];
        final TextView titleView = (TextView) bindings[5];
        this.cancelButton = cancelView;
        this.headerContainer = headerContainerView;
        this.divider = dividerView;
        this.list = listView;
        this.okButton = okView;
        this.progress = progressView;
        this.search = searchView;
        this.searchIcon = searchIconView;
        this.title = titleView;
        final FrameLayout instance = (FrameLayout) bindings[0];
        this.container = instance;
        this.container.setTag(null);
        // Attaches the binding under the R.id.dataBinding key, separate from the container's plain
        // tag cleared above.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the first binding as pending before requestRebind.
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
            // Clearing the flag is all this method does.
            this.dirtyFlags = 0x0L;
        }
    }
}
