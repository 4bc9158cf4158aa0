/*
 * Returns a source's scale, multiplied by SCALE_STEP only when axis is 2.
 */
package unnamed;

public abstract class ScaleUtils {
    public static final float SCALE_STEP;

    static {
        // 0.125 / 18 evaluates to about 0.00694.
        SCALE_STEP = (float) 0.125 / 18;
    }

    public static final float scaleOf(ScaleSource scaleSource, int axis) {
        if (axis == 2) return scaleSource.scale() * SCALE_STEP;
        return scaleSource.scale();
    }
}
