/*
 * Adds no behaviour to Button. Its three constructors mirror Button's so it can be made in code or
 * inflated from layout XML with attributes and a style.
 */
package com.cyvalor.puzzlealarmclock.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The stop and snooze buttons of the alarm screen.
 */
public class AlarmButton extends Button {

    public AlarmButton(Context context) {
        super(context);
    }

    public AlarmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
