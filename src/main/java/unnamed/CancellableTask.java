package unnamed;

/**
 * A task that can be applied, cancelled, checked for completion, and handed callbacks.
 */
public interface CancellableTask {
    TaskResult apply();

    boolean isDone();

    void cancel();

    boolean offer(TaggedCallback callback);
}
