/*
 * Passes one notifyObservers(force) call on to every listener held in a ListenerRegistry2, on the
 * main thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ObserverNotifier implements StateListener2 {
    public final ListenerRegistry2 registry;

    public ObserverNotifier(ListenerRegistry2 registry) {
        this.registry = registry;
    }

    @Override 
    public final void notifyObservers(boolean force) {
        Utils.assertMainThread();
        ArrayList observers;
        {
            ListenerRegistry2 registry = this.registry;
            // The observer set is copied under the registry's lock and notified outside it, so
            // listeners can register or unregister during a callback without changing the list
            // being walked.
            synchronized (registry) {
                observers = new ArrayList((HashSet) registry.observers);
            }
        }
        // Observers added during this loop are reached by the next call, and observers removed
        // during it still get this one.
        int count = observers.size();
        for (int i = 0; i < count; i++) {
            ((StateListener2)observers.get(i)).notifyObservers(force);
        }
    }
}
