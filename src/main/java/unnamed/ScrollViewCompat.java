/*
 * Picks a scroll-view implementation by platform level: API 35 and later get ScrollViewImpl35,
 * earlier levels a DebugLogger.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewCompat {
	public final ScrollViewImpl impl;

	public ScrollViewCompat(NestedScrollView nestedScrollView) {
		if (Build.VERSION.SDK_INT >= 35) {
			this.impl = new ScrollViewImpl35(nestedScrollView);
		}
		else {
			this.impl = new DebugLogger(8);
		}
	}
}
