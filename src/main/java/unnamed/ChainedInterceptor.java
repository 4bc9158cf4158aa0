package unnamed;

/**
 * A key that pairs a base key with a transform; a chained base key is
 * reduced to its own base key.
 */
public final class ChainedInterceptor implements ContextKey {

    public final ContextKey delegate;
    public final EventCallback transform;

    /**
     * Constructor for the chained key.
     *
     * @param first The base key.
     * @param last The transform.
     */
    public ChainedInterceptor(ContextKey first, EventCallback last) {
        // Throws when first is null.
        first.getClass();
        this.transform = last;
        // Unwraps one level. Since every instance is built here, delegate is never itself a
        // ChainedInterceptor.
        this.delegate = first instanceof ChainedInterceptor
                        ? ((ChainedInterceptor)first).delegate
                        : first;
    }
}
