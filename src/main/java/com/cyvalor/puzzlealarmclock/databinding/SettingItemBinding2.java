/*
 * Gives typed access to the icon, title, setting text and delete icon of one RelativeLayout row,
 * and tracks whether a rebind is pending. The constructor fills each field from the slot that
 * idMap gives its id, tags the root view with itself and marks itself dirty. It calls
 * requestRebind only after every field is set.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class SettingItemBinding2 extends ViewBinding {

    /**
     * R.id.delete maps to slot 4 and becomes deleteIcon, and R.id.setting maps to slot 3 and
     * becomes settingView. The count 5 passed to mapBindings is that highest slot plus one.
     */
    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.icon, 1);
        idMap.put(R.id.title, 2);
        idMap.put(R.id.setting, 3);
        idMap.put(R.id.delete, 4);
    }

    public final TextView title;
    public final ImageView icon;
    public final ImageView deleteIcon;
    public final TextView settingView;
    public long dirtyFlags;

    public SettingItemBinding2(View root) {
        super(null, root, 0);
        final Object[] bindings = ViewBinding.mapBindings(root, 5, null, idMap);
        this.title = (TextView) bindings[2];
        this.deleteIcon = (ImageView) bindings[4];
        this.icon = (ImageView) bindings[1];
        this.settingView = (TextView) bindings[3];
        dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
