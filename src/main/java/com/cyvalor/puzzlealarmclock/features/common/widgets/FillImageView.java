/*
 * Paints its vector image as two tinted copies, clipped so the background tint fills the top share
 * of the height given by progress / max and the foreground tint fills the rest. The constructor
 * reads both colours from attributes and builds the clipped copies with rebuildDrawables, which
 * onDraw needs to have run. setProgress and setMax only store and invalidate; onDraw recomputes
 * the split on every draw.
 */
package com.cyvalor.puzzlealarmclock.features.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.cyvalor.puzzlealarmclock.R;

public final class FillImageView extends AppCompatImageView {
    
    /**
     * Progress scaled to the 0 to 10000 range of drawable levels.
     */
    public int scaledProgress;
    public int max;
    public int progress;
    public ClipDrawable backgroundDrawable;
    public ClipDrawable foregroundDrawable;
    /**
     * Tint colours; a change shows only after rebuildDrawables runs again.
     */
    public int backgroundColor;
    public int foregroundColor;
    
    /**
     * The current drawable must be a VectorDrawableCompat or a VectorDrawable; any other type
     * fails the cast. Fresh copies come from the constant state.
     */
    public final void rebuildDrawables() {
        Drawable clone1;
        Drawable clone2;
        final var drawable = this.getDrawable();
        if (drawable instanceof VectorDrawableCompat) {
            final var source = (VectorDrawableCompat) drawable;
            final var cs = source.getConstantState();
            // Two separate copies, so each can hold its own tint.
            cs.getClass();
            final var newDrawable = cs.newDrawable();
            newDrawable.getClass();
            final var _clone1 = (VectorDrawableCompat) newDrawable;
            final var cs2 = source.getConstantState();
            cs2.getClass();
            final var newDrawable2 = cs2.newDrawable();
            newDrawable2.getClass();
            final var _clone2 = (VectorDrawableCompat) newDrawable2;
            // region #### tint vectors ###
            _clone1.mutate();
            _clone2.mutate();
            _clone1.setTint(this.backgroundColor);
            _clone2.setTint(this.foregroundColor);
            // endregion
            clone1 = (Drawable) _clone1;
            clone2 = (Drawable) _clone2;
        } else {
            final var c = drawable.getConstantState();
            c.getClass();
            final var d = c.newDrawable();
            d.getClass();
            final var _clone1 = (VectorDrawable) d;
            final var c2 = drawable.getConstantState();
            c2.getClass();
            final var newDrawable = c2.newDrawable();
            newDrawable.getClass();
            final var _clone2 = (VectorDrawable) newDrawable;
            // region #### tint vectors ###
            _clone1.mutate();
            _clone2.mutate();
            _clone1.setTint(this.backgroundColor);
            _clone2.setTint(this.foregroundColor);
            // endregion
            clone1 = (Drawable) _clone1;
            clone2 = (Drawable) _clone2;
        }
        // Gravity.TOP (48) keeps the top of the background copy and Gravity.BOTTOM (80) the bottom
        // of the foreground copy. Orientation 2 is ClipDrawable.VERTICAL, so the level clips
        // height only.
        this.backgroundDrawable = new ClipDrawable(clone1, 48, 2);
        this.foregroundDrawable = new ClipDrawable(clone2, 80, 2);
    }
    
    public final int getProgress() {
        return this.progress;
    }
    
    public final void setMax(int max) {
        this.max = max;
        this.invalidate();
    }
    
    public final void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }
    
    public FillImageView(Context context) {
        this(context, null);
    }
    
    public FillImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.FillImageView, 0, 0);
                // A colour of 0 counts as unset: index 0 falls back to index 1, and index 2 falls
                // back to index 3.
                this.backgroundColor = typedArray.getColor(0, 0);
                if (this.backgroundColor == 0) {
                    this.backgroundColor = typedArray.getColor(1, 0);
                }
                this.foregroundColor = typedArray.getColor(2, 0);
                if (this.foregroundColor == 0) {
                    this.foregroundColor = typedArray.getColor(3, 0);
                }
                // Reached only when attributes are given; without them the layers are never built
                // and onDraw throws.
                rebuildDrawables();
            }
            finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }
    
    @Override
    public final void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the two clipped layers appear.
        canvas.getClass();
        // Example: progress 30 of 100 gives 3000, so the top 30% shows the background tint and the
        // bottom 70% the foreground tint. The division is in float, so a max of 0 does not throw.
        this.scaledProgress = (int)((float)this.progress / (float)this.max * 10000.0f);
        final var backgroundPart = this.backgroundDrawable;
        if (backgroundPart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
            throw null;
        }
        backgroundPart.setBounds(0, 0, this.getWidth(), this.getHeight());
        final var foregroundPart = this.foregroundDrawable;
        if (foregroundPart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foregroundDrawable");
            throw null;
        }
        foregroundPart.setBounds(0, 0, this.getWidth(), this.getHeight());
        final var backgroundPart2 = this.backgroundDrawable;
        if (backgroundPart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
            throw null;
        }
        backgroundPart2.setLevel(this.scaledProgress);
        final var backgroundPart3 = this.backgroundDrawable;
        if (backgroundPart3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
            throw null;
        }
        backgroundPart3.draw(canvas);
        final var foregroundPart2 = this.foregroundDrawable;
        if (foregroundPart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foregroundDrawable");
            throw null;
        }
        // The complementary level makes the two clipped parts together cover the full height.
        foregroundPart2.setLevel((int)(10000.0f - scaledProgress));
        final var foregroundPart3 = this.foregroundDrawable;
        if (foregroundPart3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("foregroundDrawable");
            throw null;
        }
        foregroundPart3.draw(canvas);
    }
    
    public final void setBackgroundProgressColor(int resourceColorId) {
        // Only stored; rebuildDrawables must run again before the new tint is drawn.
        backgroundColor = this.getContext().getColor(resourceColorId);
    }
    
    public final void setForegroundProgressColor(int resourceColorId) {
        foregroundColor = this.getContext().getColor(resourceColorId);
    }
}
