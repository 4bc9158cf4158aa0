/*
 * Edit text that hides the soft keyboard when Back is released, before the input method handles
 * the key, and stores an optional keyboard listener.
 */
package com.cyvalor.puzzlealarmclock.ui.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import unnamed.KeyboardDismissTask;
import unnamed.TintableEditText;

public class KeyboardEditText extends TintableEditText {
    KeyboardListener keyboardListener;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of Back triggers the dismiss, so one press dismisses once. The event
        // still goes to super, so the input method and window also see it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissKeyboard();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Posting runs the dismiss task later from the view's message queue rather than inside the key
     * dispatch.
     */
    public final void dismissKeyboard() {
        post(KeyboardDismissTask.create(this));
    }

    public void setOnKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
    }
}
