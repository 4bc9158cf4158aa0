/*
 * Draws an ActionBarContainer's background by delegating to the container's drawables. When the
 * container's q flag is set, only drawable f is drawn and supplies the outline; otherwise d is
 * drawn first and e is painted over it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer mActionBarContainer;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer) {
        mActionBarContainer = actionBarContainer;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = mActionBarContainer;
        if (actionBarContainer.q) {
            Drawable splitBackground = actionBarContainer.f;
            if (splitBackground != null) {
                splitBackground.draw(canvas);
            }
        } else {
            Drawable background = actionBarContainer.d;
            if (background != null) {
                background.draw(canvas);
            }
            // e is drawn only when it is non-null and the r flag is also set, and always after d
            // so it covers d.
            Drawable stackedBackground = actionBarContainer.e;
            if (stackedBackground != null && actionBarContainer.r) {
                stackedBackground.draw(canvas);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, so the framework cannot treat this drawable as opaque.
        return 0;
    }

    @Override
    public final void getOutline(Outline outline) {
        ActionBarContainer container = mActionBarContainer;
        if (container.q) {
            if (container.f != null) {
                container.f.getOutline(outline);
            }
        } else {
            // The outline comes from d alone; e is never consulted here, even when it is drawn.
            Drawable background = container.d;
            if (background != null) {
                background.getOutline(outline);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
