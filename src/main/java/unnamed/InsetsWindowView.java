/*
 * Passes a container and the root window insets to uq3 unchanged.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsWindowView extends uq3 {

    public InsetsWindowView(ar3 container, WindowInsets rootWindowInsets) {
        super(container, rootWindowInsets);
    }
}
