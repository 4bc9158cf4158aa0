/*
 * Singleton consumer that releases each object it accepts, casting it to Releasable;
 * cachedConsumer wraps that single instance once.
 */
package unnamed;

public enum CloseableConsumer implements ValueConsumer {
    INSTANCE;
    public static final Observable2 cachedConsumer = Observable2.of(INSTANCE);

    @Override
    public final void accept(Object t) {
        ((Releasable) t).release();
    }
}
