/*
 * Reads the geometry of a ChildLayoutManager's children and padding along one axis chosen by
 * orientation, so callers can measure and shift children with one set of calls. Each method takes
 * a single switch: 0 reads the horizontal values, and anything else reads the vertical ones.
 * getDecoratedStart returns the child's full extent plus margins, not a coordinate.
 * getDecoratedMeasurement and getEndValue read the other axis. The two inset methods fill the
 * tmpRect shared from the base class and read it straight back, so each call overwrites the last
 * one's bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Orientation 0 measures along the horizontal axis, any other value along the vertical one.
 */
public final class OrientedAxisHelper extends AxisHelper {
    public final int orientation;

    public OrientedAxisHelper(ChildLayoutManager layoutManager, int i) {
        super(layoutManager);
        this.orientation = i;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0: {
                ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                // The end edge is the right or bottom edge, plus the decoration inset on that
                // side, plus the margin. For example, right 100, inset 4 and margin 8 give 112.
                return view.getRight() + ((ChildLayoutParams) view.getLayoutParams()).decorInsets.right + params.rightMargin;
            }
            default: {
                ChildLayoutParams params2 = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                return view.getBottom() + ((ChildLayoutParams) view.getLayoutParams()).decorInsets.bottom + params2.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0: {
                ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                // The decorated measured width plus both margins, for example 50 + 5 + 5 = 60, is
                // the space the child takes along the axis.
                return ChildLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }
            default: {
                ChildLayoutParams params2 = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                return ChildLayoutManager.getDecoratedMeasuredHeight(view) + params2.topMargin + params2.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedMeasurement(View view) {
        switch (this.orientation) {
            case 0: {
                ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                // With orientation 0 this returns the height plus the vertical margins, which is
                // the size across the layout axis rather than along it.
                return ChildLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }
            default: {
                ChildLayoutParams params2 = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                return ChildLayoutManager.getDecoratedMeasuredWidth(view) + params2.leftMargin + params2.rightMargin;
            }
        }
    }

    @Override
    public final int getViewStart(View view) {
        switch (this.orientation) {
            case 0: {
                ChildLayoutParams params = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                // The start edge is the left or top edge, minus the decoration inset and the
                // margin. For example, left 20, inset 4 and margin 6 give 10.
                return view.getLeft() - ((ChildLayoutParams) view.getLayoutParams()).decorInsets.left - params.leftMargin;
            }
            default: {
                ChildLayoutParams params2 = (ChildLayoutParams) view.getLayoutParams();
                ((ChildLayoutManager) this.layoutManager).getClass();
                return view.getTop() - ((ChildLayoutParams) view.getLayoutParams()).decorInsets.top - params2.topMargin;
            }
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                // The manager's full width or height, padding included.
                return ((ChildLayoutManager) this.layoutManager).width;
            default:
                return ((ChildLayoutManager) this.layoutManager).height;
        }
    }

    @Override
    public final int getSpaceAfterPadding() {
        switch (this.orientation) {
            case 0:
                // The position where usable space ends. For example, width 400 with right padding
                // 16 gives 384.
                return ((ChildLayoutManager) this.layoutManager).width - ((ChildLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return ((ChildLayoutManager) this.layoutManager).height - ((ChildLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getPaddingEnd() {
        switch (this.orientation) {
            case 0:
                return ((ChildLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return ((ChildLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getStartValue() {
        switch (this.orientation) {
            case 0:
                // getStartValue returns the mode of this axis, and getEndValue returns the mode of
                // the other axis.
                return ((ChildLayoutManager) this.layoutManager).widthMode;
            default:
                return ((ChildLayoutManager) this.layoutManager).heightMode;
        }
    }

    @Override
    public final int getEndValue() {
        switch (this.orientation) {
            case 0:
                return ((ChildLayoutManager) this.layoutManager).heightMode;
            default:
                return ((ChildLayoutManager) this.layoutManager).widthMode;
        }
    }

    @Override
    public final int getPaddingStart() {
        switch (this.orientation) {
            case 0:
                return ((ChildLayoutManager) this.layoutManager).getPaddingLeft();
            default:
                return ((ChildLayoutManager) this.layoutManager).getPaddingTop();
        }
    }

    @Override
    public final int getSpaceAvailable() {
        switch (this.orientation) {
            case 0:
                // Size minus padding at both ends. For example, width 400 with 16 on each side
                // gives 368.
                return (((ChildLayoutManager) this.layoutManager).width - ((ChildLayoutManager) this.layoutManager).getPaddingLeft()) - ((ChildLayoutManager) this.layoutManager).getPaddingRight();
            default:
                return (((ChildLayoutManager) this.layoutManager).height - ((ChildLayoutManager) this.layoutManager).getPaddingTop()) - ((ChildLayoutManager) this.layoutManager).getPaddingBottom();
        }
    }

    @Override
    public final int getDecoratedEndInset(View view) {
        switch (this.orientation) {
            case 0:
                ((ChildLayoutManager) this.layoutManager).getTransformedBounds((Rect) this.tmpRect, view);
                return ((Rect) this.tmpRect).right;
            default:
                ((ChildLayoutManager) this.layoutManager).getTransformedBounds((Rect) this.tmpRect, view);
                return ((Rect) this.tmpRect).bottom;
        }
    }

    @Override
    public final int getDecoratedStartInset(View view) {
        switch (this.orientation) {
            case 0:
                ((ChildLayoutManager) this.layoutManager).getTransformedBounds((Rect) this.tmpRect, view);
                return ((Rect) this.tmpRect).left;
            default:
                ((ChildLayoutManager) this.layoutManager).getTransformedBounds((Rect) this.tmpRect, view);
                return ((Rect) this.tmpRect).top;
        }
    }

    @Override
    public final void setOffset(int i) {
        // Shifts every child along the axis by i pixels through the manager's matching offset
        // method.
        switch (this.orientation) {
            case 0:
                ((ChildLayoutManager) this.layoutManager).offsetChildrenHorizontal(i);
                return;
            default:
                ((ChildLayoutManager) this.layoutManager).offsetChildrenVertical(i);
                return;
        }
    }
}
