/*
 * Wraps a ReadWriteState together with a coroutine context: getValue and setValue pass straight
 * through to the wrapped state, and getCoroutineContext returns the context given at construction.
 */
package unnamed;

public final class ReadWriteStateHolder implements ReadWriteState, CoroutineScope2 {
    public final CoroutineContextChain context;
    public final ReadWriteState state;

    public ReadWriteStateHolder(ReadWriteState readWriteState, CoroutineContextChain coroutineContextChain) {
        this.state = readWriteState;
        this.context = coroutineContextChain;
    }

    @Override
    public final CoroutineContextChain getCoroutineContext() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.state.setValue(obj);
    }
}
