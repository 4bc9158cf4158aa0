/*
 * A function reference of two arguments whose behavior depends on variant. Variant 0 renders the
 * receiver with a composer and an int. Every other variant launches a nested-scroll block with the
 * given packed velocity in the dispatcher's coroutine scope.
 */
package unnamed;

public final class DispatchFunction extends AdaptedFunctionReference implements Function2 {

    public final int variant;

    public DispatchFunction(int arity, Object receiver, Class owner,
                            String name, String signature, int flags, int variant) {
        super(arity, flags, owner, receiver, name, signature);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (variant) {
            case 0: {
                ((ScopedHandler) this.receiver).render((Composer) a, ((Number) b).intValue());
                return Unit.INSTANCE;
            }
            default: {
                long velocity = ((ValueHolder) a).packedValue;
                // The continuation argument is cast but never used, because the work runs in a
                // newly launched coroutine.
                Continuation2 continuation = (Continuation2) b;
                NestedScrollModifier node = (NestedScrollModifier) this.receiver;
                EventHandler ref = node.dispatcher;
                ProviderFunction provider = (ProviderFunction) ref.scopeProvider;
                CoroutineScope2 scope = (CoroutineScope2) provider.invoke();
                Unit result = null;
                // A null scope means no dispatcher scope is attached yet, so the call fails
                // instead of launching.
                if (scope != null) {
                    CoroutineLauncher.launch(scope, null, null, new NestedScrollBlock(node, velocity, null, 1), 3);
                    result = Unit.INSTANCE;
                } else {
                    RequireUtil.throwIllegalStateMessage("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.");
                }
                return result;
            }
        }
    }
}
