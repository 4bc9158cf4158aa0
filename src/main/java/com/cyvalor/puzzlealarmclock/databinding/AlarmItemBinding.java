/*
 * Gives typed access to the views of an alarm list row: time, time postfix, name, games and
 * powerups labels, and the active switch. The constructor gets a nine-slot array from the base
 * class's mapBindings, keyed by the static sViewIds table, and casts each slot to its widget type.
 * It then stores this binding on the root view and marks one rebind as pending. dirtyFlags is the
 * only mutable state: requestRebind follows the pending mark, executeBindings clears it without
 * binding any variables, and hasPendingBindings reports whether that clear has happened.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class AlarmItemBinding extends ViewBinding {

    /**
     * Maps each layout id to its slot in the mapBindings array; the ids take slots 1 to 8, and
     * slot 0 is read below as the root layout.
     */
    public static final SparseIntArray sViewIds;
    public final TextView gamesView;
    public final SwitchCompat activeSwitch;
    public final TextView nameView;
    public final TextView powerupsView;
    public final TextView timeView;
    public final TextView timePostfixView;
    public long dirtyFlags;

    public AlarmItemBinding(View view) {
        super(null, view, 0);
        // The count 9 must cover the highest slot in sViewIds, here 8 for is_active, because the
        // casts below index up to mapBindings[8].
        Object[] mapBindings = ViewBinding.mapBindings(view, 9, null, sViewIds);
        TextView gamesText = (TextView) mapBindings[6];
        SwitchCompat switchCompat = (SwitchCompat) mapBindings[8];
        LinearLayout labelsContainer = (LinearLayout) mapBindings[5];
        TextView nameText = (TextView) mapBindings[4];
        TextView powerupsText = (TextView) mapBindings[7];
        TextView timeText = (TextView) mapBindings[2];
        TextView timePostfixText = (TextView) mapBindings[3];
        LinearLayout timeContainer = (LinearLayout) mapBindings[1];
        gamesView = gamesText;
        activeSwitch = switchCompat;
        nameView = nameText;
        powerupsView = powerupsText;
        timeView = timeText;
        timePostfixView = timePostfixText;
        // -1 sets every bit. The synchronized block below replaces it with 1, so a finished
        // constructor always leaves exactly one pending mark.
        dirtyFlags = -1L;
        ((RelativeLayout) mapBindings[0]).setTag(null);
        // Attaches this binding to the passed view under R.id.dataBinding, so the view can lead
        // back to it.
        view.setTag(R.id.dataBinding, this);
        // The write happens under the same lock that executeBindings and hasPendingBindings take,
        // so readers on other threads see the pending state.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Requests the first bind. Until executeBindings resets dirtyFlags, hasPendingBindings
        // returns true.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // No variables are bound in this layout, so a bind consists only of clearing the pending
        // flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whether the constructor's 1 or the -1 it sets
            // briefly before that.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.time_container, 1);
        sViewIds.put(R.id.time, 2);
        sViewIds.put(R.id.time_12_hour_postfix, 3);
        sViewIds.put(R.id.name, 4);
        sViewIds.put(R.id.labels_container, 5);
        sViewIds.put(R.id.games, 6);
        sViewIds.put(R.id.powerups, 7);
        sViewIds.put(R.id.is_active, 8);
    }
}
