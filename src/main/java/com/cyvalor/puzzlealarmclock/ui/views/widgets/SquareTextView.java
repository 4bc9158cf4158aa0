/*
 * Text view whose measured height is forced to equal its measured width.
 */
package com.cyvalor.puzzlealarmclock.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so getMeasuredWidth holds the width it chose. A width of 120 then gives
        // 120 by 120, whatever height the spec allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // height's got same value as width's, so it's square
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
