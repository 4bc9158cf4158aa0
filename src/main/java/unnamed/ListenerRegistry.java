/*
 * Holds a copy-on-write listener set and a volatile current host, so other threads can read both
 * without locking.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners;

    public volatile ListenerHost currentListener;

    public ListenerRegistry() {
        this.listeners = new CopyOnWriteArraySet();
    }
}
