/*
 * A plain WeakReference subclass that adds no behavior of its own.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueReference extends WeakReference {
    public WeakValueReference(Object obj) {
        super(obj);
    }
}
