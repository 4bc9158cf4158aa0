/*
 * A continuation bound to a child job. When a parent asks for the exception to report, it returns
 * the child's non-null root cause first, then the cause of a uy state, and otherwise the parent's
 * cancellation exception.
 */
package unnamed;

public final class AwaitContinuation extends as {
    public final AbstractJob child;

    public AwaitContinuation(Continuation2 completion, AbstractJob child) {
        super(1, completion);
        this.child = child;
    }

    @Override
    public final Throwable getException(AbstractJob parent) {
        AbstractJob job = this.child;
        // The state is read once, so both checks below look at the same state.
        Object state = AbstractJob.stateUpdater.get(job);
        if (state instanceof pc1) {
            Throwable cause = ((pc1) state).rootCause();
            if (cause != null) {
                return cause;
            }
        }
        return state instanceof uy ? ((uy) state).cause : parent.getCancellationException();
    }

    @Override
    public final String getName() {
        return "AwaitContinuation";
    }
}
