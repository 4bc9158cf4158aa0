/*
 * Pairs a coroutine context chain with a Throwable and forwards fold, get, minusKey and plus to
 * the wrapped chain. Lookups therefore behave as they do on the delegate, while the exception
 * stays readable in its field.
 */
package unnamed;

public final class FailedCoroutineContext implements CoroutineContextChain {
    public final CoroutineContextChain delegate;
    public final Throwable exception;

    public FailedCoroutineContext(CoroutineContextChain context, Throwable throwable) {
        this.delegate = context;
        this.exception = throwable;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContextChain minusKey(ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final CoroutineContextChain plus(CoroutineContextChain context) {
        // The result is the delegate's sum, so neither the wrapper nor its exception is carried
        // into it.
        return this.delegate.plus(context);
    }
}
