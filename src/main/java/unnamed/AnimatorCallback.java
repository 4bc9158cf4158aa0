/*
 * Reacts to animator events in one of three ways, chosen by the constructor: mode 0 shows or hides
 * a View, mode 1 updates an sp0 host, and mode 2 updates an sr0 owner. The canceled field carries
 * state from one callback to the next. In mode 0 it is a flag fixed by the constructor that
 * decides whether the start callback shows the view or the end callback hides it. In modes 1 and
 * 2, onAnimationCancel sets it, so the end callback that follows can tell a cancel from a normal
 * finish.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * In mode 0 this flag is set once and never changes. In modes 1 and 2, onAnimationCancel sets
     * it; mode 1 clears it again in onAnimationEnd and mode 2 clears it in onAnimationStart.
     */
    public boolean canceled;
    public final Object target;

    /**
     * Mode 0: true makes the view VISIBLE (0) when the animation starts, and false makes it
     * INVISIBLE (4) when the animation ends, so exactly one of the two callbacks acts.
     */
    public AnimatorCallback(View view, boolean z) {
        this.mode = 0;
        this.canceled = z;
        this.target = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                this.canceled = true;
                return;
            case 2:
                this.canceled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                if (!this.canceled) {
                    ((View) this.target).setVisibility(4);
                    return;
                }
                return;
            case 1:
                sp0 host = (sp0) this.target;
                if (this.canceled) {
                    // The flag is consumed here, so a later run of the same animator starts
                    // without a stale cancel mark.
                    this.canceled = false;
                    return;
                }
                // Mode 1 has two end states, picked by the final animated value of host.z: exactly
                // 0 sets A to 0 and calls j(0), and any other value sets A to 2 and redraws s.
                if (((Float) host.z.getAnimatedValue()).floatValue() == 0.0f) {
                    host.A = 0;
                    host.j(0);
                    return;
                } else {
                    host.A = 2;
                    host.s.invalidate();
                    return;
                }
            default:
                sr0 owner = (sr0) this.target;
                // r and m are reset before the cancel check, so a canceled run also drops the
                // animator that onAnimationStart stored; only an end without a cancel calls s.a(4,
                // false).
                owner.r = 0;
                owner.m = null;
                if (this.canceled) {
                    return;
                }
                owner.s.a(4, false);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                if (this.canceled) {
                    ((View) this.target).setVisibility(0);
                    return;
                }
                return;
            case 2:
                sr0 owner = (sr0) this.target;
                owner.s.a(0, false);
                owner.r = 1;
                // The running animator stays in m until onAnimationEnd clears it. canceled is
                // reset so that a cancel from an earlier run doesn't mark this run's end.
                owner.m = animator;
                this.canceled = false;
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Builds mode 1; canceled starts false and only onAnimationCancel sets it.
     */
    public AnimatorCallback(sp0 host) {
        this.mode = 1;
        this.target = host;
        this.canceled = false;
    }

    /**
     * Builds mode 2; canceled keeps its default false until a cancel.
     */
    public AnimatorCallback(sr0 owner) {
        this.mode = 2;
        this.target = owner;
    }
}
