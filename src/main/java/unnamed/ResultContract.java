/*
 * Pairs building an Intent from an input with parsing the returned Intent and result code.
 * getSynchronousResult returns null unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract<Input, Result> {
    public CollectionItemInfoHolder getSynchronousResult(Context context, Input input) {
        return null;
    }

    public abstract Intent createIntent(Context context, Input input);

    public abstract Result parseResult(Intent intent, int resultCode);
}
