/*
 * Runs a fixed array of child sources at once and merges their output through a CombineCoordinator
 * built from the combiner and limit. run creates the coordinator and hands it to the downstream
 * before any child starts. It then subscribes each child to the coordinator's inner collector at
 * the same index, so child i always feeds inners[i], and an empty array completes at once.
 */
package unnamed;

public final class ParallelTask extends FlowSource {
    public final FlowSource[] children;
    public final Combiner combiner;
    public final int limit;

    public ParallelTask(FlowSource[] children, Combiner combiner, int limit) {
        this.children = children;
        this.combiner = combiner;
        this.limit = limit;
    }

    @Override
    public final void run(Downstream actions) {
        FlowSource[] sources = this.children;
        int size = sources.length;

        if (size == 0) {
            EmptyHandles.complete(actions);
            return;
        }

        CombineCoordinator state = new CombineCoordinator(actions, this.combiner, size, this.limit);
        actions.attach(state);

        CombineInner[] collectors = state.inners;

        // Stop subscribing once the coordinator is cancelled or has recorded an error
        for (int i = 0; i < size; i++) {
            if (state.cancelled || state.errors.get() != null) {
                return;
            }
            sources[i].subscribe(collectors[i]);
        }
    }
}
