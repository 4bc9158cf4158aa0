/*
 * Copies each new animator duration scale that Android reports into the owner's animation state,
 * so that state holds the last reported scale.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

    public final ScaleOwner scopedInner;

    public DurationScaleListener(ScaleOwner owner) {
        this.scopedInner = owner;
    }

    @Override // android.animation.ValueAnimator.DurationScaleChangeListener
    public final void onChanged(float scale) {
        this.scopedInner.animationState.durationScale = scale;
    }
}
