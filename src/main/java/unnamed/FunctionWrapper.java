package unnamed;

import java.util.ArrayList;

/**
 * A one-argument function whose behaviour is chosen by its kind.
 */
public final class FunctionWrapper implements EventCallback {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Constructor for the functional wrapper.
     *
     * @param kind Which behaviour to apply.
     * @param first The first captured value.
     * @param second The second captured value.
     */
    public FunctionWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Invokes the function with the supplied input.
     *
     * @param source The input, the source.
     * @return The result.
     */
    @Override
    public Object invoke(Object source) {
        // Kind 0 builds a TrackedSnapshot from a LongBitSet. Any other kind removes a listener
        // entry and returns Unit.
        switch(kind) {
            case 0: {
                LongBitSet invalid = (LongBitSet)source;
                long id;

                // Take the next id under the shared lock
                synchronized (TimeSpanFactory.lock) {
                    // Reading and bumping happen in one lock hold, so callers of this branch never
                    // receive the same id.
                    id = TimeSpanFactory.nextId;
                    TimeSpanFactory.nextId = 1 + id;
                }

                EventCallback first = (EventCallback)this.first;
                EventCallback second = (EventCallback)this.second;

                return new TrackedSnapshot(id, invalid, first, second);
            }
            default: {
                Throwable cause = (Throwable)source;
                ListenerRegistry registry = (ListenerRegistry)this.first;
                Object lock = registry.lock;
                ListenerEntry entry = (ListenerEntry)this.second;

                // Removal holds registry.lock. An entry that is already absent leaves the list
                // unchanged.
                synchronized (lock) {
                    ((ArrayList)registry.listeners).remove(entry);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
