/*
 * Gives an iterator over the groups that follow one group of a GroupTable, up to that group's
 * recorded length. The constructor keeps the table's version as a stamp. iterator() checks that
 * stamp, then reads the length from the flat groups array, where each group takes five ints, and
 * passes the range to a GroupIterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * An iterable over the groups that follow a group in a {@link GroupTable}.
 */
public final class ArrayRangeIterable implements GroupNode, Iterable, ListIteratorBase {


    /**
     * The start index.
     */
    public final int start;
    public final GroupTable table;
    public final int stamp;

    public ArrayRangeIterable(GroupTable table, int start, int stamp) {
        this.table = table;
        this.start = start;
        this.stamp = stamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ArrayRangeIterable)) {
            return false;
        }

        ArrayRangeIterable reference = (ArrayRangeIterable) o;

        return reference.start == start
                && reference.stamp == stamp
                && reference.table.equals(table);
    }

    @Override
    public int hashCode() {
        // Equal objects always share a table and a start, so leaving stamp out of the hash still
        // agrees with equals.
        return (table.hashCode() * 31) + start;
    }

    /**
     * Returns an iterator over the range.
     *
     * @return an Iterator.
     */
    @Override
    public Iterator iterator() {
        GroupTable table = this.table;

        // A different stamp means the table changed after this iterable was made, so the call
        // fails rather than reading indices that may have moved.
        if (table.version != stamp) {
            RangeSearchUtils.throwConcurrentModification();
        }

        int start = this.start;

        table.checkGroup(start);
        // Slot 3 of a group holds its length. For start 2, groups[13] = 4 gives an iterator built
        // with bounds 3 and 6.
        int len = table.groups[start * 5 + 3];

        return new GroupIterator(table, start + 1, start + len);
    }
}
