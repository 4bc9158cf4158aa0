/*
 * When the view model is cleared, this walks every occupied slot of the disposables map, whose
 * values are lists of DisposableEntry, and shuts each entry down. Each entry's job is cancelled
 * and dropped, and the NotNullLiveData its ref holds is marked cancelled and inactive, then told
 * to update. The map is read straight from its keys, values and metadata arrays, with eight slots
 * per metadata word.
 */
package unnamed;

public final class DisposableHolderViewModel extends ViewModel {

    public final ScatterMap disposables = new ScatterMap();

    @Override
    public final void onCleared() {
        final ScatterMap map = this.disposables;
        final int[] keys = map.keys;
        final Object[] values = map.values;
        final long[] metadata = map.metadata;
        final int lastGroup = metadata.length - 2;
        // Fewer than two metadata words means there is no group to scan.
        if (lastGroup < 0) {
            return;
        }
        int group = 0;
        while (true) {
            long word = metadata[group];
            // Only groups that hold at least one occupied slot are visited.
            if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                // Every group before lastGroup has 8 slots and the last has 7. With lastGroup 3
                // and group 2, ~(-1)>>>31 is 0, giving 8; at group 3, ~0>>>31 is 1, giving 7.
                final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                for (int slot = 0; slot < slotCount; slot++) {
                    // A metadata byte under 0x80 marks a full slot, whose index is the group times
                    // 8 plus the slot.
                    if ((word & 0xFFL) < 0x80L) {
                        final int index = (group << 3) + slot;
                        final int key = keys[index];
                        final ObjectArrayList collection = (ObjectArrayList) values[index];
                        final Object[] content = collection.content;
                        final int size = collection.size;
                        for (int i = 0; i < size; i++) {
                            final DisposableEntry disposable = (DisposableEntry) content[i];
                            final Cancellable cancellable = disposable.job;
                            if (cancellable != null) {
                                cancellable.cancel();
                            }
                            // Nulling the job means the entry no longer holds it once it has been
                            // cancelled.
                            disposable.job = null;

                            final NotNullLiveData liveData = (NotNullLiveData) disposable.ref.holder;
                            liveData.cancelled = true;
                            liveData.active = false;
                            liveData.update();
                        }
                    }
                    // Shifts the next slot's byte into the low eight bits.
                    word >>= 8;
                }
                // A group of fewer than 8 slots is the last one, so the scan ends there.
                if (slotCount != 8) {
                    return;
                }
            }
            if (group == lastGroup) {
                return;
            }
            group++;
        }
    }
}
