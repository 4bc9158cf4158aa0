/*
 * Holds owner, waiter, continuation and result so that k can pass the result onward through
 * owner.V or else complete the owner.
 */
package unnamed;

public final class ResumeCancelHandler extends lc1 {
    public final vc1 owner;
    public final pc1 waiter;
    public final gv continuation;
    public final Object result;

    public ResumeCancelHandler(final vc1 owner, final pc1 waiter, final gv continuation, final Object result) {
        super();
        this.owner = owner;
        this.waiter = waiter;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final boolean j() {
        return false;
    }

    // Hands over to the next handle if possible; otherwise retries once and then completes the owner.
    @Override
    public final void k(final Throwable t) {
        final gv continuation = this.continuation;
        final gv next = vc1.L(continuation);
        // A null from vc1.L or a false from V leads to one call on waiter.a.d with fk1(2) and a
        // second lookup.
        if (next == null || !this.owner.V(this.waiter, next, this.result)) {
            this.waiter.a.d(new fk1(2), 2);
            final gv retry = vc1.L(continuation);
            if (retry == null || !this.owner.V(this.waiter, retry, this.result)) {
                // Reached only when both attempts fail; owner.w builds the value given to owner.m.
                this.owner.m(this.owner.w(this.waiter, this.result));
            }
        }
    }
}
