/*
 * Wraps another BaseNode, or the global node when the delegate is null, and forwards id, handle,
 * record, entry, read-only and registration calls to it. Its own observers come from merging the
 * given ones with the delegate's, or the global node's, through TimeSpanFactory. takeNested and
 * takeNestedReadOnly merge once more; when isLeft is set they pass straight to the delegate,
 * otherwise they wrap the delegate's nested node. addEntry, prepare, finish, setIdSet and setId
 * call NodeRecord.throwUnsupported and then throw null, so they never return normally.
 */
package unnamed;

public final class DelegatingNode extends BaseNode {
    public final BaseNode delegate;
    public final boolean isLeft;
    /**
     * When true, dispose also disposes the delegate. Wrappers built by takeNested set it, so
     * disposing such a wrapper disposes the nested node it owns.
     */
    public final boolean releaseDelegate;
    public EventCallback mergedObserver;
    public EventCallback mergedExtraObserver;
    /**
     * Holds the value of SharedHelpers.currentThreadId() taken in the constructor.
     */
    public final long creationTime;

    public DelegatingNode(BaseNode delegate, EventCallback observer, EventCallback extraObserver, boolean isLeft, boolean releaseDelegate) {
        // The base constructor receives id 0, an empty id set and the already merged observers;
        // the fields below start from the base's mainObserver and extraObserver.
        super(0L, LongBitSet.EMPTY, combinedObserver(delegate, observer, isLeft), combinedExtraObserver(delegate, extraObserver));
        this.delegate = delegate;
        this.isLeft = isLeft;
        this.releaseDelegate = releaseDelegate;
        this.mergedObserver = this.mainObserver;
        this.mergedExtraObserver = this.extraObserver;
        this.creationTime = SharedHelpers.currentThreadId();
    }

    private static EventCallback combinedObserver(BaseNode delegate, EventCallback observer, boolean isLeft) {
        SelectorCallback unusedCallback = TimeSpanFactory.defaultCallback;
        EventCallback parentObserver;
        // The merge falls back to the global node's observer when there is no delegate or the
        // delegate has no observer.
        if (delegate == null || (parentObserver = delegate.getMainObserver()) == null) {
            parentObserver = TimeSpanFactory.globalNode.mainObserver;
        }
        // isLeft is passed through to mergeObservers and decides how the given observer combines
        // with the parent's.
        return TimeSpanFactory.mergeObservers(observer, parentObserver, isLeft);
    }

    private static EventCallback combinedExtraObserver(BaseNode delegate, EventCallback extraObserver) {
        EventCallback parentExtraObserver;
        if (delegate == null || (parentExtraObserver = delegate.getExtraObserver()) == null) {
            parentExtraObserver = TimeSpanFactory.globalNode.extraObserver;
        }
        return TimeSpanFactory.mergeExtraObservers(extraObserver, parentExtraObserver);
    }

    public final BaseNode currentDelegate() {
        BaseNode node = this.delegate;
        // A null delegate means the global node stands in for every forwarded call.
        return node == null ? TimeSpanFactory.globalNode : node;
    }

    @Override // unnamed.BaseNode
    public final void addEntry(NodeEntry entry) {
        NodeRecord.throwUnsupported();
        throw null;
    }

    @Override // unnamed.BaseNode
    public final BaseNode takeNested(EventCallback observer, EventCallback extraObserver) {
        // New observers are layered on top of this node's already merged ones, so observers from
        // outer nodes still fire for the nested node.
        EventCallback combinedObserver = TimeSpanFactory.mergeObservers(observer, this.mergedObserver, true);
        EventCallback combinedExtraObserver = TimeSpanFactory.mergeExtraObservers(extraObserver, this.mergedExtraObserver);
        if (!this.isLeft) {
            // Non-left case: the delegate nests with only the extra observer, and the main
            // observer is added by the new wrapper. The wrapper is built with releaseDelegate
            // true, so it disposes that nested node.
            return new DelegatingNode(currentDelegate().takeNested(null, combinedExtraObserver), combinedObserver, combinedExtraObserver, false, true);
        }
        return currentDelegate().takeNested(combinedObserver, combinedExtraObserver);
    }

    @Override // unnamed.BaseNode
    public final void dispose() {
        // The node is always marked disposed, but the delegate is disposed only when this node
        // owns it.
        this.disposed = true;
        if (this.releaseDelegate) {
            BaseNode node = this.delegate;
            if (node != null) {
                node.dispose();
            }
        }
    }

    @Override // unnamed.BaseNode
    public final LongBitSet getIdSet() {
        return currentDelegate().getIdSet();
    }

    @Override // unnamed.BaseNode
    public final EventCallback getObserver() {
        // getObserver and getMainObserver both return the same merged observer.
        return this.mergedObserver;
    }

    @Override // unnamed.BaseNode
    public final boolean isReadOnly() {
        return currentDelegate().isReadOnly();
    }

    @Override // unnamed.BaseNode
    public final long getId() {
        return currentDelegate().getId();
    }

    @Override // unnamed.BaseNode
    public final int getHandle() {
        return currentDelegate().getHandle();
    }

    @Override // unnamed.BaseNode
    public final EventCallback getExtraObserver() {
        return this.mergedExtraObserver;
    }

    @Override // unnamed.BaseNode
    public final void prepare() {
        NodeRecord.throwUnsupported();
        throw null;
    }

    @Override // unnamed.BaseNode
    public final void finish() {
        NodeRecord.throwUnsupported();
        throw null;
    }

    @Override // unnamed.BaseNode
    public final void detach() {
        currentDelegate().detach();
    }

    @Override // unnamed.BaseNode
    public final void register(NodeProvider nodeProvider) {
        currentDelegate().register(nodeProvider);
    }

    @Override // unnamed.BaseNode
    public final void setIdSet(LongBitSet idSet) {
        NodeRecord.throwUnsupported();
        throw null;
    }

    @Override // unnamed.BaseNode
    public final void setId(long id) {
        NodeRecord.throwUnsupported();
        throw null;
    }

    @Override // unnamed.BaseNode
    public final void setHandle(int handle) {
        currentDelegate().setHandle(handle);
    }

    @Override // unnamed.BaseNode
    public final TimeSpan takeNestedReadOnly(EventCallback observer) {
        EventCallback combinedObserver = TimeSpanFactory.mergeObservers(observer, this.mergedObserver, true);
        if (!this.isLeft) {
            // Read-only counterpart of takeNested: the non-left case wraps the delegate's
            // read-only nested node with the merged observer.
            return TimeSpanFactory.wrapReadOnly(currentDelegate().takeNestedReadOnly(null), combinedObserver, true);
        }
        return currentDelegate().takeNestedReadOnly(combinedObserver);
    }

    @Override // unnamed.BaseNode
    public final NodeRecord getRecord() {
        return currentDelegate().getRecord();
    }

    @Override // unnamed.BaseNode
    public final NodeEntry getEntry() {
        return currentDelegate().getEntry();
    }

    @Override // unnamed.BaseNode
    public final EventCallback getMainObserver() {
        return this.mergedObserver;
    }
}
