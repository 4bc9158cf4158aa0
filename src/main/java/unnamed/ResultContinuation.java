/*
 * Holds the state of a suspended AlarmRepository.query call. When resumed, it stores the result
 * and calls query again with itself, so the function can pick up from label.
 */
package unnamed;

public final class ResultContinuation extends InterceptedContinuation {
    public final AlarmRepository owner;
    public Object result;
    public ValueHolder state;
    public int label;

    public ResultContinuation(AlarmRepository alarmRepository, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = alarmRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as resumed before re-entering the suspending function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.query(null, false, this);
    }
}
