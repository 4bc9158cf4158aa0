/*
 * Gives typed access to the time, 12-hour postfix, name, snooze and stop views of one
 * RelativeLayout, and tracks whether a rebind is pending. Six ids map to slots 1 to 6, and the
 * layout itself sits in slot 0 as preGameRoot. The constructor fills the fields, registers itself
 * on the root view, sets the dirty flag and requests a rebind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class PreGameBinding extends ViewBinding {

    public static final SparseIntArray idMap;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.pre_game_time_container, 1);
        idMap.put(R.id.pre_game_time, 2);
        idMap.put(R.id.pre_game_time_12_hour_postfix, 3);
        idMap.put(R.id.pre_game_name, 4);
        idMap.put(R.id.pre_game_snooze, 5);
        idMap.put(R.id.pre_game_stop, 6);
    }

    public final TextView preGameHourPostfix;
    public final TextView preGameName;
    public final Button preGameStop;
    public final TextView preGameTime;
    public final RelativeLayout preGameRoot;
    public final TextView preGameSnooze;
    public long dirtyFlags;

    public PreGameBinding(View root) {
        super(null, root, 0);
        // The count 7 is slot 0 plus the six mapped slots, so pre_game_stop at slot 6 is the
        // highest index read.
        final Object[] bindings = ViewBinding.mapBindings(root, 7, null, idMap);
        this.preGameHourPostfix = (TextView) bindings[3];
        this.preGameName = (TextView) bindings[4];
        this.preGameStop = (Button) bindings[6];
        this.preGameTime = (TextView) bindings[2];
        this.preGameRoot = (RelativeLayout) bindings[0];
        // Snooze is cast to TextView while stop is cast to Button, so the layout must hold those
        // exact types at those ids.
        this.preGameSnooze = (TextView) bindings[5];
        dirtyFlags = -1L;
        this.preGameRoot.setTag(null);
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
