/*
 * Picks the scroll feedback implementation once, at construction: ScrollFeedbackApi35 on API level
 * 35 or higher, otherwise ProfileInstallerHelper(29).
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {

    public final ScrollFeedbackImpl impl;

    public NestedScrollHelper(NestedScrollView nestedScrollView) {
        this.impl = Build.VERSION.SDK_INT >= 35 ? new ScrollFeedbackApi35(nestedScrollView) : new ProfileInstallerHelper(29);
    }
}
