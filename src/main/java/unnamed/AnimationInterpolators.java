/*
 * Shared interpolator instances for animations, plus static helpers that blend between two values
 * by a fraction. The clamped variant first turns a position within a range into that fraction.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationInterpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final PresetInterpolator accelerateInterpolator = new PresetInterpolator(1);
    public static final PresetInterpolator anticipateInterpolator = new PresetInterpolator(0);
    public static final PresetInterpolator overshootInterpolator = new PresetInterpolator(2);
    public static final DecelerateInterpolator decelerateInterpolator =
            new DecelerateInterpolator();

    public static float lerp(float f, float f2, float f3) {
        return Inlines.mulDiffAdd(f2, f, f3, f);
    }

    /**
     * Maps f5 from the range f3..f4 to a fraction and blends f toward f2. At or beyond either end
     * it returns that end's value, so when f3 equals f4 the division is never reached. With f3=0,
     * f4=10 and f5=2.5 the fraction is 0.25.
     */
    public static float interpolateClamped(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        return lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    /**
     * Only the scaled difference is rounded before the start is added, so f=0.5, i=10, i2=20 gives
     * round(5)+10 = 15.
     */
    public static int lerpRounded(float f, int i, int i2) {
        return Math.round(f * (i2 - i)) + i;
    }
}
