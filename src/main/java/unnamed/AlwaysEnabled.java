/*
 * A Disposable whose isEnabled always returns true and whose dispose does nothing.
 */
package unnamed;

public final class AlwaysEnabled implements Disposable {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void dispose() {
    }
}
