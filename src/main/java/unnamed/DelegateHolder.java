/*
 * Base class that keeps its Function2 cast to DelegateFunction; any other argument type throws
 * ClassCastException.
 */
package unnamed;

public abstract class DelegateHolder {
    public final DelegateFunction delegate;

    public DelegateHolder(final Function2 delegate) {
        this.delegate = (DelegateFunction) delegate;
    }
}
