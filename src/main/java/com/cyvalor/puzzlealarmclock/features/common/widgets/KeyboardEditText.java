/*
 * An EditText that catches the back key before the input method sees it, posts a task to itself,
 * and then lets normal handling go on. The short constructors pass through a mask-taking
 * constructor, which swaps selected arguments for defaults before reaching the three-argument
 * constructor.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.KeyboardListener;
import unnamed.ViewRunnable;

public final class KeyboardEditText extends AppCompatEditText {
    
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        event.getClass();
        // Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so only the release of
        // back triggers the post, once per press.
        if (event.getKeyCode() == 4 && event.getAction() == 1) {
            this.post(new ViewRunnable(this, 12));
        }
        // The super result is returned, so the event still gets its default handling; the posted
        // task runs after this call returns.
        return super.onKeyPreIme(keyCode, event);
    }
    
    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        super.setOnTouchListener(onTouchListener);
    }
    
    public final void setOnKeyboardListener(KeyboardListener keyboardListener) {
    }
    
    // Bits of the mask select which arguments fall back to their defaults.
    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so attrs and defStyleAttr become null and 0; mask 4
        // keeps attrs and resets only the style.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
    
    public KeyboardEditText(Context context) {
        this(context, null, 0, 6, null);
    }
    
    public KeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
    
    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
