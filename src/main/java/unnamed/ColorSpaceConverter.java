/*
 * Converts r, g, b floats through a packed long: evaluate packs the channels first and hands the
 * packed value with them to toLinear.
 */
package unnamed;

public interface ColorSpaceConverter extends SpecProvider {

    default float evaluate(float r, float g, float b) {
        return toLinear(packRgb(r, g, b), r, g, b);
    }

    float toLinear(long rgb, float r, float g, float b);

    long packRgb(float r, float g, float b);

    float fromLinear(long rgb, float r, float g, float b);

    @Override
    default BuiltSpec build(PrefetchRequest executor) {
        // The built spec wraps this converter itself.
        return new FlowPairImpl(this);
    }
}
