/*
 * Resumption state for SuspendableOwner.collect: invokeSuspend stores the result, sets the sign
 * bit of label, and calls collect again with this continuation and a null first argument.
 */
package unnamed;

public final class SuspendableCallContinuation extends ContinuationImpl2 {
    public int label;
    public Object savedValue;
    public Object resultValue;
    public final SuspendableOwner owner;
    public Storage flow;

    public SuspendableCallContinuation(SuspendableOwner suspendableOwner, ContinuationImpl2 continuation) {
        super(continuation);
        owner = suspendableOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        resultValue = obj;
        label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
