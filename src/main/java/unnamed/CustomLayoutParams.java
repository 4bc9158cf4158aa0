/*
 * Layout parameters that add public span index, span size and header, footer, full-span and
 * expanded flags to BaseLayoutParams; nothing here reads them, and each constructor only forwards
 * to its base counterpart.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends BaseLayoutParams {

    public int spanIndex;

    public int spanSize;

    public boolean isHeader;

    public boolean isFooter;

    public boolean isFullSpan;

    public boolean isExpanded;

    public CustomLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
