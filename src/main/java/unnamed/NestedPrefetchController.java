/*
 * Holds a parent scheduler and its list of states, with one stateLists slot per state plus an
 * index, a pending count and a finished flag.
 */
package unnamed;

import java.util.List;

public final class NestedPrefetchController {

    public final PrefetchScheduler parentScheduler;
    public final List states;
    public final List[] stateLists;
    public int stateIndex;
    public int pendingCount;
    public boolean finished;

    public NestedPrefetchController(PrefetchScheduler parentScheduler, List states) {
        this.parentScheduler = parentScheduler;
        this.states = states;
        // Allocated before the emptiness check, so an empty list yields a zero-length array before
        // fail is called.
        this.stateLists = new List[states.size()];
        var empty = states.isEmpty();
        if (empty) {
            PrefetchPreconditions.fail("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
