/*
 * Base for a layout that keeps its own packed size (width in the high 32 bits, height in the low),
 * its incoming constraints, and the measured size and centering offset derived from both. Setting
 * a different size or different constraints triggers remeasure, which fits the size to the
 * constraints and recomputes the offset. Subclasses supply content creation, measurement and child
 * placement.
 */
package unnamed;

public abstract class SizedLayout {
    public int measuredWidth, measuredHeight;
    public long packedSize;
    public long constraints;
    public long centerOffset;

    public SizedLayout() {
        int i = 0;
        // With i = 0 both halves are zero, so a new layout starts at 0 by 0.
        this.packedSize = (i & 0xFFFFFFFFL) | ((long) i << 32);
        this.constraints = ConstraintDefaults.initial;
        this.centerOffset = 0L;
    }

    public abstract Object createContent();

    public abstract int measureContent(DelegateHolder measureScope);

    public abstract void placeChildren(long off, float zIndex, EventCallback lambda);

    public int getHeight() {
        return (int) (this.packedSize & 0xFFFFFFFFL);
    }

    public int getWidth() {
        return (int) (this.packedSize >> 32);
    }

    public final void remeasure() {
        int temp = this.getWidth();
        long rawTemp = this.constraints;
        int minWidth = PackedConstraints.minWidth(rawTemp);
        int maxWidth = PackedConstraints.maxWidth(rawTemp);
        int measuredWidth = d70.clamp(temp, minWidth, maxWidth);
        this.measuredWidth = measuredWidth;

        temp = this.getHeight();
        int minHeight = PackedConstraints.minHeight(rawTemp);
        int maxHeight = PackedConstraints.maxHeight(rawTemp);
        int measuredHeight = d70.clamp(temp, minHeight, maxHeight);
        this.measuredHeight = measuredHeight;

        // Half the difference between measured and own size is taken per axis, with x in the high
        // half. For example, measured width 120 against width 100 gives x = 10, and measured
        // height 250 against height 300 gives y = -25, stored through the low 32-bit mask.
        long c = ((long) ((measuredWidth - getWidth()) / 2 ) << 32) | (0xFFFFFFFFL & (measuredHeight - getHeight()) / 2); // center
        this.centerOffset = c;
    }

    /**
     * An unchanged size returns early, so repeated sets with the same value do not remeasure.
     */
    public final void setPackedSize(long rawSize) {
        if (!PackedSize.same(this.packedSize, rawSize)) {
            this.packedSize = rawSize;
            remeasure();
        }
    }

    public final void setConstraints(long rawConstraints) {
        // Like the size setter, only a change in constraints triggers remeasure.
        if (!PackedConstraints.same(this.constraints, rawConstraints)) {
            this.constraints = rawConstraints;
            remeasure();
        }
    }

}
