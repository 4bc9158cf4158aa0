/*
 * Mutable holder with no behaviour, grouping a view's anchor bounds, related views and callbacks,
 * its checked, enabled, focused, pressed and selected flags, and a saved Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
    public int anchorBottom;
    public int anchorLeft;
    public int anchorRight;
    public int anchorTop;
    public ViewCallbacks callbacks;
    public View view;
    public View targetView;
    public AnchorInfo anchorInfo;
    public StateTracker tracker;
    public ViewListener listener;
    public boolean checked;
    public boolean enabled;
    public boolean focused;
    public boolean pressed;
    public boolean selected;
    public Bundle savedBundle;
}
