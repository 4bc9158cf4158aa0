/*
 * Maps a double through a color space with clamping to the space's min and max. Mode 0 encodes and
 * then clamps the result; any other mode clamps the input first and then decodes it.
 */
package unnamed;

public final class ClampedMapper implements DoubleMapper {
    public final int mode;
    public final RgbSpace colorSpace;

    public ClampedMapper(RgbSpace rgbSpace, int i) {
        this.mode = i;
        this.colorSpace = rgbSpace;
    }

    @Override
    public final double apply(double d) {
        switch (this.mode) {
            case 0:
                return Preconditions.clamp(this.colorSpace.encode.apply(d), this.colorSpace.min, this.colorSpace.max);
            default:
                return this.colorSpace.decode.apply(Preconditions.clamp(d, this.colorSpace.min, this.colorSpace.max));
        }
    }
}
