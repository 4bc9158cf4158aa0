/*
 * Key that wraps a KeyValue. d creates a new TypedEntry holding that value, e writes the value
 * into an existing TypedEntry, and equality and hashing depend only on the wrapped value.
 */
package unnamed;

final class TypedKey extends xt1 {
    public final KeyValue value;

    public TypedKey(KeyValue value) {
        this.value = value;
    }

    @Override
    public final tt1 d() {
        TypedEntry entry = new TypedEntry();
        entry.value = this.value;
        return entry;
    }

    /**
     * The element must be a TypedEntry, or the cast throws ClassCastException. Its previous value
     * is overwritten.
     */
    @Override
    public final void e(tt1 element) {
        ((TypedEntry) element).value = this.value;
    }

    @Override
    public final boolean equals(Object other) {
        TypedKey x;
        if (other instanceof TypedKey) {
            x = (TypedKey) other;
        } else {
            x = null;
        }
        // A null or non-TypedKey argument gives false. Otherwise the values are compared with
        // Objects2.areEqual.
        if (x == null) {
            return false;
        }
        return Objects2.areEqual(this.value, x.value);
    }

    /**
     * Delegates to the wrapped value, so equal keys share a hash code. It requires a non-null
     * value.
     */
    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
