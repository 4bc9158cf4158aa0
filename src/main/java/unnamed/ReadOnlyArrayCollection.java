/*
 * Wraps an array as a read-only Collection. Every mutator throws UnsupportedOperationException,
 * and queries read the array directly. toArray hands out the backing array itself only when reuse
 * is allowed and its runtime type is exactly Object[]. In all other cases it returns a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyArrayCollection implements Collection, ListIteratorBase {
    public final Object[] items;
    public final boolean allowArrayReuse;

    public ReadOnlyArrayCollection(Object[] items, boolean allowArrayReuse) {
        this.items = items;
        this.allowArrayReuse = allowArrayReuse;
    }

    public boolean add(Object item) { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public boolean addAll(Collection collection) { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public void clear() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public boolean contains(Object item) { return ArrayHelper.contains(this.items, item); }

    public boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty argument is contained trivially, so true is returned without a scan.
        if (((Collection) iterable).isEmpty()) {
            return true;
        }

        for (Object it : iterable) {
            Object finalIt = it;
            // Each element of the argument is a separate linear search of items, so the cost grows
            // with the product of both sizes.
            if (!ArrayHelper.contains(items, finalIt)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() { return items.length == 0; }

    public Iterator iterator() {
        Object[] items = this.items;
        return new ElementIterator(items);
    }

    public boolean remove(Object item) { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public boolean removeAll(Collection collection) { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public boolean retainAll(Collection collection) { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    public int size() { return items.length; }

    public Object[] toArray() {
        Object[] arr = this.items;
        // For example, a String[] backing array with reuse on is still copied. Returning it would
        // let callers store non-String objects and get an ArrayStoreException.
        if (this.allowArrayReuse && arr.getClass().equals(Object[].class)) {
            return arr;
        } else {
            // The copy has runtime type Object[] and the same length.
            Object[] copy = Arrays.copyOf(arr, arr.length, Object[].class);
            return copy;
        }
    }

    public Object[] toArray(Object[] target) {
        return ArrayConverter.toTypedArray(this, target);
    }
}
