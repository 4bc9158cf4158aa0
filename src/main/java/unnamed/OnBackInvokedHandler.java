/*
 * Links a back-enabled flag to Android's OnBackInvokedDispatcher, using one callback registered at
 * a fixed priority. API 33 gets a BackCallbackAdapter and other versions get an
 * AnimatedBackCallback.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class OnBackInvokedHandler extends BackEventHandler {

    public boolean registered = false;
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;
    public final OnBackInvokedCallback callback;

    public OnBackInvokedHandler(OnBackInvokedDispatcher backDispatcher, int backPriority) {
        this.dispatcher = backDispatcher;
        this.priority = backPriority;
        this.callback = (Build.VERSION.SDK_INT == 33) ? new BackCallbackAdapter(this, 1) : new AnimatedBackCallback(this);
    }

    @Override
    public final void setBackEnabled(boolean isEnabled) {
        // registered mirrors the dispatcher's state, so repeating the same flag does nothing and
        // the callback is never registered twice.
        if(isEnabled && !this.registered) {
            dispatcher.registerOnBackInvokedCallback(priority, callback);
            registered = true;
        } else if(!isEnabled && this.registered){
            dispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }

}
