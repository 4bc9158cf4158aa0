/*
 * Callback taking an AppBarLayout and an int offset.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

public interface OffsetChangedListener {
    void onOffsetChanged(AppBarLayout appBarLayout, int i);
}
