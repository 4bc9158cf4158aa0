/*
 * Snapshot that refuses direct application and nested activation: apply throws
 * IllegalStateException pointing to advanceGlobalSnapshot, and both nested hooks throw. Nested
 * snapshots, read-only or mutable, are created through TimeSpanFactory.takeNewSnapshot. Disposal
 * runs under TimeSpanFactory.lock, and notifyObjectsInitialized advances the factory's global
 * state.
 */
package unnamed;

public final class MutableSnapshot extends BaseMutableSnapshot {
    @Override
    public final BaseMutableSnapshot createNestedMutableSnapshot(ObserverFunction readObserver, ObserverFunction writeObserver) {
        // The read and write observers travel together in one wrapper, so the nested snapshot
        // receives both.
        FunctionWrapper wrapper = new FunctionWrapper(0, readObserver, writeObserver);
        return (BaseMutableSnapshot) TimeSpanFactory.takeNewSnapshot(new SnapshotCreator(wrapper, 0));
    }

    @Override
    public final void dispose() {
        // Releasing the pinned state happens only while holding the factory lock shared with
        // snapshot creation.
        synchronized (TimeSpanFactory.lock) {
            releasePinnedLocked();
        }
    }

    @Override
    public final void nestedActivated() {
        ApplyResult.throwUnsupported();
        // Reached only if throwUnsupported returns. It lets the compiler treat the method as never
        // completing normally.
        throw null;
    }

    @Override
    public final void nestedDeactivated() {
        ApplyResult.throwUnsupported();
        throw null;
    }

    @Override
    public final void notifyObjectsInitialized() {
        TimeSpanFactory.advanceGlobal();
    }

    @Override
    public final TimeSpan createNestedSnapshot(ObserverFunction readObserver) {
        ReadObserverWrapper wrapper = new ReadObserverWrapper(readObserver, 1);
        return (NestedReadonlySnapshot) TimeSpanFactory.takeNewSnapshot(new SnapshotCreator(wrapper, 0));
    }

    @Override
    public final ApplyResult apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public MutableSnapshot(long id, LongBitSet invalid, ObserverFunction readObserver, ObserverFunction writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }
}
