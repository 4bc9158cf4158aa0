/*
 * A continuation that re-enters SuspendingSource.run with itself, keeping the resumed value in
 * result.
 */
package unnamed;

/**
 * Continuation of a suspending call on a {@link SuspendingSource}.
 */
public final class ResumeContinuation extends InterceptedContinuation {

    public boolean isResuming;
    public AbstractObjectSlotTracker resultHolder;
    public Object result;
    public final SuspendingSource owner;
    public int label;

    public ResumeContinuation(SuspendingSource c, InterceptedContinuation continuation) {
        super(continuation);

        this.owner = c;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit; for example, label 1 becomes -2147483647.
        label |= Integer.MIN_VALUE;

        return owner.run(null, this);
    }
}
