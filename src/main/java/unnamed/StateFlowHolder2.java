/*
 * A ValueSource that forwards its primary and secondary values to the source's delegate. It also
 * holds a replaceable holder reference, an observable state seeded with LongBox(0L) and an
 * ObjectCollection.
 */
package unnamed;

public final class StateFlowHolder2 implements ValueSource {
    public final SourceOwner source;
    public HolderRef holder;
    public final ObservableValue stateFlow;
    public final ObjectCollection mutex;

    public StateFlowHolder2(SourceOwner source, HolderRef holder) {
        this.source = source;
        this.holder = holder;
        this.stateFlow = StateFactory.create(new LongBox(0L));
        long[] table = LongArrayHolder.values;
        this.mutex = new ObjectCollection();
    }

    @Override
    public final Object primaryValue() {
        // The delegate is looked up on every call, so a delegate that has changed is picked up
        // immediately.
        return this.source.delegate().primaryValue();
    }

    @Override
    public final Object secondaryValue() {
        return this.source.delegate().secondaryValue();
    }
}
