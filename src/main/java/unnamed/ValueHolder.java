/*
 * Holds a value that listeners share and, when it changes, hands the listeners to the source's
 * task executor for dispatch; subclasses supply getValue, onStart and onStop.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ValueHolder {

    public final Object lock;

    public Object currentValue;

    public final LinkedHashSet listeners;

    public final LocalBroadcastHub source;

    public final Context appContext;

    public abstract void onStart();

    public abstract void onStop();

    public ValueHolder(Context context, LocalBroadcastHub providerInstance) {
        super();
        this.source = providerInstance;
        Context applicationContext = context.getApplicationContext();
        // The getClass call throws a NullPointerException at once if the context has no
        // application context.
        applicationContext.getClass();
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }

    public abstract Object getValue();

    public final void updateValue(Object newValue) {
        synchronized (this.lock) {
            Object obj = this.currentValue;
            // A null current value always counts as a change; otherwise an equal value is dropped,
            // so setting the same value twice dispatches only once.
            if (obj == null || !obj.equals(newValue)) {
                this.currentValue = newValue;
                List value = CollectionUtils.toList(this.listeners);
                DispatchRunnable task = new DispatchRunnable(8, value, this);
                ((TaskExecutor) this.source.taskExecutor).execute(task);
            }
        }
    }
}
