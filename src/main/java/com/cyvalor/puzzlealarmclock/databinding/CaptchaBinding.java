/*
 * Gives typed access to a captcha layout: the text showing the challenge, the input for the answer
 * and the check button. The constructor reads a four-slot array from mapBindings using sViewIds,
 * casts slots 1 to 3 into fields and clears the root's tag. Pending state sits in dirtyFlags under
 * synchronized(this): it is set to 1 before requestRebind, and set to 0 by executeBindings, which
 * binds nothing else.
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

public final class CaptchaBinding extends ViewBinding {

    /**
     * Assigns captcha, result and check to slots 1, 2 and 3; the constructor's casts depend on
     * these numbers.
     */
    public static final SparseIntArray sViewIds;
    public final TextView captchaView;
    public final Button checkButton;
    public final EditText resultInput;
    public long dirtyFlags;

    public CaptchaBinding(View view) {
        super(null, view, 0);
        // Four slots: the root at 0 and the three registered ids at 1 to 3.
        Object[] mapBindings = ViewBinding.mapBindings(view, 4, null, sViewIds);
        TextView captchaText = (TextView) mapBindings[1];
        Button button = (Button) mapBindings[3];
        EditText editText = (EditText) mapBindings[2];
        captchaView = captchaText;
        checkButton = button;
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
            // Returns true from construction until the first executeBindings call, because within
            // this class only the constructor sets a nonzero value.
            return dirtyFlags != 0;
        }
    }

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.captcha, 1);
        sViewIds.put(R.id.result, 2);
        sViewIds.put(R.id.check, 3);
    }
}
