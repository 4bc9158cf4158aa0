/*
 * Starts a vertical slide animation on the layout's d field: variant 0 moves it back to
 * translation 0, and any other variant moves it up by its own height.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarOverlayRunnable implements Runnable {
    public final int variant;
    public final ActionBarOverlayLayout layout;

    public ActionBarOverlayRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        this.variant = i;
        this.layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.G = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(actionBarOverlayLayout.H);
                return;
            default:
                ActionBarOverlayLayout actionBarOverlayLayout2 = this.layout;
                actionBarOverlayLayout2.h();
                // The height is read when run executes, so the distance matches the current
                // layout; the animator is stored in G, with H as its listener.
                actionBarOverlayLayout2.G = actionBarOverlayLayout2.d.animate().translationY(-actionBarOverlayLayout2.d.getHeight()).setListener(actionBarOverlayLayout2.H);
                return;
        }
    }
}
