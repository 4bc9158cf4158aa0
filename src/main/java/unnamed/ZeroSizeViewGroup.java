/*
 * ViewGroup that always measures to zero by zero, does no child layout and ignores layout
 * requests, while still holding PlaceholderView children without clipping them. It starts with one
 * placeholder that is added as a child, recorded in both childViews and viewHistory, and counted
 * in visibleCount as 1. The group is tagged to be hidden in the inspector.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;

public final class ZeroSizeViewGroup extends ViewGroup {

    public final int maxChildren = 5;
    public int visibleCount;
    @NonNull
    public final ArrayList<PlaceholderView> childViews = new ArrayList<>();
    @NonNull
    public final ArrayList<PlaceholderView> viewHistory = new ArrayList<>();
    @NonNull
    public final TaskDispatcher viewPool = new TaskDispatcher(15);

    public ZeroSizeViewGroup(@NonNull Context context) {
        super(context);
        setClipChildren(false);
        PlaceholderView initialView = new PlaceholderView(context);
        addView(initialView);
        childViews.add(initialView);
        viewHistory.add(initialView);
        visibleCount = 1;
        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    @Override
    public final void onMeasure(int i, int i1) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Because super is not called, layout changes in children never start a layout pass up the
     * view hierarchy.
     */
    @Override
    public final void requestLayout() {
        // Layout requests are ignored; this group always measures to zero size.
    }
}
