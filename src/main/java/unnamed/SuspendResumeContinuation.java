/*
 * Continuation that re-enters owner.resumeCollect. invokeSuspend saves the result and sets the
 * sign bit of label to mark the call as a resume.
 */
package unnamed;

public final class SuspendResumeContinuation extends InterceptedContinuation {

    public final StateFlowOwner owner;
    public Object result;
    public int label;
    public ValueCollector flowCollector;
    public MutableStateHolder state;

    public SuspendResumeContinuation(StateFlowOwner owner, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return owner.resumeCollect(this);
    }
}
