/*
 * Reusable lookup key that pairs an array class with a size. release hands it back to its KeyPool,
 * so a holder should not use it after releasing it.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SizeClassKey implements Poolable {

    @Nullable
    public Class arrayClass;
    public int size;
    public final KeyPool pool;

    public SizeClassKey(KeyPool keyPool) {
        pool = keyPool;
    }

    @Override
    public final void release() {
        pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        // The class is compared by reference and the size by value; both must match.
        return o instanceof SizeClassKey &&
                size == ((SizeClassKey) o).size &&
                arrayClass == ((SizeClassKey) o).arrayClass;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times size plus the class hash, or plus 0 for a null class: size 2 with a
        // null class gives 62.
        int hash = size;
        hash = 31 * hash + (arrayClass != null ? arrayClass.hashCode() : 0);
        return hash;
    }

    @Override
    public final String toString() {
        return "Key{" +
                "size=" + size +
                "array=" + arrayClass +
                '}';
    }
}
