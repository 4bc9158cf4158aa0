package unnamed;

public abstract class SpscQueueBase extends QueueStorage {
    /**
     * The maximum look-ahead step. Default is 4096, configurable by setting the system (or
     * commandline) property: -Djctools.spsc.max.lookahead.step
     */
    public static final Integer lookaheadStep =
            Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    /**
     * lookaheadStep is read once, when the class loads; later property changes have no effect.
     */
    public SpscQueueBase(int capacity) {
        super(capacity);
    }
}
