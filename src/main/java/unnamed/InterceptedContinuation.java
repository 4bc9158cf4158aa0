/*
 * Continuation base that keeps its own context. On first request, it wraps itself in a
 * DispatchedWrapper when that context holds an element under InterceptorKeys.KEY, and caches the
 * result. releaseIntercepted waits until a wrapper's state is no longer CLAIMED, detaches a
 * CancellableWrapper state, and replaces the cache with CompletedMarker.INSTANCE.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class InterceptedContinuation extends BaseContinuation {

    /**
     * Holds the cached result of intercepted(): null before the first call, this or a wrapper
     * afterwards, and the completed marker after release.
     */
    private transient SuspendContinuation intercepted;
    private final ContextMap _context;

    public InterceptedContinuation(SuspendContinuation continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    public InterceptedContinuation(SuspendContinuation continuation, ContextMap context) {
        super(continuation);
        this._context = context;
    }

    @Override
    public ContextMap getContext() {
        ContextMap context = this._context;
        // A continuation built with a null context throws here on first use.
        Objects.requireNonNull(context);
        return context;
    }

    public final SuspendContinuation intercepted() {
        SuspendContinuation continuation = this.intercepted;
        // The wrapper is built once, so later calls return the same object until release.
        if (continuation == null) {
            kotlinx.coroutines.a dispatcher = (kotlinx.coroutines.a) getContext().get(InterceptorKeys.KEY);
            if (dispatcher != null) {
                continuation = new DispatchedWrapper(dispatcher, this);
            } else {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        SuspendContinuation continuation = this.intercepted;
        // Nothing is detached when no wrapper was ever made; the cache is still marked completed.
        if (!(continuation == null || continuation == this)) {
            ContextElement element = getContext().get(InterceptorKeys.KEY);
            Objects.requireNonNull(element);
            DispatchedWrapper dispatchedWrapper = (DispatchedWrapper) continuation;
            AtomicReferenceFieldUpdater updater = DispatchedWrapper.STATE_UPDATER;
            // Wait until the continuation is no longer claimed
            do {
            } while (updater.get(dispatchedWrapper) == DispatchMarkers.CLAIMED);
            Object state = updater.get(dispatchedWrapper);
            CancellableWrapper cancellable = null;
            if (state instanceof CancellableWrapper) {
                cancellable = (CancellableWrapper) state;
            }
            if (cancellable != null) {
                cancellable.detach();
            }
        }
        // Since the field is then non-null, a later intercepted() returns this marker instead of
        // building a new wrapper.
        this.intercepted = CompletedMarker.INSTANCE;
    }
}
