/*
 * Reads a text size packed into a long. The low 32 bits hold the float value, and bits 32 to 39
 * index UNITS for the unit type. format turns a packed value into text such as 12.0.sp, and the
 * class wraps one packed long with equality by its bits.
 */
package unnamed;

public final class TextUnit {
    public final long packedValue;

    /**
     * Indexes 0, 1 and 2 hold types 0, 1 << 32 and 2 << 32, so an index above 2 makes unitValue
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final TextUnitType[] UNITS = {new TextUnitType(0L),
            new TextUnitType(4294967296L),
            new TextUnitType(8589934592L)};

    public static final long UNSPECIFIED = DensityUnits.pack(0L, Float.NaN);

    public static boolean isEqual(long $this, long compareTo) {
        return $this == compareTo;
    }

    public static long unitValue(long value) {
        // bits 32..39 select the unit type
        return UNITS[(int) ((value & 0xFF00000000L) >>> 32)].type;
    }

    public static float valueOf(long j) {
        return Float.intBitsToFloat((int) (j & 0xFFFFFFFFL));
    }

    /**
     * For example, 0x141400000 has index 1, type 1 << 32 and low bits 0x41400000, which is 12.0f,
     * so it formats as 12.0.sp.
     */
    public static String format(long value) {
        long unitValue = unitValue(value);
        if (TextUnitType.isEqual(unitValue, 0L)) {
            return "Unspecified";
        }
        if (TextUnitType.isEqual(unitValue, 4294967296L)) {
            return valueOf(value) + ".sp";
        } else if (TextUnitType.isEqual(unitValue, 8589934592L)) {
            return valueOf(value) + ".em";
        } else {
            return "Invalid";
        }
    }

    @Override
    public final boolean equals(Object other) {
        return ((other instanceof TextUnit) && packedValue == ((TextUnit) other).packedValue);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return format(packedValue);
    }

    public TextUnit(final long packedValue) {
        this.packedValue = packedValue;
    }
}
