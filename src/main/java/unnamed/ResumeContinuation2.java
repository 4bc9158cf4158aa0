/*
 * Holds the suspended state of DataSource.load, including the pending session. invokeSuspend
 * records the result, sets bit 31 of label and re-enters load with this frame.
 */
package unnamed;

public final class ResumeContinuation2 extends InterceptedContinuation {
    public final DataSource owner;

    public Object result;

    public int label;

    public ActionFlow pendingSession;

    public ResumeContinuation2(DataSource owner, InterceptedContinuation frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= (1 << 31);

        return owner.load(null, this);
    }
}
