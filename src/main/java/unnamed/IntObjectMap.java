/*
 * Sorted-array map from int keys to objects. Keys are kept in ascending order in keys[0..count)
 * and found by binary search. A slot holding SparseMaps.DELETED counts as empty: get treats it as
 * absent and put may reuse it. While hasGarbage is set, keyAt, valueAt and size first call
 * SparseMaps.compact, so an index only means something after such a call.
 */
package unnamed;

import java.util.Arrays;

public final class IntObjectMap implements Cloneable {
    public boolean hasGarbage;
    public int[] keys;
    public Object[] values;
    public int count;

    public IntObjectMap(int i) {
        // Starting capacity: the loop picks the first (1 << n) - 12 that is at least 40. For n = 4
        // this gives 4, for n = 5 it gives 20 and for n = 6 it gives 52, so 52 is chosen, and 52 /
        // 4 gives 13 slots per array.
        int iM = 40;
        for (int i2 = 4; i2 < 32; i2++) {
            iM = (1 << i2) - 12;
            if (40 <= iM) {
                break;
            }
        }
        int i3 = iM / 4;
        this.keys = new int[i3];
        this.values = new Object[i3];
    }

    @Override
    public final IntObjectMap clone() {
        try {
            Object objClone = super.clone();
            objClone.getClass();
            IntObjectMap intObjectMap = (IntObjectMap) objClone;
            // Both arrays are copied so that later puts on either map leave the other's storage
            // alone. The stored values themselves stay shared.
            intObjectMap.keys = (int[]) this.keys.clone();
            intObjectMap.values = (Object[]) this.values.clone();
            return intObjectMap;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns null both for a missing key and for a deleted slot, so a stored null and an absent
     * key look the same.
     */
    public final Object get(int i) {
        int iF = FlowMerger.binarySearch(this.count, i, this.keys);
        if (iF < 0) {
            return null;
        }
        Object obj = this.values[iF];
        if (obj != SparseMaps.DELETED) {
            return obj;
        }
        return null;
    }

    public final int keyAt(int i) {
        if (this.hasGarbage) {
            SparseMaps.compact(this);
        }
        return this.keys[i];
    }

    /**
     * Overwrites an existing key, or reuses a DELETED slot that sits exactly at the insertion
     * point. Otherwise it inserts by shifting the tail right by one, growing the arrays first if
     * they are full.
     */
    public final void put(int i, Object obj) {
        int[] iArr = this.keys;
        int iF = FlowMerger.binarySearch(this.count, i, iArr);
        if (iF >= 0) {
            this.values[iF] = obj;
            return;
        }
        int i2 = ~iF;
        int i3 = this.count;
        if (i2 < i3) {
            Object[] objArr = this.values;
            if (objArr[i2] == SparseMaps.DELETED) {
                this.keys[i2] = i;
                objArr[i2] = obj;
                return;
            }
        }
        // When the arrays are full and hold garbage, compacting first may free room without
        // growing. The insertion point is then recomputed because compacting shifts indices.
        if (this.hasGarbage && i3 >= this.keys.length) {
            SparseMaps.compact(this);
            iArr = this.keys;
            i2 = ~FlowMerger.binarySearch(this.count, i, iArr);
        }
        int[] iArr2 = this.keys;
        int i4 = this.count;
        if (i4 >= iArr2.length) {
            // Growth applies the constructor's rule to (count + 1) * 4. For count 13 that is 56,
            // and the first (1 << n) - 12 at least 56 is 116, giving 29 slots. If no n below 32
            // fits, the raw product is divided by 4.
            int i6 = (i4 + 1) * 4;
            int i5 = i6;
            int i7 = 4;
            while (true) {
                if (i7 >= 32) {
                    break;
                }
                int i8 = (1 << i7) - 12;
                if (i6 <= i8) {
                    i5 = i8;
                    break;
                }
                i7++;
            }
            int i9 = i5 / 4;
            this.keys = Arrays.copyOf(this.keys, i9);
            this.values = Arrays.copyOf(this.values, i9);
        }
        int i10 = this.count;
        int i11 = i10 - i2;
        // Moves the keys and values in [i2, count) one place right to open slot i2. This is
        // skipped when the new key goes at the end.
        if (i11 != 0) {
            int[] iArr3 = this.keys;
            int i12 = i2 + 1;
            ArrayCopies.copyInts(i12, i2, i10, iArr3, iArr3);
            Object[] objArr2 = this.values;
            ArrayCopies.copyObjects(objArr2, i12, objArr2, i2, this.count);
        }
        this.keys[i2] = i;
        this.values[i2] = obj;
        this.count++;
    }

    public final int size() {
        if (this.hasGarbage) {
            SparseMaps.compact(this);
        }
        return this.count;
    }

    /**
     * Entries print in ascending key order. A value that is the map itself prints as (this Map),
     * which avoids endless recursion.
     */
    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // count is read after size() has compacted, so both the capacity estimate and the loop
        // bound leave out deleted slots.
        StringBuilder sb = new StringBuilder(this.count * 28);
        sb.append('{');
        int i = this.count;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i2));
            sb.append('=');
            Object objV = valueAt(i2);
            if (objV != this) {
                sb.append(objV);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * The check is against values.length rather than count, so only an index at or beyond capacity
     * throws here.
     */
    public final Object valueAt(int i) {
        if (this.hasGarbage) {
            SparseMaps.compact(this);
        }
        Object[] objArr = this.values;
        if (i >= objArr.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return objArr[i];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, including a checked one from clone, escape
        // undeclared. The return type exists only so callers can write throw in front of the call.
        throw (T) thrown;
    }
}
