/*
 * Registers under the given context key as an uncaught-error handler that discards every error
 * passed to it.
 */
package unnamed;

public final class CoroutineErrorHandler extends ContextElementBase implements UncaughtErrorHandler {
    public CoroutineErrorHandler(ContextKey key) {
        super(key);
    }

    @Override
    public final void handleError(ExecutionContext context, Throwable exception) {
        // The error is ignored.
    }
}
