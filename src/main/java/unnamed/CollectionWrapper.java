/*
 * Implements java.util.Collection by switching every call on an int kind fixed at construction.
 * Kind 0 comes from the no-argument constructor and wraps a mutable HashedObjectSet. Kind 1 comes
 * from the second constructor and wraps a ReadOnlyObjectSet that the caller supplies. Each method
 * casts delegate to the type that matches kind, so the two fields must stay paired. In kind 1
 * every mutating method throws UnsupportedOperationException, and addAll and removeIf throw in
 * both kinds. Iteration and toArray go through this wrapper rather than straight to the delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

public final class CollectionWrapper implements Collection, ListIteratorBase {
    /**
     * Only 0 and 1 are ever assigned. Any other value would take the default branches, which cast
     * delegate to ReadOnlyObjectSet.
     */
    public final int kind;
    public final Object delegate;

    public CollectionWrapper() {
        this.kind = 0;
        // Reads the defaults holder before the backing set is created.
        int sentinel = SetDefaults.sentinel;
        this.delegate = new HashedObjectSet(6);
    }

    @Override public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).add(obj);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Bulk adding is refused even for the mutable kind 0, so callers must add elements one at a
     * time through add.
     */
    @Override public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override public final void clear() {
        switch (this.kind) {
            case 0:
                ((HashedObjectSet) this.delegate).clear();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).contains(obj);
            default:
                return ((ReadOnlyObjectSet) this.delegate).contains(obj);
        }
    }

    /**
     * Both branches stop at the first element that is missing. An empty argument returns true,
     * through the loop never running in kind 0 and through the explicit isEmpty shortcut in kind
     * 1.
     */
    @Override public final boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                for (Object obj : collection) {
                    if (!((HashedObjectSet) this.delegate).contains(obj)) {
                        return false;
                    }
                }
                return true;
            default:
                // getClass is called only for its side effect: a null argument fails here with
                // NullPointerException before anything is read.
                collection.getClass();
                Collection collection2 = collection;
                if (collection2.isEmpty()) {
                    return true;
                }
                for (Object obj2 : collection2) {
                    if (!((ReadOnlyObjectSet) this.delegate).contains(obj2)) {
                        return false;
                    }
                }
                return true;
        }
    }

    @Override public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                // The mutable set is empty exactly when its size field is 0. No method call is
                // made.
                return ((HashedObjectSet) this.delegate).size == 0;
            default:
                return ((ReadOnlyObjectSet) this.delegate).isEmpty();
        }
    }

    @Override public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Kind 0 walks the hash set through a cursor. Kind 1 builds a SequenceBlock over
                // this wrapper and turns it into an iterator driven by
                // AlarmPuzzleUtils.newCoroutineFor.
                return new ObjectSetIterator(new ObjectSetCursor((HashedObjectSet) this.delegate));
            default:
                return AlarmPuzzleUtils.newCoroutineFor(new SequenceBlock(this, null, 3));
        }
    }

    @Override public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).remove(obj);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).removeAll(collection);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /**
     * Both kinds throw, so the Collection default that removes matching elements through the
     * iterator is never reached.
     */
    @Override public final boolean removeIf(Predicate predicate) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).retainAll(collection);
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override public final int size() {
        switch (this.kind) {
            case 0:
                return ((HashedObjectSet) this.delegate).size;
            default:
                return ((ReadOnlyObjectSet) this.delegate).size;
        }
    }

    /**
     * Both branches pass this wrapper rather than the delegate, so the copy sees the elements
     * through this class's own iterator and size.
     */
    @Override public final Object[] toArray() {
        switch (this.kind) {
            case 0:
                return CollectionHelpers.copyToArray(this);
            default:
                return CollectionHelpers.copyToArray(this);
        }
    }

    @Override public final Object[] toArray(Object[] objArr) {
        switch (this.kind) {
            case 0:
                return CollectionHelpers.copyToTypedArray(this, objArr);
            default:
                // Only kind 1 checks for a null target array up front. Kind 0 hands it straight to
                // the helper.
                objArr.getClass();
                return CollectionHelpers.copyToTypedArray(this, objArr);
        }
    }

    /**
     * Builds the read-only kind. A null set fails at once with NullPointerException through
     * getClass instead of failing on first use.
     */
    public CollectionWrapper(ReadOnlyObjectSet readOnlySet) {
        this.kind = 1;
        readOnlySet.getClass();
        this.delegate = readOnlySet;
    }
}
