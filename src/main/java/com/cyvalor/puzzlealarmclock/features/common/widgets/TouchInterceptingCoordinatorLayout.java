/*
 * Coordinator layout with a public switch, touchEnabled, that lets other code stop its children
 * from getting touch input without changing the children.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TouchInterceptingCoordinatorLayout extends CoordinatorLayout {
    /**
     * Starts true, so the layout behaves like a plain CoordinatorLayout until a caller sets it
     * false.
     */
    public boolean touchEnabled = true;

    public TouchInterceptingCoordinatorLayout(Context context) {
        // Mask 6 defaults both attrs to null and defStyleAttr to 0.
        this(context, null, 0, 6, null);
    }

    public TouchInterceptingCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public TouchInterceptingCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // When touches are disabled, every event is intercepted so children never receive it.
    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent motionEvent) {
        // Returning true makes the framework send the children a cancel event and route the rest
        // of the gesture to this layout's own onTouchEvent.
        return this.touchEnabled ? super.onInterceptTouchEvent(motionEvent) : true;
    }

    // Kotlin default-argument constructor.
    public TouchInterceptingCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultValue, DefaultConstructorMarker marker) {
        this(context, (AttributeSet)((defaultValue & 2) != 0 ? null : attrs), (defaultValue & 4) != 0 ? 0 : defStyleAttr);
    }
}
