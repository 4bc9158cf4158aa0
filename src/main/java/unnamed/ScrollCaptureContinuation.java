/*
 * Saved state for a suspended ScrollCaptureHandler.capture call. Its fields carry values between
 * suspensions, and invokeSuspend resumes by calling capture again with this object.
 */
package unnamed;

import android.view.ScrollCaptureSession;

public final class ScrollCaptureContinuation extends ContinuationImpl2 {
    public int flags;
    public Object result;
    public final ScrollCaptureHandler owner;
    public StateHolder stateHolder;
    public ScrollCaptureSession session;
    public int index;
    public int count;

    public ScrollCaptureContinuation(ScrollCaptureHandler saga, ContinuationImpl2 continuation) {
        super(continuation);
        this.owner = saga;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of flags is set before re-entering, and the null arguments leave the call
        // to use the state kept in these fields.
        this.flags |= Integer.MIN_VALUE;
        return ScrollCaptureHandler.capture(this.owner, null, null, this);
    }
}
