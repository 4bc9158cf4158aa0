/*
 * Immutable hash set backed by two arrays. elements holds the members in order for copying,
 * listing and iteration. table is an open-addressing hash table searched by linear probing from
 * the mixed hash masked with mask. The hash code is stored precomputed, and EMPTY uses one
 * zero-length array for both. Whoever builds the arrays must keep mask below table's length and
 * leave at least one null slot in table, or contains would not end.
 */
package unnamed;

public final class RegularImmutableSet extends ImmutableSetBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] elements = this.elements;
        int i = this.size;
        System.arraycopy(elements, 0, dst, 0, i);
        return i;
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.table;
        // A null element is never reported as present, and an empty table means an empty set,
        // which also avoids indexing a zero-length array.
        if (obj == null || table.length == 0) {
            return false;
        }
        int hash = HashUtil.mix(obj.hashCode());
        while (true) {
            RegularImmutableSet regularImmutableSet = this;
            // Masking each time wraps the probe around the end of the table; with mask 7, slot 7
            // is followed by slot 0.
            hash &= regularImmutableSet.mask;
            Object obj2 = table[hash];
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
            hash++;
        }
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ItemHolder asImmutableList() {
        return ItemHolder.ofArray(this.size, this.elements);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final ReadOnlyIterator iterator() {
        // Iteration goes through the asList view, starting at index 0.
        return asList().listIterator(0);
    }
}
