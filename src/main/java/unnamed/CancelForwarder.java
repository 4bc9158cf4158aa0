/*
 * Bridges an Android CancellationSignal to a StateFlowHolder: when the signal fires, onCancel
 * cancels the holder with a null cause.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelForwarder implements CancellationSignal.OnCancelListener {
    public final StateFlowHolder cancellable;

    public CancelForwarder(StateFlowHolder cancellable) {
        this.cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        cancellable.cancel(null);
    }
}
