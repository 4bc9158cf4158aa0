/*
 * Subject that forwards onNext, onComplete and onError to one delegate, with kind recording which
 * constructor built it. The create factory and the BehaviorDelegate constructor give kind 0, where
 * the delegate is also passed to the base. The ErrorSink constructor gives kind 1: events go to a
 * SubjectImpl, and the base gets the sink wrapped in an ErrorSinkAdapter.
 */
package unnamed;

public final class SubjectWrapper extends SubjectBase {
    public final DelegateSink delegate;
    public final int kind;

    public SubjectWrapper(ErrorSink errorSink) {
        super(new ErrorSinkAdapter(errorSink, 5));
        this.kind = 1;
        this.delegate = new SubjectImpl(errorSink);
    }

    public static SubjectWrapper create() {
        BehaviorDelegate behaviorDelegate = new BehaviorDelegate();
        // The delegate's state is set to EMPTY before the wrapper is built, so it starts with no
        // value.
        behaviorDelegate.lazySet(BehaviorDelegate.EMPTY);
        return new SubjectWrapper(behaviorDelegate);
    }

    @Override
    public final void onNext(Object obj) {
        // The cast must match the delegate type set by the constructor for this kind.
        switch (this.kind) {
            case 0:
                ((BehaviorDelegate) this.delegate).onNext(obj);
                return;
            default:
                ((SubjectImpl) this.delegate).onNext(obj);
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                ((BehaviorDelegate) this.delegate).onComplete();
                return;
            default:
                ((SubjectImpl) this.delegate).onComplete();
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ((BehaviorDelegate) this.delegate).onError(th);
                return;
            default:
                ((SubjectImpl) this.delegate).onError(th);
                return;
        }
    }

    public SubjectWrapper(BehaviorDelegate behaviorDelegate) {
        super(behaviorDelegate);
        this.kind = 0;
        this.delegate = behaviorDelegate;
    }
}
