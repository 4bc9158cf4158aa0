/*
 * Wraps a single long that packs two 32-bit float bit patterns, one in the high half and one in
 * the low half. Equality, hashing and text output all use that packed long directly, and Center
 * holds 0.5f in both halves.
 */
package unnamed;

public final class TransformOrigin {
    public final long packedValue;

    public static final int Unspecified;
    public static final long Center;

    public static final boolean equalsPacked(long other, long other2) {
        return other == other2;
    }

    public static String describe(long other) {
        return "TransformOrigin(packedValue=" + other + ")";
    }

    static {
        Unspecified = 0;
        // 0.5f packed into both the high and the low 32 bits
        Center = (long) Float.floatToRawIntBits(0.5f) << 32 | Float.floatToRawIntBits(0.5f) & 0xffffffffL;
    }

    public TransformOrigin(long multiLambda) {
        super();
        // The packed value is stored as given, with no check of its halves.
        this.packedValue = multiLambda;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TransformOrigin) {
            long other = ((TransformOrigin) object).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return TransformOrigin.describe(this.packedValue);
    }
}
