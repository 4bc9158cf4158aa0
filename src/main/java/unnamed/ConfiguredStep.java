package unnamed;

/**
 * A step that adds the holder in its first object argument to both lists
 * of the event dispatcher.
 */
public final class ConfiguredStep extends ChangeOperation {

    /**
     * Shared instance built with the arguments 0, 1 and 1.
     */
    public static final ConfiguredStep DEFAULT = new ConfiguredStep(
            0,
            1,
            1
    );

    public ConfiguredStep(int sorter, int collator, int history) {
        super(sorter, collator, history);
    }

    @Override
    public final void apply(OperationArguments frame, NodeApplier owner, SlotTableWriter handler, RememberEventDispatcher history, OperationErrorContext callback) {
        ObserverHolder binding = (ObserverHolder) frame.getObject(0);
        // The same holder goes to pending and then to tracked; both lists end up holding it.
        history.pending.add(binding);

        history.tracked.add(binding);
    }
}
