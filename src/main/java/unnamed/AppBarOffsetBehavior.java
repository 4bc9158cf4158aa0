/*
 * Lays out a scrolling child of a CoordinatorLayout beneath an app-bar header it depends on.
 * Measuring makes the child tall enough to fill the space the header leaves once fully scrolled
 * away. Layout places the child at the header's bottom edge, raised by an overlap offset from
 * computeOffset. Layout reuses the two rectangles and records where the child landed relative to
 * the header.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.List;

public abstract class AppBarOffsetBehavior extends OffsetBehavior {

    /**
     * This is the space the child may occupy, rebuilt on each layout pass and reused rather than
     * allocated per pass.
     */
    public final Rect childRect;

    /**
     * Receives the child's bounds after gravity is applied inside childRect.
     */
    public final Rect outRect;

    /**
     * The distance between the child's top and the header's bottom after the last layout, or 0
     * when there was no header.
     */
    public int childOffset;
    /**
     * The largest overlap in pixels. At 0, computeOffset always returns 0.
     */
    public int maxOffset;

    public AppBarOffsetBehavior() {
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.childOffset = 0;
    }

    public AppBarOffsetBehavior(int i) {
        super(0);
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.childOffset = 0;
    }

    @Override
    public final boolean onMeasureChild(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec) {
        // Only MATCH_PARENT and WRAP_CONTENT heights are measured here. A fixed height returns
        // false, which leaves measuring to the parent.
        int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT
                && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return false;
        }

        List<View> dependencies = parent.k(child);
        AppBarLayout header = AppBarLayout.ScrollingViewBehavior.v(dependencies);
        if (header == null) {
            return false;
        }

        // A spec size of 0 falls back to the parent's height. If the header fits system windows,
        // the top and bottom insets are added back so the child covers them too.
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (availableHeight <= 0) {
            availableHeight = parent.getHeight();
        } else if (header.getFitsSystemWindows()) {
            final SystemInsets insets = parent.getLastWindowInsets();
            if (insets != null) {
                availableHeight += insets.getTop() + insets.getBottom();
            }
        }

        // The header's scroll range is added so the child still fills the screen once the header
        // scrolls away. For example, 1000 available, a range of 200 and a header of 300 give 900.
        // The SearchBar variant keeps 1200 and is instead translated up by 300.
        int height = availableHeight + header.getTotalScrollRange();
        final int headerHeight = header.getMeasuredHeight();
        if (this instanceof SearchBar.ScrollingViewBehavior) {
            child.setTranslationY(-headerHeight);
        } else {
            child.setTranslationY(0);
            height -= headerHeight;
        }

        int heightMeasureSpec;
        // MATCH_PARENT gets exactly this height, while WRAP_CONTENT gets it as an upper bound.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        }

        parent.s(
                child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec);
        return true;
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        List<View> dependencies = parent.k(child);
        View header = AppBarLayout.ScrollingViewBehavior.v(dependencies);
        if (header != null) {
            final BehaviorLayoutParams lp = (BehaviorLayoutParams) child.getLayoutParams();
            final Rect available = this.childRect;
            // The bottom is extended by the header's bottom edge, so the child reaches past the
            // parent by as much as the header pushes it down.
            available.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    header.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + header.getBottom()
                            - parent.getPaddingBottom()
                            - lp.bottomMargin);

            SystemInsets insets = parent.getLastWindowInsets();
            if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
                // If we're set to handle insets but this child isn't, then it has been measured as if
                // there are no insets. We need to lay it out to match horizontally.
                // Top and bottom and already handled in the logic above.
                available.left += insets.getLeft();
                available.right -= insets.getRight();
            }

            int absoluteGravity = lp.gravity;
            if (absoluteGravity == Gravity.NO_GRAVITY) {
                // Without a gravity, the child sits at the top-start corner of the available
                // space.
                absoluteGravity = Gravity.TOP | Gravity.START;
            }

            final Rect out = this.outRect;
            Gravity.apply(
                    absoluteGravity, child.getMeasuredWidth(), child.getMeasuredHeight(), available, out, layoutDirection);

            int offset = computeOffset(header);
            // The overlap raises the child over the header by offset pixels, both top and bottom.
            child.layout(out.left, out.top - offset, out.right, out.bottom - offset);
            this.childOffset = out.top - header.getBottom();
        } else {
            // If we don't have a dependency, let the parent lay it out
            parent.r(child, layoutDirection);
            this.childOffset = 0;
        }
    }

    /**
     * Returns how far the child should overlap the header, between 0 and maxOffset, from how far
     * an AppBarLayout header has scrolled. Any other header gives 0.
     */
    public final int computeOffset(final View header) {
        if (this.maxOffset == 0) {
            // No maxOffset is set, so just return 0. This is used later to interpolate between 0 and the
            // maxOffset.
            return 0;
        }

        float interpolation = 0;

        if (header instanceof AppBarLayout) {
            final AppBarLayout appBar = (AppBarLayout) header;
            final int totalScrollRange = appBar.getTotalScrollRange();
            final int preScrollDown = appBar.getDownNestedPreScrollRange();

            final LayoutBehavior behavior =
                    ((BehaviorLayoutParams) appBar.getLayoutParams()).behavior;

            final int offset =
                    behavior instanceof AppBarLayout.BaseBehavior
                            ? ((AppBarLayout.BaseBehavior<?>) behavior).u()
                            : 0;

            // Inside a pre-scroll range there is no overlap. Otherwise the interpolation is 1 plus
            // the behavior's value over the remaining range: with a range of 200, no pre-scroll
            // and a value of -100 it is 0.5, and with maxOffset 40 the result is 20.
            if (preScrollDown != 0 && (totalScrollRange + offset) <= preScrollDown) {
                // If we have some pre-scroll ranges and we're currently in one, we don't want any
                // offset
                interpolation = 0;
            } else {
                final int available = totalScrollRange - preScrollDown;
                // A zero remaining range leaves the interpolation at 0 and avoids dividing by
                // zero.
                if (available != 0) {
                    interpolation = 1f + (offset / (float) available);
                }
            }
        }

        // The product is bounded by 0 and maxOffset before it is returned.
        final int offsetDelta = Objects2.clamp((int) (interpolation * this.maxOffset), 0, this.maxOffset);
        return offsetDelta;
    }
}
