/*
 * Decides by kind whether a child's failure counts as a cancellation. Kind 0 accepts a
 * ChildCancelledException outright and passes any other throwable to cancelImpl; every other kind
 * always answers false.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancellationFilter extends ScopedCoroutine {

    public final int kind;

    public ChildCancellationFilter(ExecutionContext context, Continuation continuation, int i) {
        super(continuation, context);
        this.kind = i;
    }

    @Override // unnamed.ScopedCoroutine
    public final boolean isChildCancellation(Throwable th) {
        switch (this.kind) {
            case 0:
                if (th instanceof ChildCancelledException) {
                    return true;
                }
                return cancelImpl(th);
            default:
                return false;
        }
    }
}
