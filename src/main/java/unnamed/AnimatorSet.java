/*
 * Runs a list of AnimatorItem objects as one group. start pushes the shared delay, interpolator
 * and callback onto each item before starting it, and cancel stops each item. The started flag
 * makes a repeated start, or a cancel before any start, do nothing.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimatorSet {

    public AnimatorSet() {
    }

    public void cancel() {
        if (!started) return;

        int size = animators.size();
        for (int i = 0; i < size; i++) {
            ((AnimatorItem) animators.get(i)).cancel();
        }

        started = false;
    }

    public void start() {
        if (started) return;

        int size = animators.size();
        for (int i = 0; i < size; i++) {
            AnimatorItem item = (AnimatorItem) animators.get(i);
            // The default of -1 leaves each item's own delay alone; any value of 0 or more,
            // including 0, overrides it on every item.
            if (startDelay >= 0) item.setStartDelay(startDelay);
            if (interpolator != null) item.setInterpolator(interpolator);
            // The listener field only gates this step: items receive the shared animatorListener
            // built around this set, not the listener itself.
            if (listener != null) item.setListener(animatorListener);
            item.start();
        }

        started = true;
    }

    public final AnimatorCallback animatorListener = new AnimatorCallback(this);

    /**
     * Raw list: start and cancel cast every element to AnimatorItem, so any other element type
     * throws ClassCastException.
     */
    public final ArrayList animators = new ArrayList();
    public long startDelay = -1;
    public Interpolator interpolator;
    public boolean started;
    public TimingListener listener;
}
