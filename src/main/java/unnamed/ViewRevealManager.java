package unnamed;

import android.view.View;

import java.util.Map;

/**
 * Reveal state of the children of a RevealFrameLayout, keyed by child view.
 */
public final class ViewRevealManager {
    public Map<View, Object> revealValues;
}
