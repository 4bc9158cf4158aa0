/*
 * A filter whose kind 0 treats ChildCancelledException as handled and hands any other throwable to
 * p; every other kind returns false.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancelFilter extends pt2 {
    public final int kind;

    public ChildCancelFilter(CoroutineContextChain coroutineContextChain, Continuation2 continuation2, int n) {
        super(continuation2, coroutineContextChain);
        kind = n;
    }

    @Override
    public final boolean filter(Throwable exception) {
        switch (kind) {
            case 0: {
                // A child's cancellation is reported as handled without reaching p.
                if (!(exception instanceof ChildCancelledException)) {
                    return p(exception);
                }
                return true;
            }
        }
        return false;
    }
}
