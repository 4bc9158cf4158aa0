/*
 * Exposes the keys of an IndexedMap as a live Set view. Lookups, removals and clear go straight to
 * the map, while adding through the view always throws UnsupportedOperationException. Size,
 * iteration, hashing and array conversion read the map's count and keyAt positions, so changes to
 * the map show immediately.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetWrapper implements Set {
    public final IndexedMap bindingHandler;

    public MapKeySetWrapper(IndexedMap map) {
        this.bindingHandler = map;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.bindingHandler.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.bindingHandler.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.bindingHandler.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        IndexedMap map = this.bindingHandler;
        // Equal to any Set of the same size that contains every key. A set that throws
        // NullPointerException or ClassCastException while being probed counts as unequal instead
        // of failing.
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (map.count == set.size() && map.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {}
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        IndexedMapBase map = this.bindingHandler;
        int i = 0;
        // Sums the key hash codes, counting null as 0, which is the Set contract's hash, so it
        // matches other Sets holding the same keys.
        for (int i2 = map.count - 1; -1 < i2; i2--) {
            Object key = map.keyAt(i2);
            i += key != null ? key.hashCode() : 0;
        }
        return i;
    }

    @Override
    public final boolean isEmpty() {
        return this.bindingHandler.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedMapIterator(this.bindingHandler, 0);
    }

    @Override
    public final boolean remove(Object obj) {
        IndexedMapBase map = this.bindingHandler;
        // Removes through the map's index, so the key's value goes too. A missing key returns
        // false and leaves the map unchanged.
        int index = map.indexOfKey(obj);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.bindingHandler.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.bindingHandler.retainAllKeys(collection);
    }

    @Override
    public final int size() {
        return this.bindingHandler.count;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        IndexedMapBase map = this.bindingHandler;
        int i = map.count;
        // Follows the Collection.toArray contract: a too-small array is replaced by a new one of
        // the same component type, and a larger one gets null right after the keys. For example,
        // three keys in a length-5 array fill indices 0 to 2 and set index 3 to null.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = map.keyAt(i2);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }

    @Override
    public final Object[] toArray() {
        IndexedMapBase map = this.bindingHandler;
        int i = map.count;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = map.keyAt(i2);
        }
        return objArr;
    }
}
