/*
 * Lifecycle callback that removes its own HostLifecycle key from the registry's map on destroy, so
 * the entry goes away with that lifecycle. Start and stop do nothing.
 */
package unnamed;

import java.util.HashMap;

public final class MapEntryRemover implements LifecycleCallbacks {
    public final MapHolder registry;
    public final HostLifecycle key;

    public MapEntryRemover(MapHolder mapHolder, HostLifecycle lifecycle) {
        this.registry = mapHolder;
        this.key = lifecycle;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        ((HashMap) registry.map).remove(key);
    }
}
