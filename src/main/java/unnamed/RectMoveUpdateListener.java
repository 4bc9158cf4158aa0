package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;

/**
 * Moves a rectangle along with a float animator and redraws its view: kind 0 sets its left to
 * startX plus the animated value, kind 1 its top to startY plus the value; the other corner stays.
 */
public final class RectMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RectF rect;
    public final float startX;
    public final float startY;
    public final View view;
    public final int kind;

    public RectMoveUpdateListener(RectF rect, float startX, float startY, View view, int kind) {
        this.rect = rect;
        this.startX = startX;
        this.startY = startY;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        switch (kind) {
            case 0:
                rect.offsetTo(startX + value, startY);
                break;
            default:
                rect.offsetTo(startX, startY + value);
                break;
        }
        view.invalidate();
    }
}
