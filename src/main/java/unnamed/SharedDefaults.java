/*
 * Holds fixed defaults as static fields: one curve type, four animator specs (primary, secondary,
 * tertiary, fallback) and one scale. Each field is bound to the matching constant of its type.
 */
package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    public static final CurveType defaultCurve = CurveType.DEFAULT;
    public static final AnimatorSpec primaryAnimator = AnimatorSpec.PRIMARY;
    public static final AnimatorSpec secondaryAnimator = AnimatorSpec.SECONDARY;
    public static final AnimatorSpec tertiaryAnimator = AnimatorSpec.TERTIARY;
    public static final AnimatorSpec fallbackAnimator = AnimatorSpec.FALLBACK;
    public static final ScaleSpec defaultScale = ScaleSpec.DEFAULT;
}
