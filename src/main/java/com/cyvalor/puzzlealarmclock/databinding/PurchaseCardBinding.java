/*
 * Wraps a card layout rooted at a FrameLayout and exposes ten views as final fields: title, badge
 * and time texts, a selection image, a row of body images, a body text and three clickable
 * TextViews. The constructor casts seventeen mapped slots plus the root to their widget types, so
 * a layout whose views differ in type fails with a ClassCastException at construction. After
 * mapping, it clears the root's plain tag, attaches the binding to the view and marks one pending
 * binding, which executeBindings clears without binding data.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class PurchaseCardBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Seventeen ids take slots 1 to 17 and slot 0 is the root, so 18 slots are requested.
        // Slots 8 to 13 are the six ImageViews inside the body_images container.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.card, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.pro, 3);
        viewIds.put(R.id.selected, 4);
        viewIds.put(R.id.duration_container, 5);
        viewIds.put(R.id.time, 6);
        viewIds.put(R.id.body_images, 7);
        viewIds.put(R.id.first, 8);
        viewIds.put(R.id.second, 9);
        viewIds.put(R.id.third, 10);
        viewIds.put(R.id.fourth, 11);
        viewIds.put(R.id.fifth, 12);
        viewIds.put(R.id.sixth, 13);
        viewIds.put(R.id.body, 14);
        viewIds.put(R.id.select_button, 15);
        viewIds.put(R.id.buy_button, 16);
        viewIds.put(R.id.try_button, 17);
    }

    public final TextView body;
    public final LinearLayout bodyImages;
    /**
     * buyButton, selectButton and tryButton are TextViews, not Buttons, so only TextView members
     * are available on them.
     */
    public final TextView buyButton;
    public final TextView pro;
    public final TextView selectButton;
    public final ImageView selected;
    public final TextView time;
    public final TextView title;
    public final TextView tryButton;
    public final FrameLayout root;
    public long dirtyFlags = -1;

    public PurchaseCardBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 18, null, viewIds);
        final TextView bodyView = (TextView) bindings[14];
        final LinearLayout bodyImagesView = (LinearLayout) bindings[7];
        final TextView buyButtonView = (TextView) bindings[16];
        final CardView card = (CardView) bindings[1];
        final LinearLayout durationContainer = (LinearLayout) bindings[5];
        final ImageView fifthImage = (ImageView) bindings[12];
        final ImageView firstImage = (ImageView) bindings[8];
        final ImageView fourthImage = (ImageView) bindings[11];
        final TextView proView = (TextView) bindings[3];
        // Slot 0 is the root FrameLayout, which is later stored in the root field.
        final FrameLayout rootView = (FrameLayout) bindings[0];
        final ImageView secondImage = (ImageView) bindings[9];
        final TextView selectButtonView = (TextView) bindings[15];
        final ImageView selectedView = (ImageView) bindings[4];
        final ImageView sixthImage = (ImageView) bindings[13];
        final ImageView thirdImage = (ImageView) bindings[10];
        final TextView timeView = (TextView) bindings[6];
        final TextView titleView = (TextView) bindings[2];
        final TextView tryButtonView = (TextView) bindings[17];
        this.body = bodyView;
        this.bodyImages = bodyImagesView;
        this.buyButton = buyButtonView;
        this.pro = proView;
        this.root = rootView;
        this.selectButton = selectButtonView;
        this.selected = selectedView;
        this.time = timeView;
        this.title = titleView;
        this.tryButton = tryButtonView;
        // Clears the root's plain tag. The keyed tag on the next line is stored separately.
        this.root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set before requestRebind so the binding already counts as pending when that call
            // runs.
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
            // Only resets the flags, because this layout has no variables.
            this.dirtyFlags = 0x0L;
        }
    }
}
