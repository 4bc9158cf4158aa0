/*
 * Stores a 2D offset as a single long and does all arithmetic on that packed form in static
 * methods. Each half is unpacked with Float.intBitsToFloat and repacked with
 * Float.floatToRawIntBits. The instance methods only wrap packedValue for equals, hashCode and
 * toString.
 */
package unnamed;

/**
 * A two-dimensional vector.
 */
public final class Offset {
    /** Two 32-bit floats packed into a long: x in the high half, y in the low half. */
    public final long packedValue;

    public Offset(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Keeps x when bit 1 of the mask is set and y when bit 2 is set; the other coordinate becomes 0.
     *
     * @param mask A bitmask of options.
     */
    public static long copy(int mask, long packedValue) {
        float x = (mask & 1) != 0 ? Float.intBitsToFloat((int) (packedValue >> 32)) : 0.0F;
        float y = (mask & 2) != 0 ? Float.intBitsToFloat((int) (packedValue & 0xffffffffL)) : 0.0F;
        // The low half is masked with 0xffffffffL so that a negative y does not sign-extend over
        // the bits of x; copy(1, packed(3, 4)) gives (3, 0).
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final boolean areEqual(long a, long b) {
        // Compares raw bits, so 0.0 and -0.0 differ, while NaNs with identical bits are equal.
        return a == b;
    }

    public static final float getDistance(long j) {
        float x = Float.intBitsToFloat((int) (j >> 32));
        float y = Float.intBitsToFloat((int) (j & 0xffffffffL));
        // Euclidean length: the offset (3, 4) gives 5.
        return (float) Math.sqrt(y * y + x * x);
    }

    public static final long minus(long j, long other) {
        float x = Float.intBitsToFloat((int) (j >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) (j & 0xffffffffL)) - Float.intBitsToFloat((int) (other & 0xffffffffL));
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final long plus(long j, long other) {
        float thisX = Float.intBitsToFloat((int) (j >> 32));
        // Adds component-wise: (1, 2) plus (3, -5) gives (4, -3).
        float x = Float.intBitsToFloat((int) (other >> 32)) + thisX;
        float thisY = Float.intBitsToFloat((int) (j & 0xffffffffL));
        float y = Float.intBitsToFloat((int) (other & 0xffffffffL)) + thisY;
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }

    public static final long times(long j, float factor) {
        float x = Float.intBitsToFloat((int) (j >> 32)) * factor;
        // Scales both components by the same factor: (2, -3) times 0.5 gives (1, -1.5).
        float y = Float.intBitsToFloat((int) (j & 0xffffffffL)) * factor;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static String format(long j) {
        // Clearing both sign bits first means the signs of x and y are ignored when matching the
        // fixed pattern for the unspecified value.
        if (((0x7fffffff7fffffffL & j) ^ 9205357640488583168L) == 0) {
            return "Offset.Unspecified";
        }
        return "Offset(" + KotlinRuntime.formatFloat(Float.intBitsToFloat((int) (j >> 32))) + ", " + KotlinRuntime.formatFloat(Float.intBitsToFloat((int) (j & 0xffffffffL))) + ")";
    }

    public final boolean equals(Object other) {
        if (other instanceof Offset) {
            if (this.packedValue == ((Offset) other).packedValue) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    public final String toString() {
        return format(this.packedValue);
    }
}
