/*
 * Declares the compare-and-set and plain-store operations that a FutureBase uses to update its
 * state, tail, value and waiter links.
 */
package unnamed;

public abstract class AtomicUpdater {

    public abstract boolean casState(FutureBase future, Waiter expect, Waiter update);

    public abstract boolean casTail(FutureBase future, Node expect, Node update);

    public abstract boolean casValue(FutureBase future, Object expect, Object update);

    public abstract void setNext(Waiter waiter, Waiter next);

    public abstract void setWaiter(Waiter waiter, Thread thread);
}
