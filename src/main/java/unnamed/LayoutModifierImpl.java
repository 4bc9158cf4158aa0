/*
 * Layout modifier node whose measure passes the scope, the measurable and the constraints, wrapped
 * in a Constraints object, to measureBlock, which must be set first and must return a
 * MeasureResult.
 */
package unnamed;

public final class LayoutModifierImpl extends BaseLayout implements Measurable2 {
    public OnCancellationFunction measureBlock;

    @Override
    public final MeasureResult measure(MeasureScope measure, Measurable measurable, long constraints) {
        return (MeasureResult) measureBlock.invoke(measure, measurable, new Constraints(constraints));
    }

    @Override
    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + measureBlock + ')';
    }
}
