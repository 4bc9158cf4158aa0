/*
 * Builds shared animation specs once, in a static initializer: a converter made from two scale
 * mappings, and springs that all pass 0 and 400 as their first two arguments. Two factory methods
 * wrap an enter or exit spec into a matching effect.
 */
package unnamed;

public abstract class AnimationDefaults {
    public static final VectorConverter DEFAULT_SPRING;
    public static final SpringConfig FADE_SPEC;
    public static final SpringConfig FAST_SPRING;
    public static final SpringConfig SCALE_SPEC;

    static {
        ScaleSpec scaleSpec = ScaleSpec.TO_VECTOR;
        ScaleSpec scaleSpec2 = ScaleSpec.FROM_VECTOR;
        DEFAULT_SPRING = new VectorConverter(scaleSpec, scaleSpec2);
        FAST_SPRING = AnimationSpecs.spring(0.0f, 400.0f, null, 5);
        AnimationSpecs.spring(0.0f, 400.0f, null, 5);
        long one = 1;
        // Packs 1 into both 32-bit halves.
        long packedOne = one & 4294967295L | (one << 32);
        // The packed value is 4294967297 (0x0000000100000001), so both the offset and the size get
        // 1 in each half.
        FADE_SPEC = AnimationSpecs.spring(0.0f, 400.0f, new PixelOffset(packedOne), 1);
        SCALE_SPEC = AnimationSpecs.spring(0.0f, 400.0f, new PixelSize(packedOne), 1);
    }

    public static EnterEffect wrapSpring(EnterSpec enterSpec) {
        // Both factories pass the same two nulls and 126 to TransitionParts; only the wrapped spec
        // and the result type differ.
        return new EnterEffect(new TransitionParts(new FadeData(enterSpec), null, null, 126));
    }

    public static ExitEffect wrapTween(ExitSpec exitSpec) {
        return new ExitEffect(new TransitionParts(new FadeData(exitSpec), null, null, 126));
    }
}
