/*
 * Holds a WrappedDelegate, and the getClass() call in the constructor throws NullPointerException
 * for a null delegate.
 */
package unnamed;

public final class NullCheckedWrapper {
    public final WrappedDelegate delegate;

    public NullCheckedWrapper(WrappedDelegate delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }
}
