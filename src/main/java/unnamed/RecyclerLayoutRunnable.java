/*
 * Runnable posted for a RecyclerView. Mode 0 acts on a deferred layout, and any other mode runs
 * the item animator's pending animations and then clears w0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerLayoutRunnable(RecyclerView recyclerView, int i) {
        this.mode = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Skipped when a layout is already requested, since requesting another would add
                // nothing.
                if (recyclerView.E && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.C) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.H) {
                        recyclerView.G = true;
                    } else {
                        recyclerView.n();
                    }
                }
                return;
            default:
                RecyclerView recyclerView2 = this.recyclerView;
                RecyclerItemAnimator animator = recyclerView2.W;
                // With no animator, it goes straight to clearing w0, so the flag is reset either
                // way.
                if (animator != null) {
                    animator.runPendingAnimations();
                }
                recyclerView2.w0 = false;
                return;
        }
    }
}
