/*
 * Single-method contract that maps a RectF to a float measurement.
 */
package unnamed;

import android.graphics.RectF;

public interface RectScaler {

    float measure(RectF rectF);
}
