/*
 * Presents a child time span that keeps its own merged event callback but hands all timing work to
 * a parent. Bit set, flag, time, flush and record each go through effectiveParent, which falls
 * back to the shared root span when no parent was given. Children are made by asking that parent
 * for one, and direct attach or detach calls are refused.
 */
package unnamed;

public final class ChildSpan extends TimeSpan {
    public final TimeSpan parent;
    /**
     * Chooses in createChild whether the merged callback goes straight to the parent or wraps a
     * bare child instead.
     */
    public final boolean inheritParent;
    /**
     * When true, disposing this span disposes the parent too.
     */
    public final boolean cancelWithParent;
    public final long createdAt;
    public EventCallback context;



    public ChildSpan(TimeSpan parent, EventCallback parentContext, boolean inheritContext, boolean cancelWithParent) {
        // The time 0 and empty bit set given here are never read back, since the getters ask the
        // parent.
        super(0L, LongBitSet.EMPTY);
        this.parent = parent;
        this.inheritParent = inheritContext;
        this.cancelWithParent = cancelWithParent;


        // Falls back to the root span's callback when there is no parent callback.
        this.context = SpanSupport.mergeCallbacks(parentContext, parent != null &&
                                        (parentContext = parent.getContext()) != null
                        ? parentContext
                        : SpanSupport.rootSpan.callback,
                inheritContext);
        // Keeps the id of the thread that built the span.
        this.createdAt = ThreadSupport.currentThreadId();
    }


    @Override
    public final void dispose() {
        this.disposed = true;
        if (this.cancelWithParent) {
            TimeSpan parentSpan = this.parent;
            if (parentSpan != null) {
                parentSpan.dispose();
            }
        }

    }


    @Override
    public final LongBitSet getBitSet() {
        return this.effectiveParent().getBitSet();
    }


    @Override
    public final EventCallback getContext() {
        return this.context;
    }


    @Override
    public final boolean isFlagSet() {
        return this.effectiveParent().isFlagSet();
    }

    @Override
    public final long getTime() {
        return this.effectiveParent().getTime();
    }

    @Override
    public final EventCallback getSecondaryCallback() {
        return null;
    }


    @Override
    public final void attachChild() {
        // Always ends in a throw; this span keeps no children of its own.
        RuntimeChecks.fail();
        throw null;
    }


    @Override
    public final void detachChild() {
        RuntimeChecks.fail();
        throw null;
    }


    @Override
    public final void flush() {
        this.effectiveParent().flush();
    }

    @Override
    public final void record(NodeProvider builder) {
        this.effectiveParent().record(builder);
    }


    @Override
    public final TimeSpan createChild(EventCallback events) {
        // The caller's events are merged with this span's callback, so the child also reports to
        // it.
        EventCallback eventCallback = SpanSupport.mergeCallbacks(events, this.context, true);
        // With inheritParent false, the parent makes a child with no callback and SpanSupport.wrap
        // adds the merged callback around it.
        return this.inheritParent ? this.effectiveParent().createChild(eventCallback) : SpanSupport.wrap(this.effectiveParent().createChild(null), eventCallback, true);
    }


    /**
     * Picks the parent, or the root span when it is null, so the delegating methods never meet a
     * null.
     */
    public final TimeSpan effectiveParent() {
        TimeSpan parent = this.parent;
        return parent == null ? SpanSupport.rootSpan : parent;
    }
}
