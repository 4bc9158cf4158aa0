/*
 * An immutable pair of horizontal scale and skew with value equality; IDENTITY holds scale 1 and
 * skew 0.
 */
package unnamed;

public final class TextGeometricTransform {
    public final float scaleX;
    public final float skewX;

    public static final TextGeometricTransform IDENTITY = new TextGeometricTransform(1.0f, 0.0f);

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;

        if (!(other instanceof TextGeometricTransform)) return false;

        // The fields are compared with !=, so a NaN field makes two separate instances unequal
        // even when both hold NaN.
        if (scaleX != ((TextGeometricTransform) other).scaleX) return false;

        if (skewX != ((TextGeometricTransform) other).skewX) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two float hashes as 31 × hash(scaleX) + hash(skewX), over the same fields
        // that equals checks.
        return ((31 * Float.hashCode(scaleX)) + Float.hashCode(skewX));
    }

    @Override
    public String toString() {
        return "TextGeometricTransform(scaleX=" + scaleX + ", skewX=" + skewX + ')';
    }

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }
}
