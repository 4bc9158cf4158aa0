/*
 * Gives typed access to a notification card: title, body, a call-to-action button and the root
 * container. The constructor reads a five-slot array from mapBindings keyed by sViewIds and casts
 * all slots. It keeps the title, body, button and root in fields, then clears the root's tag.
 * dirtyFlags holds the pending-bind state: set to 1 before requestRebind and reset to 0 by
 * executeBindings.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class NotificationCardBinding extends ViewBinding {

    public final TextView bodyView;
    public final Button clickToActionButton;
    /**
     * Holds slot 0, the root RelativeLayout, not the view registered as R.id.container, which sits
     * at slot 1 and is a LinearLayout.
     */
    public final RelativeLayout container;
    public final TextView titleView;
    public static final SparseIntArray sViewIds;
    public long dirtyFlags;

    public NotificationCardBinding(View view) {
        super(null, view, 0);
        // Five slots: the root at 0 and container, title, body and click_to_action at 1 to 4.
        Object[] mapBindings = ViewBinding.mapBindings(view, 5, null, sViewIds);
        TextView bodyText = (TextView) mapBindings[3];
        Button button = (Button) mapBindings[4];
        LinearLayout linearLayout = (LinearLayout) mapBindings[1];
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[0];
        TextView titleText = (TextView) mapBindings[2];
        bodyView = bodyText;
        clickToActionButton = button;
        container = relativeLayout;
        titleView = titleText;
        dirtyFlags = -1L;
        // Clears the tag on the root via the container field, since both refer to slot 0.
        container.setTag(null);
        view.setTag(R.id.dataBinding, this);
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
            // Any nonzero value means executeBindings has not yet run since construction.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.container, 1);
        sViewIds.put(R.id.title, 2);
        sViewIds.put(R.id.body, 3);
        sViewIds.put(R.id.click_to_action, 4);
    }
}
