/*
 * Content callback for one lazy-list item: it finds the interval that holds the global index and
 * runs that interval's content with the index relative to the interval start.
 */
package unnamed;

public final class ItemContentInvoker implements BiCallback {
    public final int $index;
    public final LazyItemProvider this$0;

    public ItemContentInvoker(LazyItemProvider lazyItemProvider, int index) {
        this.this$0 = lazyItemProvider;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        boolean active = true;
        // When the low two flag bits equal 2, active is false. shouldRun then decides, from bit 0
        // and active, whether to compose or skip.
        if ((flags & 3) == 2) {
            active = false;
        }
        int flagBit = flags & 1;
        Composer2 composer2 = (Composer2) composer;
        if (composer2.shouldRun(flagBit, active)) {
            LazyItemProvider lazyItemProvider = this.this$0;
            IntervalEntry interval = lazyItemProvider.intervals.holder.getInterval(this.$index);
            // With an interval starting at 10 and index 13, the content receives local index 3.
            int localIndex = this.$index - interval.startIndex;

            ((ScopedHandler) interval.value.content).invoke(lazyItemProvider.itemScope, Integer.valueOf(localIndex), composer2, Integer.valueOf(0));
        } else {
            composer2.skip();
        }
        return Unit.INSTANCE;
    }
}
