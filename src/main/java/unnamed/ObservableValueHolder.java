/*
 * Holds a value from a source that subclasses start and stop listening to, and notifies listeners
 * when the value changes. Subclasses also supply the initial state. setValue runs under lock and
 * hands listener notification to the settings' executor as a task.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ObservableValueHolder {
	public final Object lock;
	public final Context appContext;
	public final FlowPairImpl settings;
	public Object value;
	public final LinkedHashSet listeners;

	public ObservableValueHolder(Context context, FlowPairImpl taskExecutor) {
		this.settings = taskExecutor;
		// Only the application context is kept, and getClass rejects a null one.
		Context applicationContext = context.getApplicationContext();
		applicationContext.getClass();
		this.appContext = applicationContext;
		this.lock = new Object();
		this.listeners = new LinkedHashSet();
	}

	public abstract Object getInitialState();

	public abstract void startListening();

	public abstract void stopListening();

	public final void setValue(Object value) {
		synchronized (this.lock) {
			// An equal value is ignored; any set while the current value is null notifies the
			// listeners, even when setting null.
			if (this.value == null || !this.value.equals(value)) {
				this.value = value;
				List listenersCopy = CollectionsUtils.toList(this.listeners);
				TaskRunnable task = new TaskRunnable(8, listenersCopy, this);
				((TaskExecutor) this.settings.executor).execute(task);
			}

		}
	}

}
