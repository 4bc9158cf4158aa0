/*
 * Passes a hotspot position (x, y) to View.drawableHotspotChanged.
 */
package unnamed;

import android.view.View;

public abstract class ViewHotspots {
    public static void setHotspot(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }
}
