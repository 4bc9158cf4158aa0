/*
 * A dispose callback that removes an element from a set. If the element was present and is not
 * listed in the exclusions, it passes the element to the callback of each listener in the list
 * supplied by the provider.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public final class SetRemovalNotifier implements DisposeCallback {
    public final Set set;
    public final Object element;
    public final Set exclusions;
    public final ValueProvider listenersProvider;

    public SetRemovalNotifier(Set set, Object element, Set exclusions, ValueProvider listenersProvider) {
        this.set = set;
        this.element = element;
        this.exclusions = exclusions;
        this.listenersProvider = listenersProvider;
    }

    @Override
    public final void dispose() {
        boolean removed = this.set.remove(this.element);
        Set set = this.exclusions;
        Object obj = this.element;
        // The removal happens even for excluded elements. Only the notification is skipped, both
        // for those and for elements that were not in the set.
        if (set.contains(obj) || !removed) {
            return;
        }
        // The listener list is fetched only after the checks pass.
        List list = (List) this.listenersProvider.getValue();
        // listeners are notified in reverse order
        if (list instanceof RandomAccess) {
            int size = ((Collection) list).size() - 1;
            // An empty list returns at once; with size 3 the loop calls indices 2, 1, 0.
            if (size < 0) {
                return;
            }
            while (true) {
                int i = size - 1;
                ((RemovalListener) list.get(size)).callback.invoke(obj);
                if (i < 0) {
                    return;
                } else {
                    size = i;
                }
            }
        } else {
            // Lists without fast indexed access are walked through a reversed view instead of
            // repeated get calls.
            for (RemovalListener listener : (List<RemovalListener>) CollectionFirst.reversed((Iterable) list)) {
                listener.callback.invoke(obj);
            }
        }
    }
}
