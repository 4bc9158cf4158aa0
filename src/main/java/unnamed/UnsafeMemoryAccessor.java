/*
 * Reads and writes primitive values at field offsets of a target object for a MemoryAccessor built
 * over Unsafe. Booleans and bytes go through MemoryUtil's little- or big-endian helpers, chosen by
 * MemoryUtil.littleEndian at each call. Floats and doubles are converted to and from their raw int
 * and long bits and handed to the base class's getInt, getLong, putInt and putLong. Every method
 * gives the same result whatever the mode field holds, since both switch branches run the same
 * code.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public final int mode;

    public UnsafeMemoryAccessor(final Unsafe unsafe, final int mode) {
        super(unsafe);
        this.mode = mode;
    }

    @Override
    public final boolean getBoolean(final long fieldOffset, final Object target) {
        switch (this.mode) {
            case 0: {
                return MemoryUtil.littleEndian
                        ? MemoryUtil.getBooleanLittle(fieldOffset, target)
                        : MemoryUtil.getBooleanBig(fieldOffset, target);
            }
            default: {
                return MemoryUtil.littleEndian
                        ? MemoryUtil.getBooleanLittle(fieldOffset, target)
                        : MemoryUtil.getBooleanBig(fieldOffset, target);
            }
        }
    }

    @Override
    public final void putBoolean(final Object target, final long fieldOffset, final boolean value) {
        switch (this.mode) {
            case 0: {
                if (MemoryUtil.littleEndian) {
                    // A boolean is stored as a single byte, 1 for true and 0 for false, and
                    // getBoolean reads it back through the matching endian helper.
                    MemoryUtil.putByteLittle(target, fieldOffset, (byte) (value ? 1 : 0));
                } else {
                    MemoryUtil.putByteBig(target, fieldOffset, (byte) (value ? 1 : 0));
                }
                return;
            }
            default: {
                if (MemoryUtil.littleEndian) {
                    MemoryUtil.putByteLittle(target, fieldOffset, (byte) (value ? 1 : 0));
                } else {
                    MemoryUtil.putByteBig(target, fieldOffset, (byte) (value ? 1 : 0));
                }
                return;
            }
        }
    }

    @Override
    public final float getFloat(final long fieldOffset, final Object target) {
        switch (this.mode) {
            case 0: {
                // The stored int's bits are reinterpreted with no numeric conversion, so bits
                // 0x3F800000 read back as 1.0f.
                return Float.intBitsToFloat(this.getInt(fieldOffset, target));
            }
            default: {
                return Float.intBitsToFloat(this.getInt(fieldOffset, target));
            }
        }
    }

    @Override
    public final double getDouble(final long fieldOffset, final Object target) {
        switch (this.mode) {
            case 0: {
                // The long's bits are reinterpreted as a double, so 0x3FF0000000000000 reads back
                // as 1.0.
                return Double.longBitsToDouble(this.getLong(fieldOffset, target));
            }
            default: {
                return Double.longBitsToDouble(this.getLong(fieldOffset, target));
            }
        }
    }

    @Override
    public final void putFloat(final Object target, final long fieldOffset, final float value) {
        switch (this.mode) {
            case 0: {
                // In this call the int bits are passed before fieldOffset, while putDouble passes
                // the offset before the value to putLong. floatToIntBits writes every NaN as one
                // canonical pattern.
                this.putInt(target, Float.floatToIntBits(value), fieldOffset);
                return;
            }
            default: {
                this.putInt(target, Float.floatToIntBits(value), fieldOffset);
                return;
            }
        }
    }

    @Override
    public final void putDouble(final Object target, final long fieldOffset, final double value) {
        switch (this.mode) {
            case 0: {
                // The full 64-bit pattern is written, so -0.0 survives a round trip, while
                // doubleToLongBits turns every NaN into the one canonical NaN bits.
                this.putLong(target, fieldOffset, Double.doubleToLongBits(value));
                return;
            }
            default: {
                this.putLong(target, fieldOffset, Double.doubleToLongBits(value));
                return;
            }
        }
    }

    @Override
    public final boolean supportsArrayOperations() {
        // Reports false for every mode.
        switch (this.mode) {
            case 0: {
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void putByte(final Object target, final long fieldOffset, final byte value) {
        switch (this.mode) {
            case 0: {
                // The same endian choice as putBoolean, with the byte written unchanged.
                if (MemoryUtil.littleEndian) {
                    MemoryUtil.putByteLittle(target, fieldOffset, value);
                } else {
                    MemoryUtil.putByteBig(target, fieldOffset, value);
                }
                return;
            }
            default: {
                if (MemoryUtil.littleEndian) {
                    MemoryUtil.putByteLittle(target, fieldOffset, value);
                } else {
                    MemoryUtil.putByteBig(target, fieldOffset, value);
                }
                return;
            }
        }
    }
}
