/*
 * Base for contracts that turn an input into an Intent, and an Intent plus an int code back into a
 * result; getFallbackResult returns null unless overridden.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityContract {
    public CollectionItemWrapper getFallbackResult(Context context, Object input) {
        return null;
    }

    public abstract Intent createIntent(Context context, Object obj);
    public abstract Object parseResult(Intent intent, int code);
}
