/*
 * A flow collector that drops every emitted value and returns the Unit singleton at once.
 */
package unnamed;

public final class DiscardingCollector implements FlowCollector2 {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    @Override
    public final Object emit(Object value, Continuation2 continuation) {
        return UnitValue.INSTANCE;
    }
}
