/*
 * Forwards every handle call, with its four arguments unchanged, to one DelegateOperation created
 * with this handler.
 */
package unnamed;

public final class ForwardingHandler extends OperationBase {
    public final DelegateOperation delegate = new DelegateOperation();

    public final void handle(NodeApplier source, SlotEditor state, ChangeRecorder writer, ItemsLookup catalog) {
        this.delegate.execute(source, state, writer, catalog);
    }
}
