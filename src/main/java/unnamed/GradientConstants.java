/*
 * Holds two constants for Drawable subclasses: zero, and cos 45°, about 0.7071.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class GradientConstants extends Drawable {
    public static final int ORIGIN = 0;
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0d));
}
