/*
 * Animates a scene root as a circle that grows or shrinks between a view's captured position and
 * the screen height. The transition framework calls captureStartValues and captureEndValues, which
 * both record the same four entries per view, then passes both snapshots to createAnimator. There
 * the captured sizes pick a reveal or a conceal, and the screenSize fixed at construction sets the
 * large radius.
 */
package com.cyvalor.puzzlealarmclock.ui.views.transitions;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import java.util.Map;

import unnamed.ConcealInterpolator;
import unnamed.DisplayUtils;
import unnamed.RevealInterpolator;
import unnamed.ViewUtils;

public class RippleTransition extends Transition {
    /**
     * Read once from the Activity; it is null when the transition was built from another context,
     * which turns off every animation.
     */
    private final Point screenSize;

    public RippleTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            screenSize = DisplayUtils.getScreenSize((Activity) context);
        } else {
            screenSize = null;
        }
    }

    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, final TransitionValues startValues, final TransitionValues endValues) {
        Animator animator;
        // Returning null means no animator, so the scene changes without animation when either
        // snapshot is missing or no screen size was read.
        if (startValues == null || endValues == null || screenSize == null) {
            return null;
        }
        Map<String, Object> start = startValues.values;
        Map<String, Object> end = endValues.values;
        Point pos1 = (Point) start.get("com.example:RippleTransition:coordinates");
        Point pos2 = (Point) end.get("com.example:RippleTransition:coordinates");
        int radius1 = (Integer) start.get("com.example:RippleTransition:dimension");
        int radius2 = (Integer) end.get("com.example:RippleTransition:dimension");
        if (pos1 == null || pos2 == null) {
            return null;
        }
        // For example, a 48 by 48 start view and a 1080 by 1920 end view give radii 48 and 1920,
        // so the circle grows from 48 at the start position to the screen height.
        if (radius1 < radius2) {
            animator = ViewAnimationUtils.createCircularReveal(sceneRoot, pos1.x, pos1.y, radius1, screenSize.y);
            animator.setInterpolator(new RevealInterpolator());
        } else {
            animator = ViewAnimationUtils.createCircularReveal(sceneRoot, pos2.x, pos2.y, screenSize.y, radius2);
            animator.setInterpolator(new ConcealInterpolator());
            animator.addListener(new ViewUtils.SimpleAnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Hides the scene root once the circle has shrunk to radius2, so the content
                    // does not reappear at full size after the conceal.
                    sceneRoot.setVisibility(View.INVISIBLE);
                }
            });

        }
        // Transition reports -1 when no delay or duration was set, so those fall back to 0 and 400
        // ms.
        animator.setStartDelay(getStartDelay() == -1 ? 0 : getStartDelay());
        animator.setDuration(getDuration() == -1 ? 400 : getDuration());
        return animator;
    }

    @Override
    public void captureStartValues(final TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private static void captureValues(final TransitionValues transitionValues) {
        View view = transitionValues.view;
        transitionValues.values.put("com.example:RippleTransition:coordinates", ViewUtils.getCoordinates(view));
        transitionValues.values.put("com.example:RippleTransition:dimension", Math.max(view.getWidth(), view.getHeight()));
        transitionValues.values.put("com.example:RippleTransition:background", view.getBackground());
        transitionValues.values.put("com.example:RippleTransition:view", view);
    }

    @Override
    public void captureEndValues(final TransitionValues transitionValues) {
        captureValues(transitionValues);
    }
}
