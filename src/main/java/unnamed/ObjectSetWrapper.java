/*
 * Exposes an ObjectHashSet as a java.util.Set. source and set hold the same instance: queries read
 * from source and mutations write to set, so changes go straight into the wrapped set. Bulk
 * methods report a change by comparing the set's size before and after.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ObjectSetWrapper implements SetMarker, Set, ListIteratorBase {

  public final ObjectHashSet source;

  public final ObjectHashSet set;

  public ObjectSetWrapper(ObjectHashSet source) {
    this.source = source;
    this.set = source;
  }

  public boolean add(Object element) {
    return set.add(element);
  }

  public boolean addAll(Collection collection) {
    ObjectHashSet set = this.set;
    int previousSize = set.size;

    for (Object o : collection) {
      set.addElement(o);
    }
    return previousSize != set.size;
  }

  public void clear() {
    set.clear();
  }

  public boolean contains(Object element) {
    return source.contains(element);
  }

  /**
   * An empty collection yields true.
   */
  public boolean containsAll(Collection collection) {
    Iterable elements = collection;

    boolean all;
    search:
    {
      for (Object element : elements) {
        if (!source.contains(element)) {
          all = false;
          break search;
        }
      }

      all = true;
    }

    return all;
  }

  /**
   * Only another ObjectSetWrapper of exactly this class can be equal, and then only if the wrapped
   * sets are equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      return other != null && ObjectSetWrapper.class == other.getClass() && source
          .equals(((ObjectSetWrapper) other).source);
    }
  }

  public int hashCode() {
    return source.hashCode();
  }

  public boolean isEmpty() {
    return source.isEmpty();
  }

  public Iterator iterator() {
    return new ObjectSetIterator(this);
  }

  public boolean remove(Object element) {
    return set.remove(element);
  }

  public boolean removeAll(Collection collection) {
    Iterable elements = (Iterable) collection;
    ObjectHashSet set = this.set;
    int previousSize = set.size;

    for (Object o : elements) {
      set.removeElement(o);
    }
    return previousSize != set.size;
  }

  public boolean retainAll(Collection collection) {
    ObjectHashSet set = this.set;
    Object[] keys = set.elements;
    int previousSize = set.size;
    long[] metadata = set.metadata;
    // metadata holds one long per group of eight slots; lastIndex is the last group scanned.
    int lastIndex = metadata.length - 2;
    if (lastIndex >= 0) {
      int groupIndex = 0;

      while (true) {
        long slots = metadata[groupIndex];
        // Each metadata long holds 8 slot bytes; a byte below 0x80 marks a full slot.
        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
          // bitRange is 8 for every group before lastIndex and 7 for the last: with groupIndex 2
          // and lastIndex 3, ~(-1) >>> 31 is 0; with both 3, ~0 >>> 31 is 1.
          int bitRange = 8 - (~(groupIndex - lastIndex) >>> 31);

          for (int slot = 0; slot < bitRange; slot++) {
            if ((0xffL & slots) < 128L) {
              // Slot k of group g maps to element index g*8+k, so group 2, slot 5 is index 21.
              int index = (groupIndex << 3) + slot;
              // Elements absent from the collection are removed in place while the scan goes on.
              if (!CollectionFirst.contains((Iterable) collection, keys[index])) {
                set.removeElementAt(index);
              }
            }

            slots >>= 8;
          }

          // A range below 8 occurs only on the last group, so the scan ends there.
          if (bitRange != 8) {
            break;
          }
        }

        if (groupIndex == lastIndex) {
          break;
        }

        groupIndex++;
      }
    }
    return previousSize != set.size;
  }

  public int size() {
    return source.size;
  }

  public Object[] toArray(Object[] array) {
    return CollectionArrays.copyToTypedArray(this, array);
  }

  public String toString() {
    return source.toString();
  }

  public Object[] toArray() {
    return CollectionArrays.copyToArray(this);
  }
}
