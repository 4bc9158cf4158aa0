/*
 * Frame layout params that add weight and gravity fields; every constructor only delegates to the
 * parent, leaving both fields at zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class WeightedLayoutParams extends FrameLayout.LayoutParams {
    /**
     * This field hides the inherited FrameLayout.LayoutParams gravity, so code typed as this class
     * reads its own copy.
     */
    public int gravity;
    public float weight;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
