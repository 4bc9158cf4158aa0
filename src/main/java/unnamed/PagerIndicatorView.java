/*
 * ViewGroup that takes no space and lays nothing out: it measures as 0 by 0 whatever the specs,
 * and its onLayout is empty. It starts with a single RoundedRectView dot, added as a child and to
 * both lists, and tags itself to be hidden from an inspector.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvalor.puzzlealarmclock.R;

import java.util.ArrayList;

public final class PagerIndicatorView extends ViewGroup {

    public final int maxItems;
    public final ArrayList dots;
    public final ArrayList dotViews;
    public final InstancePool pool;
    public int selected;

    public PagerIndicatorView(Context context) {
        super(context);
        this.maxItems = 5;
        this.dots = new ArrayList();
        this.dotViews = new ArrayList();
        this.pool = new InstancePool(13);
        this.setClipChildren(false);
        RoundedRectView dot = new RoundedRectView(context);
        this.addView(dot);
        this.dots.add(dot);
        this.dotViews.add(dot);
        this.selected = 1;
        this.setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    @Override
    public final void onLayout(
            boolean b,
            int i,
            int i2,
            int i3,
            int i4
    ) {
    }

    @Override
    public final void onMeasure(
            int i,
            int i2
    ) {
        this.setMeasuredDimension(0, 0);
    }

    /**
     * Without a super call, layout requests from this view or its children stop here and never
     * reach the parent.
     */
    @Override
    public final void requestLayout() {
    }
}
