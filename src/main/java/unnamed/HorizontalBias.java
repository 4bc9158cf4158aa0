/*
 * Immutable value type for one float bias, with equality, hash and text based only on that bias.
 */
package unnamed;

public final class HorizontalBias {

    @Override
    public final String toString() {
        return "Horizontal(bias=" + bias + ')';
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(bias);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HorizontalBias) {
                HorizontalBias horizontalBias = (HorizontalBias)o;
                // Float.compare, unlike ==, treats NaN as equal to itself and 0.0f as different
                // from -0.0f, which matches Float.hashCode, so equal objects hash alike.
                return Float.compare(bias, horizontalBias.bias) == 0;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    public final float bias;
}
