/*
 * Resumes a suspended FlowMapper.emit: it stores the resume value, sets the top bit of cst64new,
 * then calls emit again with null and itself as the continuation.
 */
package unnamed;

public final class FlowEmitContinuation extends Continuation2 {
    public Object appliercallback;
    public int cst64new;
    public final FlowMapper collector;

    public FlowEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.appliercallback = obj;
        this.cst64new |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
