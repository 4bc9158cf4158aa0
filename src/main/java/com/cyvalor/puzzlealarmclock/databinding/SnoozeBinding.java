/*
 * Gives typed access to the snooze time, its 12-hour postfix and the stop button within a
 * RelativeLayout, and tracks whether a rebind is pending. Five ids are mapped to slots 1 to 5, and
 * the time, postfix and stop views come from slots 3, 4 and 5. The constructor then registers
 * itself on the root view, sets the dirty flag and requests a rebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class SnoozeBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.snooze_title, 1);
        idMap.put(R.id.snooze_time_container, 2);
        idMap.put(R.id.snooze_game_time, 3);
        idMap.put(R.id.snooze_game_time_12_hour_postfix, 4);
        idMap.put(R.id.snooze_stop, 5);
    }

    public final TextView snoozeGameTime;
    public final Button snoozeStop;
    public final TextView snoozeGameTimePostfix;
    public long dirtyFlags;

    public SnoozeBinding(View root) {
        super(null, root, 0);
        // The count 6 leaves room for slot 0, the RelativeLayout whose plain tag is cleared below,
        // plus slots 1 to 5.
        final Object[] bindings = ViewBinding.mapBindings(root, 6, null, idMap);
        this.snoozeGameTime = (TextView) bindings[3];
        this.snoozeGameTimePostfix = (TextView) bindings[4];
        this.snoozeStop = (Button) bindings[5];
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
