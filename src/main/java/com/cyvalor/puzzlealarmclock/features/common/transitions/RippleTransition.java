/*
 * Records each view's screen center, larger side, background and the view itself, then animates
 * the scene root with a circular reveal sized against the screen height. Both capture hooks call
 * one static routine, so the start and end maps carry the same keys that createAnimator reads
 * back. A growing view reveals outward from its start center; any other change contracts toward
 * its end center.
 */
package com.cyvalor.puzzlealarmclock.features.common.transitions;

import android.animation.Animator;
import android.annotation.TargetApi;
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

import unnamed.DisplayUtils;
import unnamed.GroupHidingListener;
import unnamed.RippleInterpolator;

/**
 * A transition that visually propagates changes in hierarchy in a circular way.
 */
@SuppressWarnings("unused")
@TargetApi(21)
public class RippleTransition extends Transition {
  /**
   * Pixel screen size taken from an Activity context; any other context leaves it null, and
   * createAnimator then returns null.
   */
  public final Point screenSize;

  public RippleTransition(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (context instanceof Activity) {
      screenSize = DisplayUtils.getScreenSize((Activity) context);
    } else {
      screenSize = null;
    }
  }

  @Override
  public final void captureStartValues(TransitionValues transitionValues) {
    captureValues(transitionValues);
  }

  @Override
  public final void captureEndValues(TransitionValues transitionValues) {
    captureValues(transitionValues);
  }

  public static void captureValues(TransitionValues transitionValues) {
    View view = transitionValues.view;
    Map<String, Object> values = transitionValues.values;
    int location[] = new int[2];
    view.getLocationOnScreen(location);
    // Center is the on-screen origin plus half the size, e.g. origin (100, 200) and size 80x40
    // give (140, 220).
    int cx = location[0] + view.getWidth() / 2;
    int cy = location[1] + view.getHeight() / 2;
    values.put("com.example.ripple:RippleTransition:coordinates", new Point(cx, cy));
    // The larger side becomes the small reveal radius, e.g. 80 for an 80x40 view.
    values.put("com.example.ripple:RippleTransition:dimension", Math.max(view.getWidth(), view.getHeight()));
    values.put("com.example.ripple:RippleTransition:background", view.getBackground());
    values.put("com.example.ripple:RippleTransition:view", view);
  }

  @Override
  public final Animator createAnimator(
      ViewGroup sceneRoot,
      TransitionValues startValues,
      TransitionValues endValues) {
    if (startValues == null
        || endValues == null
        || screenSize == null) {
      return null;
    }
    Map<String, Object> startMap = startValues.values;
    Map<String, Object> endMap = endValues.values;
    Point startCoordinates = (Point) startMap.get("com.example.ripple:RippleTransition:coordinates");
    Point endCoordinates = (Point) endMap.get("com.example.ripple:RippleTransition:coordinates");
    // Unboxed directly, relying on captureValues having stored this key in both maps.
    int startDimension = (Integer) startMap.get("com.example.ripple:RippleTransition:dimension");
    int endDimension = (Integer) endMap.get("com.example.ripple:RippleTransition:dimension");
    if (startCoordinates == null || endCoordinates == null) {
      return null;
    }
    Animator animator;
    // Equal dimensions fall to the contracting branch.
    if (startDimension < endDimension) {
      // enlarging
      animator = ViewAnimationUtils.createCircularReveal(
          sceneRoot,
          startCoordinates.x,
          startCoordinates.y,
          startDimension,
          screenSize.y);
      // Grows from the start view's own radius out to the screen height.
      animator.setInterpolator(new RippleInterpolator(0));
    } else {
      animator = ViewAnimationUtils.createCircularReveal(
          sceneRoot,
          endCoordinates.x,
          endCoordinates.y,
          screenSize.y,
          endDimension);
      animator.setInterpolator(new RippleInterpolator(2));
      // The listener is attached only when contracting.
      animator.addListener(new GroupHidingListener(sceneRoot));
    }
    // The value -1 means no delay or duration was set, so 0 ms delay and 400 ms duration apply.
    final long delay = getStartDelay() == -1 ? 0 : getStartDelay();
    animator.setStartDelay(delay);
    animator.setDuration(getDuration() == -1 ? 400 : getDuration());
    return animator;
  }
}
