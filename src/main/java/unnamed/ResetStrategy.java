/*
 * Rewinds a state's group, slot and node cursors to the start, and refuses to do so while an
 * insert is in progress.
 */
package unnamed;

public final class ResetStrategy extends StrategyBase {
    public static final ResetStrategy DEFAULT = new ResetStrategy(0, 0, 3);

    public ResetStrategy(int count, int seriesTag, int flags) {
        super(count, seriesTag, flags);
    }

    @Override
    public final void reset(Host host, Options options, State state, Input input, ItemsLookup itemsLookup) {
        if (state.insertCount != 0) {
            Checks.fail("Cannot reset when inserting");
        }
        state.closeGroups();
        state.currentGroup = 0;
        // Leaves the gap out of the group range: capacity 32 with a gap of 12 gives an end of 20.
        state.currentGroupEnd = state.capacity() - state.gapLength;
        state.currentSlot = 0;
        state.currentSlotEnd = 0;
        state.nodeCount = 0;
    }
}
