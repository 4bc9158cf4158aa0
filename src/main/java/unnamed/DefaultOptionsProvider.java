/*
 * Stateless singleton whose getDispatcher returns DispatcherProvider.INSTANCE on every call.
 */
package unnamed;

public final class DefaultOptionsProvider implements CoroutineScope2 {
    public static final DefaultOptionsProvider INSTANCE = new DefaultOptionsProvider();

    @Override
    public final CoroutineContextChain getDispatcher() {
        return DispatcherProvider.INSTANCE;
    }
}
