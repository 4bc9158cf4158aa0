/*
 * Edit operation declaring 3 ints, 0 objects and extra 2. apply passes the three ints, in order,
 * to the applier's move. DEFAULT is a shared instance.
 */
package unnamed;

public final class FixedOperation extends EditOperation {
    public FixedOperation(int ints, int objects, int extra) {
        super(ints, objects, extra);
    }
    @Override
    public final void apply(OperationArgs source,
                            NodeApplier dest,
                            SlotEditor dateFormats,
                            RememberTracker state,
                            OperationContext extras) {
        dest.move(source.getInt(0), source.getInt(1), source.getInt(2));
    }

    public static final FixedOperation DEFAULT = new FixedOperation(3, 0, 2);
}
