/*
 * Continuation step that saves the value it is resumed with and sets the sign bit of label before
 * handing itself back to the owner's continueWith. Whatever continueWith returns is passed on as
 * the result.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SuspendContinuation extends ContinuationBase {

    public SuspendContinuation(@NonNull SuspendOwner suspendOwner, ContinuationBase continuation) {
        super(continuation);
        owner = suspendOwner;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        label |= Integer.MIN_VALUE;
        return owner.continueWith(this);
    }

    @NonNull
    public final SuspendOwner owner;
    @Nullable
    public Object result;
    public int label;
}
