/*
 * Abstract View base for views that implement ViewContract; its static flags field is always 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class BaseView extends View implements ViewContract {
    public static final int flags;

    static {
        flags = 0;
        new BaseViewCompanion();
    }

    public BaseView(Context context) {
        super(context);
    }
}
