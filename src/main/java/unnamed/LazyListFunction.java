/*
 * Callback over a list scroll state whose behaviour depends on kind. Kind 0 maps a key object to
 * the index of the first provider item equal to it, or -1. Any other kind takes the argument as an
 * index to scroll to and returns TRUE.
 */
package unnamed;

public final class LazyListFunction implements EventCallback {
    public final int kind;
    public final ListScrollState state;

    public LazyListFunction(ListScrollState lazyListState, int i) {
        this.kind = i;
        this.state = lazyListState;
    }

    @Override // unnamed.EventCallback
    public final Object invoke(Object obj) {
        LazyItemProvider lazyItemProvider;
        int i = 0;
        switch (this.kind) {
            case 0:
                lazyItemProvider = (LazyItemProvider) this.state.itemProvider.invoke();
                int itemCount = lazyItemProvider.getItemCount();
                // Linear scan from 0 that stops at the first match, so duplicate items yield the
                // lowest index.
                while (i < itemCount) {
                    if (!lazyItemProvider.getItemOrPlaceholder(i).equals(obj)) {
                        i++;
                    } else {
                        break;
                    }
                }
                // -1 when no item matches
                if (i >= itemCount) {
                    i = -1;
                }
                return Integer.valueOf(i);
            default:
                int intValue = ((Integer) obj).intValue();
                ListScrollState lazyListState = this.state;
                lazyItemProvider = (LazyItemProvider) lazyListState.itemProvider.invoke();
                // An out-of-range index such as -1 or itemCount builds a message naming the index
                // and the item count, and passes it to Requirements.require.
                if (intValue < 0 || intValue >= lazyItemProvider.getItemCount()) {
                    Requirements.require(StringBuilderFactory.numberBetween(intValue, "Can't scroll to index ", ", it is out of bounds [0, ").append(lazyItemProvider.getItemCount()).append(')').toString());
                }
                // The scroll is launched in the state's coroutine scope, and TRUE is returned
                // without waiting for it to finish.
                CoroutineBuilders.launch(lazyListState.getCoroutineScope(), null, null, new ScrollToIndexAction(lazyListState, intValue, null), 3);
                return Boolean.TRUE;
        }
    }
}
