/*
 * Listener for one item's move animation in a list animator. On cancel, it resets the translation
 * on each axis that had a nonzero offset. On end, it detaches itself from the animator, reports
 * that item's move as finished, and drops the item from the owner's move animations. Last, it
 * calls dispatchFinishedWhenDone on the owner.
 */
package unnamed;

import android.view.View;

public final class TranslationResetListener extends AnimatorListenerBase {
    public final ListItemAnimator owner;
    public final ItemHolder view;
    public final int resetX;
    public final int resetY;
    public final ViewAnimator callback;

    public TranslationResetListener(ListItemAnimator listItemAnimator, ItemHolder itemHolder, int i, int i2, ViewAnimator viewAnimator) {
        this.owner = listItemAnimator;
        this.view = itemHolder;
        this.resetX = i;
        this.resetY = i2;
        this.callback = viewAnimator;
    }

    @Override
    public final void onAnimationCancel(View view) {
        // A zero offset means that axis was not moved, so its translation is left as it is.
        if (this.resetX != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.resetY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.callback.setListener(null);
        this.owner.dispatchMoveFinished(this.view);
        this.owner.moveAnimations.remove(this.view);
        this.owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(View view) {
        // Nothing to do when the animation starts.
    }
}
