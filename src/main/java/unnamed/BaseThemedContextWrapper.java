/*
 * Abstract ContextWrapper created with no base context, plus a static helper that inspects the
 * type of a context's Resources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class BaseThemedContextWrapper extends ContextWrapper {
    public static final Object EMPTY_TAG = null;

    protected BaseThemedContextWrapper() {
        super(null);
    }

    public static void checkThemeResources(Context context) {
        if (!(context.getResources() instanceof AbstractTopicsHolder)) {
            context.getResources();
            int v = ResourceIds.VALUE;
        }
    }
}
