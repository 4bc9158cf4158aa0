/*
 * Bridges an Android OutcomeReceiver callback to a coroutine continuation and resumes it at most
 * once. The inherited boolean starts false, and whichever of onResult or onError first flips it
 * with compareAndSet resumes the continuation. Errors are wrapped by ResultUtils.failure, later
 * calls are ignored, and toString reports the flag.
 */
package unnamed;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final CancellableContinuation continuation;

    public ContinuationReceiver(CancellableContinuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(Throwable error) {
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(ResultUtils.failure(error));
        }

    }

    @Override
    public final void onResult(Object result) {
        if (this.compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }

    }

    @Override
    public final String toString() {
        boolean received = this.get();
        return "ContinuationOutcomeReceiver(outcomeReceived = " + received + ')';
    }
}
