/*
 * Gives typed access to an equation-challenge layout: the text showing the equation, the input for
 * the result and the check button. The constructor gets a four-slot array from mapBindings keyed
 * by sViewIds, keeps slots 1 to 3 in fields and clears the root's tag. dirtyFlags, guarded by
 * synchronized(this), is set to 1 before requestRebind and set to 0 by executeBindings, which has
 * nothing else to bind.
 */
package com.cyvalor.puzzlealarmclock.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ViewBinding;

public final class EquationCaptchaBinding extends ViewBinding {

    /**
     * Assigns equation, result and check to slots 1, 2 and 3; the result and check ids are the
     * same names as in the captcha layout.
     */
    public static final SparseIntArray sViewIds;
    public final Button checkButton;
    public final TextView equationView;
    public final EditText resultInput;
    public long dirtyFlags;

    public EquationCaptchaBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 and the three ids at 1 to 3.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        Button button = (Button) mapBindings[3];
        TextView equationText = (TextView) mapBindings[1];
        EditText editText = (EditText) mapBindings[2];
        checkButton = button;
        equationView = equationText;
        resultInput = editText;
        dirtyFlags = -1L;
        ((RelativeLayout) mapBindings[0]).setTag(null);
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
            // Returns true until the first executeBindings call after construction.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.equation, 1);
        sViewIds.put(R.id.result, 2);
        sViewIds.put(R.id.check, 3);
    }
}
