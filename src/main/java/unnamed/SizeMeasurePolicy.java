/*
 * Measure policies that size a layout from its constraints alone. MAX takes the minimum width and
 * height, FIXED takes the maximum, and INTRINSIC takes the maximum on each bounded axis and 0 on
 * an unbounded one. FIXED reuses the shared SHARED_SPEC placement block, while the other two build
 * a new one on each call.
 */
package unnamed;

import java.util.List;

public final class SizeMeasurePolicy implements LayoutMeasurer {
    public static final SizeMeasurePolicy MAX;
    public static final SizeMeasurePolicy FIXED;
    public static final PredicateFunction SHARED_SPEC;
    public static final SizeMeasurePolicy INTRINSIC;
    public final int mode;

    static {
        INTRINSIC = new SizeMeasurePolicy(2);
        MAX = new SizeMeasurePolicy(0);
        FIXED = new SizeMeasurePolicy(1);
        // Assigned after FIXED is built, which works because measure reads it only when called.
        SHARED_SPEC = new PredicateFunction(8);
    }

    public SizeMeasurePolicy(int i) {
        this.mode = i;
    }

    @Override
    public final MeasureOutcome measure(
            MeasureScope measureScope,
            List list,
            long constraints
    ) {
        switch (mode) {
            case 0:
                int minWidth = ConstraintsUtils.minWidth(constraints);
                int minHeight = ConstraintsUtils.minHeight(constraints);
                PredicateFunction placementBlock = new PredicateFunction(8);
                return measureScope.layout(minWidth, minHeight, Alignment2.NONE, placementBlock);
            case 1:
                int maxWidth = ConstraintsUtils.maxWidth(constraints);
                int maxHeight = ConstraintsUtils.maxHeight(constraints);
                PredicateFunction sharedBlock = SHARED_SPEC;
                return measureScope.layout(maxWidth, maxHeight, Alignment2.NONE, sharedBlock);
            default:
                // Example: a bounded width of up to 300 with an unbounded height lays out at 300
                // by 0.
                int width = ConstraintsUtils.hasBoundedWidth(constraints) ? ConstraintsUtils.maxWidth(constraints) : 0;
                int height = ConstraintsUtils.hasBoundedHeight(constraints) ? ConstraintsUtils.maxHeight(constraints) : 0;
                PredicateFunction boundedBlock = new PredicateFunction(8);
                return measureScope.layout(width, height, Alignment2.NONE, boundedBlock);
        }
    }
}
