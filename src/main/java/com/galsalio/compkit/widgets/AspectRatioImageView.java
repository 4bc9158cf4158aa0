/*
 * Image view that keeps a fixed ratio between its sides. After the normal measure pass it keeps
 * either the width or the height, as chosen by dominantMeasurement, and sets the other side to
 * that value times aspectRatio. Both values come from XML attributes at construction, and their
 * setters request a new layout.
 */
package com.galsalio.compkit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cyvalor.puzzlealarmclock.R;

public final class AspectRatioImageView extends AppCompatImageView {
    /**
     * Multiplies the dominant side: with the width dominant, 0.5 makes the view half as tall as it
     * is wide.
     */
    public float aspectRatio;
    /**
     * 0 keeps the measured width and 1 keeps the measured height; the setter accepts no other
     * value.
     */
    public int dominantMeasurement;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Attribute index 0 of the styleable; when it is absent the default 1.0 gives a square
        // view.
        aspectRatio = a.getFloat(0, 1.0f);
        // Index 1, defaulting to 0 (width dominant). This path does no range check, so any other
        // value makes onMeasure throw.
        dominantMeasurement = a.getInt(1, 0);
        a.recycle();

    }

    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        this.requestLayout();
    }

    public final int getDominantMeasurement() {
        return this.dominantMeasurement;
    }

    public final void setDominantMeasurement(int dominantMeasurement) {
        if(dominantMeasurement == 1 || dominantMeasurement == 0) {
            this.dominantMeasurement = dominantMeasurement;
            this.requestLayout();
        } else {
            Intrinsics.throwIllegalArgument("Invalid measurement type.");
        }
    }

    // Default-arguments constructor: bit 2 of the mask drops the attributes.
    public AspectRatioImageView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public AspectRatioImageView(Context context) {
        // Mask 2 makes the default-arguments constructor pass null attrs, so the ratio 1.0 and
        // width dominance apply.
        this(context, null, 2, null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super measures first, so getMeasuredWidth and getMeasuredHeight hold its result as the
        // starting point.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        switch(this.dominantMeasurement) {
            case 0:
                width = this.getMeasuredWidth();
                // The cast truncates: a width of 300 with a ratio of 0.333 gives 99.9, which is
                // stored as 99.
                height = (int) ((float) width * this.aspectRatio);
                break;
            case 1:
                height = this.getMeasuredHeight();
                // A height of 200 with a ratio of 1.5 gives a width of 300.
                width = (int) ((float) height * this.aspectRatio);
                break;
            default:
                Intrinsics.throwIllegalState("Unknown measurement with ID " + this.dominantMeasurement);
                return;
        }

        this.setMeasuredDimension(width, height);
    }
}
