/*
 * Continuation whose result is acted on at most once, using an atomic decision field that is read
 * and swapped through decisionUpdater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeOnceContinuation extends ContinuationBase {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(
        ResumeOnceContinuation.class, "_decision$volatile"
    );
    private volatile int _decision$volatile;

    @Override
    public void resumeWith(Object result) {
        resumeInternal(result);
    }

    public ResumeOnceContinuation(t30 delegate, ExecutionContext context) {
        super(delegate, context);
    }

    @Override
    public void resumeInternal(Object result) {
        // Decision 0 is swapped to 2 and the call returns without dispatching. Decision 1 passes
        // the result to the intercepted continuation, and any other value reports a repeated
        // resume. A failed compareAndSet means another thread changed the field, so the loop reads
        // it again.
        while (true) {
            int current = decisionUpdater.get(ResumeOnceContinuation.this);
            if (current == 0) {
                if (decisionUpdater.compareAndSet(ResumeOnceContinuation.this, 0, 2)) return;
            } else if (current == 1) {
                wd0.a(
                    ContinuationRef.intercepted(continuation), ContinuationRef.resultOf(result)
                );
                return;
            } else {
                Logger.report("Already resumed");
                return;
            }
        }
    }
}
