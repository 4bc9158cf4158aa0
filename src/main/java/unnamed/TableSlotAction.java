/*
 * Holds two unrelated callbacks, chosen by variant. Variant 0 walks a request's tracked
 * ObjectIntTable and drops every entry whose int differs from the token, together with the owner's
 * observation records for that key. Any other variant places a layout offset by the clamped scroll
 * position along the node's axis. The fields change type by variant: $index is a Request or a
 * ScrollNode, $resolvedContent is the table or the layout, and $nestedContent is the token or the
 * scroll limit.
 */
package unnamed;

public final class TableSlotAction implements EventCallback {

    public final int variant;
    public final Object $index;
    public final int $nestedContent;
    public final Object $resolvedContent;

    public TableSlotAction(Object index, int nestedContent, int variant, Object resolvedContent) {
        this.variant = variant;
        this.$index = index;
        this.$nestedContent = nestedContent;
        this.$resolvedContent = resolvedContent;
    }

    @Override // unnamed.EventCallback
    public final Object invoke(Object obj) {
        int clamped;
        boolean stale;
        switch(this.variant) {
            case 0:
                Request request = (Request) this.$index;
                ObjectIntTable set = (ObjectIntTable) this.$resolvedContent;
                ScopeOwner owner = (ScopeOwner) obj;
                // Nothing happens unless the token matches, the table is still the request's
                // tracked set and the owner is a ScopeOwnerImpl.
                if (request.token == this.$nestedContent && Objects2.areEqual(set, request.trackedSet) && (owner instanceof ScopeOwnerImpl)) {
                    long[] metadata = set.metadata;
                    // With fewer than two metadata words, lastGroup is negative and the walk is
                    // skipped.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        // Walk the occupied slots of the table, eight per metadata word.
                        while (true) {
                            long word = metadata[group];
                            if (((~word) << 7 & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                // This is 8 for every group before the last and 7 for the last,
                                // since (~(group - lastGroup)) >>> 31 is 1 only when group equals
                                // lastGroup. With lastGroup 2, groups 0 and 1 scan 8 slots and
                                // group 2 scans 7.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((255 & word) < 128) {
                                        // Slot index is group * 8 + slot, so group 2, slot 3 is
                                        // entry 19.
                                        int entryIndex = (group << 3) + slot;
                                        Object key = set.keys[entryIndex];
                                        // An entry is stale when its stored int is not the current
                                        // token.
                                        if (set.values[entryIndex] != this.$nestedContent) {
                                            stale = true;
                                        } else {
                                            stale = false;
                                        }
                                        if (stale) {
                                            ScopeMultiMap observations = ((ScopeOwnerImpl) owner).observations;
                                            // The request is removed from the key's observations.
                                            // A DerivedValue key is also dropped from the derived
                                            // observations once no observation of it is left, and
                                            // removed from the request's dependents.
                                            DensityUnits.removeValue(observations, key, request);
                                            if (key instanceof DerivedValue) {
                                                if (!observations.contains((DerivedValue) key)) {
                                                    DensityUnits.removeKey(((ScopeOwnerImpl) owner).derivedObservations, (DerivedValue) key);
                                                }
                                                ScopeMultiMap dependents = request.dependents;
                                                if (dependents != null) {
                                                    dependents.remove(key);
                                                }
                                            }
                                        }
                                        if (stale) {
                                            // Removing the entry does not disturb the scan,
                                            // because word is a local copy of the metadata read
                                            // before the slot loop.
                                            set.removeValueAt(entryIndex);
                                        }
                                    }
                                    // Shifting by 8 brings the next slot's byte into the low bits
                                    // for the test above.
                                    word >>= 8;
                                }
                                // Only the last group scans fewer than 8 slots, so a short group
                                // ends the walk.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ScrollNode node = (ScrollNode) this.$index;
                SizedLayout sizedLayout = (SizedLayout) this.$resolvedContent;
                PlacementScope scope = (PlacementScope) obj;
                int offset = node.scrollState.offset.get();
                // The scroll offset is clamped to the range 0 to $nestedContent; offset 250 with
                // limit 200 becomes 200, and the content is placed at -200.
                if (offset < 0) {
                    offset = 0;
                }
                int limit = this.$nestedContent;
                if (offset > limit) {
                    clamped = limit;
                } else {
                    clamped = offset;
                }
                int shift = -clamped;
                boolean vertical = node.vertical;
                // A vertical node shifts y and leaves x at 0; otherwise x is shifted.
                int x = vertical ? 0 : shift;
                int y = !vertical ? 0 : shift;
                // placing is true only for the duration of the place call.
                scope.placing = true;
                PlacementScope.place(scope, sizedLayout, x, y);
                scope.placing = false;
                return Unit.INSTANCE;
        }
    }
}
