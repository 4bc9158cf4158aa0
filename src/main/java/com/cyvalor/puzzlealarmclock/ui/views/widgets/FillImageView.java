/*
 * Draws its vector image as two tinted copies stacked vertically, with the split point set by
 * progress over max. The attribute constructor reads the two colours, builds the copies and wraps
 * each in a ClipDrawable. setProgress and setMax then invalidate the view, and onDraw turns their
 * ratio into clip levels for both layers. Views built with the context-only constructor have no
 * layers and draw as a plain image.
 */
package com.cyvalor.puzzlealarmclock.ui.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import unnamed.ColorResolver;
import unnamed.CompatVectorDrawable;
import unnamed.DrawableTintHelper;
import unnamed.R;
import unnamed.TintableImageView;

public class FillImageView extends TintableImageView {
    private int backgroundColor;
    private int foregroundColor;
    private Drawable foregroundDrawable;
    private Drawable backgroundDrawable;
    private int level;
    private int max;
    private int progress;

    public FillImageView(Context context) {
        super(context);
    }

    public FillImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attributeSet, R.styleable.FillImageView, 0, 0);
            // Each colour falls back to a second attribute when the first is missing, so a value
            // of 0, which is fully transparent, also counts as unset.
            backgroundColor = a.getColor(2, 0);
            if (backgroundColor == 0) {
                backgroundColor = a.getColor(3, 0);
            }
            foregroundColor = a.getColor(0, 0);
            if (foregroundColor == 0) {
                foregroundColor = a.getColor(1, 0);
            }
            Drawable drawable = getDrawable();

            Drawable tintedBackground, tintedForeground;
            // The image must be a CompatVectorDrawable or a VectorDrawable, since the other branch
            // casts to VectorDrawable.
            if (drawable instanceof CompatVectorDrawable) {
                tintedBackground = (CompatVectorDrawable) drawable.getConstantState().newDrawable();
                tintedForeground = (CompatVectorDrawable) drawable.getConstantState().newDrawable();
                // Mutating gives each copy its own state, so tinting one does not change the other
                // or other users of the same drawable.
                tintedBackground.mutate();
                tintedForeground.mutate();
                DrawableTintHelper.setTint(tintedBackground, backgroundColor);
                DrawableTintHelper.setTint(tintedForeground, foregroundColor);
            } else {
                tintedBackground = (VectorDrawable) drawable.getConstantState().newDrawable();
                tintedForeground = (VectorDrawable) drawable.getConstantState().newDrawable();
                tintedBackground.mutate();
                tintedForeground.mutate();
                tintedBackground.setTint(backgroundColor);
                tintedForeground.setTint(foregroundColor);
            }
            // The top-anchored layer holds the background tint and the bottom-anchored layer holds
            // the foreground tint.
            foregroundDrawable = new ClipDrawable(tintedBackground, Gravity.TOP, ClipDrawable.VERTICAL);
            backgroundDrawable = new ClipDrawable(tintedForeground, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (foregroundDrawable == null || backgroundDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        // Levels run from 0 to 10000. With progress 3 and max 4 the level is 7500, so the top 75%
        // is drawn in the background tint and the bottom 25% in the foreground tint.
        level = (int) (((float) progress / max) * 10000);
        foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        foregroundDrawable.setLevel(level);
        foregroundDrawable.draw(canvas);
        backgroundDrawable.setLevel((int) (10000 - level));
        backgroundDrawable.draw(canvas);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setForegroundProgressColor(int color) {
        foregroundColor = ColorResolver.getColor(getContext(), color);
    }

    public void setBackgroundProgressColor(int color) {
        backgroundColor = ColorResolver.getColor(getContext(), color);
    }
}
