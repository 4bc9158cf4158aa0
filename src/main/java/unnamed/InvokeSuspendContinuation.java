/*
 * Continuation that, on resumption, stores the result and re-enters RoundedDrawableKt.awaitClose2
 * with itself as the continuation.
 */
package unnamed;

public final class InvokeSuspendContinuation extends InterceptedContinuation {
    public InvokeSuspendContinuation(Continuation2 merger) {
        super(merger);
    }

    public Object result;
    public int stateLabel;
    public ProviderFunction collector;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on stateLabel before re-entry, after the result has been stored.
        stateLabel |= Integer.MIN_VALUE;
        return RoundedDrawableKt.awaitClose2(null, null, this);
    }
}
