/*
 * Corner size fixed in dp and turned into pixels through the given Density, with value equality on
 * the dp amount.
 */
package unnamed;

public final class CornerSizeImpl implements CornerSize {
    public final float size;

    public CornerSizeImpl(float size) {
        this.size = size;
    }

    @Override
    public final float calculateSize(long shapeSize, Density density) {
        // The result depends only on size and density, not on shapeSize: size 4 with density 2.5
        // gives 10 px.
        return density.dpToPx(this.size);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof CornerSizeImpl) && FloatComparator.equal(this.size, ((CornerSizeImpl) other).size);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
