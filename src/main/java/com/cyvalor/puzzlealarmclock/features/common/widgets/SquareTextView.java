/*
 * Text view that is always measured square: it takes whatever width its parent's spec allows and
 * reuses that width as its height.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SquareTextView extends AppCompatTextView {
    public SquareTextView(Context context) {
        // Mask 6 defaults both attrs to null and defStyleAttr to 0; the two-argument form passes 4
        // and keeps attrs.
        this(context, null, 0, 6, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the measured width as height to keep the view square.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so getMeasuredWidth holds the width just computed; e.g. a
        // measured 120 x 40 becomes 120 x 120.
        this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredWidth());
    }

    // Kotlin default-argument constructor.
    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr, int defaultValue, DefaultConstructorMarker marker) {
        this(context, (AttributeSet)((defaultValue & 2) != 0 ? null : attrs), (defaultValue & 4) != 0 ? 0 : defStyleAttr);
    }
}
