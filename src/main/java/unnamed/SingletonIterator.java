/*
 * A read-only iterator that yields one value exactly once. After that, hasNext is false and next
 * reports that no element is left.
 */
package unnamed;

public final class SingletonIterator extends ReadOnlyIterator {
    public boolean consumed;
    public final Object value;

    public SingletonIterator(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            // The flag is set before returning, so a null value is still yielded exactly once.
            this.consumed = true;
            return this.value;
        }
        Logger.throwNoSuchElement();
        return null;
    }
}
