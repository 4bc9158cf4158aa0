/*
 * Thin wrappers over the platform back-callback API. getDispatcher returns the activity's
 * dispatcher. registerCallback wraps a BackCallback in a BackCallbackAdapter, registers it on the
 * dispatcher that Check.owner returns, and hands back the adapter. That adapter is the object
 * unregisterCallback needs later to remove the callback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class OnBackInvokedHelper {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher,
                                                         final BackCallback callback) {
        Objects.requireNonNull(callback);
        BackCallbackAdapter proxyCallback = new BackCallbackAdapter(callback, 0);
        // 1000000 is the priority given to the dispatcher; callbacks with higher priority receive
        // back events before lower ones.
        Check.owner(dispatcher).registerOnBackInvokedCallback(1000000, proxyCallback);

        return proxyCallback;
    }

    public static void unregisterCallback(Object d,
                                          Object cb) {
        OnBackInvokedCallback callback = (OnBackInvokedCallback) cb;
        Check.owner(d).unregisterOnBackInvokedCallback(callback);
    }
}
