/*
 * Adapts a SuspendSink to emit, passing the continuation before the value.
 */
package unnamed;

public final class FlowEmitAdapter implements EventCollector {
    public final SuspendSink upstream;

    public FlowEmitAdapter(FlowEmitterHolder holder) {
        this.upstream = holder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.upstream.accept(continuation, value);
        // A suspension marker is passed up so the caller suspends; any other result becomes
        // Unit.a.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.a;
    }
}
