/*
 * Resolves a list of invalidations against a slot store and returns a ScopeMap from each
 * invalidation to its resolved value. It drops invalidations whose anchors the store no longer
 * owns and orders the rest by the key from KeySelector. It then opens one editor and walks it
 * forward through the groups in that order, so all targets are reached in a single pass.
 * skipGroups is the shared helper that closes groups the walk has moved past.
 */
package unnamed;

public final class SlotResolver {
    public final SlotStore composer;

    public SlotResolver(SlotStore composer) {
        this.composer = composer;
    }

    /**
     * Closes open groups, innermost first, while the editor is inside a group whose end is at or
     * before end; with Integer.MAX_VALUE it closes every open group.
     */
    public static final void skipGroups(SlotEditor editor, int end) {
        while (editor.parentIndex >= 0 && editor.currentEnd <= end) {
            editor.skipToEnd();
            editor.closeGroup();
        }
    }

    public final ScopeMap resolveSlots(NodeApplier resolver, ItemList invalidations) {
        ItemList nonEmpty = invalidations;
        Object[] items = invalidations.content;
        int count = invalidations.size;
        int i = 0;

        // Keep only the invalidations whose anchors the store still owns
        while (i < count) {
            if (!this.composer.ownsAnchor(((Invalidation) items[i]).anchor)) {
                ItemList filterResult = new ItemList();
                Object[] raw = invalidations.content;
                int rawCount = invalidations.size;

                for (int j = 0; j < rawCount; j++) {
                    Object element = raw[j];
                    if (this.composer.ownsAnchor(((Invalidation) element).anchor)) {
                        filterResult.add(element);
                    }
                }

                nonEmpty = filterResult;
                break;
            }
            i++;
        }

        KeySelector selector = new KeySelector(this, 16);

        // Sort a copy only when the list is out of order
        if (nonEmpty.size > 1) {
            Comparable comparable = (Comparable) selector.invoke(nonEmpty.get(0));
            int size = nonEmpty.size;
            int index = 1;

            // Scans adjacent keys and sorts only on the first descending pair; for keys 1, 3, 2
            // the pair 3 > 2 triggers sorting a copy, so the caller's list is never reordered.
            while (index < size) {
                Comparable nextComparable = (Comparable) selector.invoke(nonEmpty.get(index));

                if (comparable.compareTo(nextComparable) > 0) {
                    ItemList copy = new ItemList(nonEmpty.size);
                    Object[] sourceItems = nonEmpty.content;
                    int sourceSize = nonEmpty.size;
                    for (int idx = 0; idx < sourceSize; idx++) {
                        Object item = sourceItems[idx];
                        copy.add(item);
                    }
                    ListWrapper sorter = copy.wrapper;
                    if (sorter == null) {
                        sorter = new ListWrapper(copy, 0);
                        copy.wrapper = sorter;
                    }
                    ItemList list = (ItemList) sorter.source;
                    if (list.size > 1) {
                        Sorting.sortWith(sorter, new SelectorComparator(selector, 1));
                    }
                    nonEmpty = copy;
                    break;
                }

                comparable = nextComparable;
                index++;
            }
        }

        boolean empty = nonEmpty.isEmpty();
        // With nothing left to resolve, the shared empty map is returned without opening an
        // editor.
        if (empty) {
            return ScopeMaps.emptyMap;
        }
        long[] mask = ScopeMaps.emptyMask;
        ScopeMap set = new ScopeMap();

        SlotEditor inspector = this.composer.openEditor();

        try {
            int size = nonEmpty.size;
            int idx = 0;

            while (idx < size) {
                Object item = nonEmpty.content[idx];
                Invalidation invalidation = (Invalidation) item;

                int target = inspector.indexOf(invalidation.anchor);

                // target is the anchor's group index and anchor here is its parent's index; the
                // walk below must enter that parent before advancing to the target.
                int anchor = inspector.parentOf(inspector.groups, target);
                skipGroups(inspector, anchor);
                skipGroups(inspector, anchor);

                // Walk down to the group that holds the target slot
                while (true) {
                    int current = inspector.currentGroup;

                    // Stopping on the current end without having met the parent is reported as an
                    // unexpected structure, and the group is still started and advanced.
                    boolean mismatch = !((current == anchor) || (current == inspector.currentEnd));
                    if (!mismatch) {
                        if (current != anchor) {
                            SlotUtils.reportError("Unexpected slot table structure");
                        }

                        inspector.startGroup();

                        int offset = target - inspector.currentGroup;
                        inspector.advanceBy(offset);

                        set.put(invalidation, SlotUtils.resolve(invalidation.target, invalidation, inspector, resolver));
                        break;
                    }

                    int limit = current + inspector.groupSize(current);
                    // A group is entered only if its range contains the parent index; otherwise
                    // its whole range is skipped and the next sibling is tested.
                    if (anchor < limit) {
                        inspector.startGroup();
                    } else {
                        inspector.skipGroup();
                    }
                }

                idx++;
            }

            skipGroups(inspector, Integer.MAX_VALUE);
        } catch (Throwable t) {
            // On any failure the editor is closed with false instead of true before the error is
            // rethrown.
            inspector.close(false);
            throw t;
        }

        inspector.close(true);
        return set;
    }
}
