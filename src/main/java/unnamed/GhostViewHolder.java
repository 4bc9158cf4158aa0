package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;

/**
 * This is the root view for the actual ghost View, which also contains a reference to its parent.
 */
public final class GhostViewHolder extends FrameLayout {

    public static final int NO_ID = 0;
    public ViewGroup container;
    public boolean attached;

    public GhostViewHolder(Context context) {
        super(context);
    }

    /**
     * Recurses first, so the list runs from the topmost view whose parent is not a ViewGroup down
     * to view itself.
     */
    public static void addAncestors(View view, ArrayList list) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            addAncestors((View) parent, list);
        }
        list.add(view);
    }

    @Override
    public void onViewAdded(View child) {
        if (attached) {
            super.onViewAdded(child);
            return;
        }

        // Views can't be added once this holder is detached.
        RequireUtil.throwIllegalStateMessage("This GhostViewHolder is detached!");
    }

    @Override
    public void onViewRemoved(View child) {
        // Captured before super.onViewRemoved. The cleanup below works on this reference.
        ViewGroup prevContainer = container;

        super.onViewRemoved(child);

        // If the last view being removed is the child itself, we cleanup the ghost references.
        if ((getChildCount() == 1 && getChildAt(0) == child)
            || getChildCount() == 0) {
            // Untags the container and leaves its overlay. attached turns false, so onViewAdded
            // rejects any later child.
            prevContainer.setTag(R.id.ghost_view_holder, null);
            prevContainer.getOverlay().remove(this);
            attached = false;
        }
    }
}
