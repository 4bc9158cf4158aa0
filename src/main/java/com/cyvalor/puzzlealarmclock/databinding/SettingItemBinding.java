/*
 * Wraps a RelativeLayout settings row with an icon, a name, a checkbox, a description, a setting
 * text and a buy button, and exposes all six as fields. The constructor casts each mapped slot to
 * its widget type, attaches the binding to the view and flags one pending binding. The two
 * overrides read and clear that flag under the object's lock.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class SettingItemBinding extends ViewBinding {

    public static final SparseIntArray viewIds;

    static {
        // Six ids fill slots 1 to 6 and the root fills slot 0, so 7 slots are requested below.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.name, 2);
        viewIds.put(R.id.checkbox, 3);
        viewIds.put(R.id.description, 4);
        viewIds.put(R.id.setting, 5);
        viewIds.put(R.id.buy, 6);
    }

    public final Button buyButton;
    public final CheckBox checkbox;
    public final TextView description;
    public final ImageView icon;
    public final TextView name;
    public final TextView setting;
    public long dirtyFlags = -1;

    public SettingItemBinding(final View view) {
        super(null, view, 0);
        final Object[] bindings = ViewBinding.mapBindings(view, 7, null, viewIds);
        final Button buyButtonView = (Button) bindings[6];
        // Slot 3 must be a CheckBox, otherwise this cast throws during construction.
        final CheckBox checkBoxView = (CheckBox) bindings[3];
        final TextView descriptionView = (TextView) bindings[4];
        final ImageView iconView = (ImageView) bindings[1];
        final TextView nameView = (TextView) bindings[2];
        final TextView settingView = (TextView) bindings[5];
        this.buyButton = buyButtonView;
        this.checkbox = checkBoxView;
        this.description = descriptionView;
        this.icon = iconView;
        this.name = nameView;
        this.setting = settingView;
        final RelativeLayout instance = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which is stored apart from the keyed tag set next.
        instance.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // hasPendingBindings returns true from here until executeBindings runs.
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
            // Nothing is bound, so zeroing the flags only ends the pending state.
            this.dirtyFlags = 0x0L;
        }
    }
}
