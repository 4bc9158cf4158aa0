package unnamed;

import android.graphics.Path;
import android.view.View;

import java.util.Map;

/**
 * Reveal clip of the children of a RevealFrameLayout, keyed by child view.
 */
public final class ViewRevealManager {
    public Map<View, Path> revealValues;
}
