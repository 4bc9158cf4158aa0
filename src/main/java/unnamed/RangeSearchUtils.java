/*
 * Static helpers for two data layouts. One is a binary search over a LocationInfo list sorted by
 * effective location, where negative locations count from locationMax. The other reads and writes
 * fields of a packed int array with five ints per entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class RangeSearchUtils {
    /**
     * Returns the matching index, or the insertion point decoded from the negative search result;
     * for example, -3 becomes 2.
     */
    public static final int binarySearchInsertionIndex(ArrayList<LocationInfo> arrayList, int input, int locationMax) {
        int m = searchByKey(arrayList, input, locationMax);
        if (m >= 0) {
            return m;
        } else {
            return -(m + 1);
        }
    }

    public static final int readEntryCount(int[] iArr, int i) {
        // Counts the set bits in the top bits of the entry's second int and adds the entry's fifth
        // int.
        return Integer.bitCount(iArr[(i * 5) + 1] >> 28) + iArr[(i * 5) + 4];
    }

    public static final void setEntryIndex(int i, int i2, int[] iArr) {
        int i3 = (i * 5) + 1;
        // Keeps the top six bits of the entry's second int and replaces the low 26 bits with i2,
        // so i2 must fit in 26 bits to leave the flags intact.
        iArr[i3] = (iArr[i3] & 0xfc000000) | i2;
    }

    public static final int searchByKey(ArrayList<LocationInfo> arrayList, int input, int locationMax) {
        int sign;
        int low = 0;
        int high = arrayList.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            LocationInfo locationInfo = arrayList.get(mid);
            int startLocation = locationInfo.location;
            // negative locations are stored relative to the end
            int location = startLocation < 0 ? startLocation + locationMax : startLocation;
            sign = Objects2.compare(location, input);
            if (sign < 0) {
                low = mid + 1;
            } else if (sign <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // Encodes the insertion point as -(low + 1), which is always negative, so a miss at index
        // 0 is still distinguishable from a hit.
        return -(low + 1);
    }

    public static final void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }
}
