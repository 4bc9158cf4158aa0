/*
 * Coroutine that keeps a per-thread snapshot of a context and its saved thread state in
 * contextHolder, so changed thread-context elements can be put back. updateContext stores a
 * snapshot and sets threadLocalIsSet. restoreContext, run after completion and at the start of
 * each resume, applies and clears the snapshot. afterResume installs the continuation's thread
 * context around resumeWith and restores it afterwards, unless a nested coroutine's
 * tryRemoveContext returns false.
 */
package unnamed;

public final class UndispatchedCoroutine extends ScopedCoroutine {
    public final ThreadLocal contextHolder = new ThreadLocal();
    private volatile boolean threadLocalIsSet;

    public UndispatchedCoroutine(Continuation2 continuation2, CoroutineContextChain coroutineContextChain) {
        // The ContextKey.KEY element is added only when the chain does not already contain it.
        super(continuation2, coroutineContextChain.get(ContextKey.KEY) == null ? coroutineContextChain.plus(ContextKey.KEY) : coroutineContextChain);
        // Without a dispatcher the thread context is captured right away
        if (!(continuation2.getContext().get(EdgeTreatment2.KEY) instanceof kotlinx.coroutines.CoroutineDispatcher)) {
            // Updating and then restoring at once captures the saved thread state without leaving
            // it applied; that state is then stored for restoreContext.
            Object updateThreadContext = ThreadContexts.updateThreadContext(coroutineContextChain, null);
            ThreadContexts.restoreThreadContext(coroutineContextChain, updateThreadContext);
            updateContext(coroutineContextChain, updateThreadContext);
        }
    }

    @Override
    public final void afterCompletion() {
        restoreContext();
    }

    public final boolean tryRemoveContext() {
        // Returns false only when the flag is set and this thread holds no snapshot; the caller
        // then skips its own restore. In every case this thread's entry is removed.
        boolean z = this.threadLocalIsSet && this.contextHolder.get() == null;
        this.contextHolder.remove();
        return !z;
    }

    public final void restoreContext() {
        // Until some snapshot has been stored, the volatile flag lets callers skip the ThreadLocal
        // lookup.
        if (this.threadLocalIsSet) {
            ObjectPair pair = (ObjectPair) this.contextHolder.get();
            if (pair != null) {
                ThreadContexts.restoreThreadContext((CoroutineContextChain) pair.first, pair.second);
            }
            this.contextHolder.remove();
        }
    }

    public final void updateContext(CoroutineContextChain coroutineContextChain, Object obj) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new ObjectPair(coroutineContextChain, obj));
    }

    @Override
    public final void afterResume(Object obj) {
        restoreContext();
        Object state = BaseSingleton.toState(obj);
        Continuation2 continuation2 = this.continuation;
        CoroutineContextChain context = continuation2.getContext();
        Object updateThreadContext = ThreadContexts.updateThreadContext(context, null);
        // NO_THREAD_ELEMENTS means there is nothing to install, so no undispatched coroutine is
        // started and the finally block restores directly.
        UndispatchedCoroutine startUndispatched = updateThreadContext != ThreadContexts.NO_THREAD_ELEMENTS ? CoroutineBuilders.startUndispatched(continuation2, context, updateThreadContext) : null;
        try {
            continuation2.resumeWith(state);
        } finally {
            // The restore runs in finally, so the thread context is reset even when resumeWith
            // throws.
            if (startUndispatched == null || startUndispatched.tryRemoveContext()) {
                ThreadContexts.restoreThreadContext(context, updateThreadContext);
            }
        }
    }
}
