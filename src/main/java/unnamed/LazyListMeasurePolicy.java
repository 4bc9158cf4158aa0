/*
 * Decides whether a lazy list may lay out items beyond its visible range for an integer direction
 * code, and measures a single child at that child's own size. canLoadBeyondBounds first rejects
 * codes that do not fit the list's orientation, then asks isForwardDirection which end of the list
 * to check. The item count comes from the layoutState provider, and the visible range comes from
 * the caller. isForwardDirection resolves codes 3 and 4 through the layout direction found by
 * CornerTreatment.resolve.
 */
package unnamed;

public final class LazyListMeasurePolicy extends BaseLayout implements MeasuringNode {
    public static final LazyListSpec DEFAULT_SPEC;
    public ItemScope itemScope;
    public LayoutState layoutState;
    public Orientation orientation;

    /**
     * Codes 5 and 6 are refused for a horizontal list, and codes 3 and 4 for a vertical one. Codes
     * 1 and 2 pass for either orientation, and any other code reaches throwIllegalStateMessage.
     * Forward codes ask whether items remain after lastVisible: with itemCount 10, lastVisible 8
     * gives true and lastVisible 9 gives false. Backward codes ask only whether firstVisible is
     * above 0.
     */
    public final boolean canLoadBeyondBounds(VisibleRange range, int v) {
        if (v != 5 && v != 6) {
            if (v == 3 || v == 4) {
                if (this.orientation == Orientation.Vertical) {
                    return false;
                }
            }
            else if (v != 1 && v != 2) {
                RequireUtil.throwIllegalStateMessage("Lazy list does not support beyond bounds layout for the specified direction");
                return false;
            }
        }
        else if (this.orientation == Orientation.Horizontal) {
            return false;
        }
        if (this.isForwardDirection(v)) {
            return range.lastVisible < this.layoutState.provider.get().itemCount - 1;
        }
        if (range.firstVisible > 0) {
            return true;
        }
        return false;
    }

    /**
     * Codes 2 and 6 map to forward and codes 1 and 5 to backward. Code 3 is forward only when the
     * layout direction ordinal is 1, and code 4 only when it is 0, so the two codes swap meaning
     * when the direction flips.
     */
    public final boolean isForwardDirection(int v) {
        if (v == 1) {
            return false;
        }
        if (v == 2) {
            return true;
        }
        if (v == 5) {
            return false;
        }
        if (v == 6) {
            return true;
        }
        if (v == 3) {
            switch (CornerTreatment.resolve(this).layoutDirection.ordinal()) {
                case 0: {
                    return false;
                }
                case 1: {
                    return true;
                }
                default: {
                    Logger.noBranchMatched();
                    return false;
                }
            }
        }
        else if (v == 4) {
            switch (CornerTreatment.resolve(this).layoutDirection.ordinal()) {
                case 0: {
                    return true;
                }
                case 1: {
                    return false;
                }
                default: {
                    Logger.noBranchMatched();
                    return false;
                }
            }
        }
        RequireUtil.throwIllegalStateMessage("Lazy list does not support beyond bounds layout for the specified direction");
        return false;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        // The constraints go to the child unchanged, and the layout reports the child's measured
        // width and height with no alignment lines.
        SizedLayout placeable = measurable.measure(constraints);
        return measureScope.layout(placeable.measuredWidth, placeable.measuredHeight, AlignmentLines.EMPTY, new TransformAction(placeable, 1));
    }

    static {
        DEFAULT_SPEC = new LazyListSpec();
    }
}
