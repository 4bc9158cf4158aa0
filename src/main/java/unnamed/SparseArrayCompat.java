/*
 * Maps int keys to objects in parallel arrays kept sorted by key and searched by binary search.
 * Slots holding CommonHelpers.DELETED count as empty: get ignores them, and put reuses one when it
 * sits at the insertion point. Whenever garbage is set, keyAt, size and valueAt first call
 * CommonHelpers.gc, so positional indices refer to live entries.
 */
package unnamed;

import java.util.Arrays;

public final class SparseArrayCompat implements Cloneable {
    public boolean garbage;
    public int size;
    public int[] keys;
    public Object[] values;

    /**
     * The loop works from the constant 40 bytes, not from initialCapacity: i=4 gives 4, i=5 gives
     * 20 and i=6 gives 52, so both arrays start with 52/4 = 13 slots.
     */
    public SparseArrayCompat(int initialCapacity) {
        int bytes;
        int i = 4;
        while (true) {
            if (i >= 32) {
                bytes = 40;
                break;
            }
            bytes = (1 << i) - 12;
            if (40 <= bytes) {
                break;
            }
            ++i;
        }
        int length = bytes / 4;

        this.keys = new int[length];
        this.values = new Object[length];
    }

    @Override
    public final SparseArrayCompat clone() {
        try {
            SparseArrayCompat sparseArrayCompat = (SparseArrayCompat) super.clone();
            // Both arrays are cloned so the copy can change independently; Object[].clone is
            // shallow, so the stored values are shared.
            sparseArrayCompat.keys = (int[]) this.keys.clone();
            sparseArrayCompat.values = (Object[]) this.values.clone();
            return sparseArrayCompat;
        } catch (CloneNotSupportedException e) {
            // cannot happen, the class is Cloneable
            throw new AssertionError(e);
        }
    }

    public final Object get(int key) {
        // Returns null for a missing key, a deleted slot or a key mapped to null, without telling
        // them apart.
        int i = BaseFragment2.binarySearch(this.size, key, this.keys);
        if (i >= 0) {
            Object o = this.values[i];
            if (o != CommonHelpers.DELETED) {
                return o;
            }
        }
        return null;
    }

    public final int keyAt(int index) {
        if (this.garbage) {
            CommonHelpers.gc(this);
        }
        return this.keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public final void put(int key, Object value) {
        int i = BaseFragment2.binarySearch(this.size, key, this.keys);
        if (i >= 0) {
            this.values[i] = value;
            return;
        }
        // ~i turns the negative search result back into the insertion point.
        int i2 = ~i;
        int i3 = this.size;
        if (i2 < i3) {
            Object[] objArr = this.values;
            if (objArr[i2] == CommonHelpers.DELETED) {
                this.keys[i2] = key;
                objArr[i2] = value;
                return;
            }
        }
        // Compacts only when the arrays are full and deletions are pending. The insertion point is
        // searched again because compaction shifts indices.
        if (this.garbage && i3 >= this.keys.length) {
            CommonHelpers.gc(this);
            i2 = ~BaseFragment2.binarySearch(this.size, key, this.keys);
        }
        int i4 = this.size;
        if (i4 >= this.keys.length) {
            // Grows to the smallest (1 << n) - 12 bytes that holds size + 1 ints. For example, at
            // size 13 the need is 56 bytes, n=6 gives 52, which is too small, and n=7 gives 116,
            // so each array grows to 29 slots.
            int i5 = (i4 + 1) * 4;
            int i6 = 4;
            while (true) {
                if (i6 >= 32) {
                    break;
                }
                int i7 = (1 << i6) - 12;
                if (i5 <= i7) {
                    i5 = i7;
                    break;
                }
                i6++;
            }
            int i8 = i5 / 4;

            this.keys = Arrays.copyOf(this.keys, i8);
            this.values = Arrays.copyOf(this.values, i8);
        }
        int i9 = this.size;
        // Shifts the entries from the insertion point one place right to open the slot, keeping
        // keys sorted.
        if (i9 - i2 != 0) {
            int[] iArr = this.keys;
            int i10 = i2 + 1;
            ArrayCopy.copyInts(i10, i2, i9, iArr, iArr);
            Object[] objArr2 = this.values;
            ArrayCopy.copyObjects(objArr2, i10, objArr2, i2, this.size);
        }
        this.keys[i2] = key;
        this.values[i2] = value;
        this.size++;
    }

    public final int size() {
        if (this.garbage) {
            CommonHelpers.gc(this);
        }
        return this.size;
    }

    public final Object valueAt(int index) {
        if (this.garbage) {
            CommonHelpers.gc(this);
        }
        // The bound is the array length, not size, so an index between size and capacity returns
        // whatever that slot holds.
        if (index >= this.values.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return this.values[index];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // Sizes the builder at 28 characters per entry to limit regrowth.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i2));
            sb.append('=');
            Object valueAt = valueAt(i2);
            // Printing a placeholder avoids endless recursion when the map contains itself.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
