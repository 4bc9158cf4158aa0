/*
 * Gives typed access to a time picker built from two NumberPickers, one for hours and one for
 * minutes, under a LinearLayout root. The constructor reads a three-slot array from mapBindings
 * keyed by sViewIds, keeps both pickers in fields and clears the root's tag. dirtyFlags is set to
 * 1 before requestRebind and cleared by executeBindings; the pickers' ranges are not configured
 * here.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class TimePickerBinding extends ViewBinding {

    /**
     * Puts hour_picker at slot 1 and minute_picker at slot 2.
     */
    public static final SparseIntArray sViewIds;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public long dirtyFlags;

    public TimePickerBinding(View view) {
        super(null, view, 0);
        // Three slots: the root at 0 and the two pickers.
        Object[] mapBindings = ViewBinding.mapBindings(view, 3, null, sViewIds);
        NumberPicker hourNumberPicker = (NumberPicker) mapBindings[1];
        NumberPicker minuteNumberPicker = (NumberPicker) mapBindings[2];
        hourPicker = hourNumberPicker;
        minutePicker = minuteNumberPicker;
        dirtyFlags = -1L;
        ((LinearLayout) mapBindings[0]).setTag(null);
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
            // Returns true until executeBindings first clears the flag.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.hour_picker, 1);
        sViewIds.put(R.id.minute_picker, 2);
    }
}
