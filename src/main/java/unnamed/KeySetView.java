/*
 * Presents the keys of a MapBase as a live Collection. Reads, removals and clear act on the map
 * itself, while add and addAll throw UnsupportedOperationException. Lookups go through indexOf,
 * and positional access goes through keyAt and removeAt over the first count entries. The view
 * keeps no state beyond the map reference.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class KeySetView implements Collection {
    public final MapBase map;

    public KeySetView(MapBase map) {
        this.map = map;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // A negative index from indexOf means the key is absent.
        return this.map.indexOf(obj) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new MapIterator(this.map, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        IndexedMap mapBase = this.map;
        int indexOf = mapBase.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        mapBase.removeAt(indexOf);
        return true;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        IndexedMap mapBase = this.map;
        int size = mapBase.count;
        boolean z = false;
        // After a removal, both the index and the bound step back by one, so the same index is
        // checked again and the loop stops at the reduced count. For example, with 5 keys and a
        // match at index 2, the next pass checks index 2 again against a bound of 4.
        for (int i3 = 0; i3 < size; i3++) {
            if (collection.contains(mapBase.keyAt(i3))) {
                mapBase.removeAt(i3);
                i3--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection elements) {
        IndexedMap mapBase = this.map;
        int size = mapBase.count;
        boolean z = false;
        for (int i2 = 0; i2 < size; i2++) {
            // Same walk as removeAll with the test inverted: keys missing from elements are the
            // ones removed.
            if (!elements.contains(mapBase.keyAt(i2))) {
                mapBase.removeAt(i2);
                i2--;
                size--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.count;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        int length;
        IndexedMap mapBase = this.map;
        int size = mapBase.count;
        // An array that is too small is replaced by a new one of the same component type, sized to
        // count. Otherwise the caller's array is filled in place.
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            objArr[i] = mapBase.keyAt(i);
        }
        length = objArr.length;
        // When the array has spare room, the slot right after the last key is set to null, as
        // Collection.toArray(T[]) specifies. For example, 3 keys in a length-5 array leave index 3
        // null and index 4 untouched.
        if (length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        IndexedMap mapBase = this.map;
        int size = mapBase.count;
        Object[] objArr = new Object[size];
        for (int i = 0; i < size; i++) {
            objArr[i] = mapBase.keyAt(i);
        }
        return objArr;
    }
}
