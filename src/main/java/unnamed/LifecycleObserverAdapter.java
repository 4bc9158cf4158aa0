/*
 * Lifecycle observer whose mode picks its job. Mode 0 moves a LifecycleOwnerImpl's currentState to
 * the event's target state and syncs it. Any other mode sets a ForegroundTracker's started flag to
 * true on ON_START and false on ON_STOP, ignoring other events.
 */
package unnamed;

public final class LifecycleObserverAdapter implements LifecycleObserver2 {
    public final int mode;
    public final Object target;

    public LifecycleObserverAdapter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent lifecycleEvent) {
        Object obj = target;
        switch (mode) {
            case 0:
                // target must be the type the mode expects, or the cast throws ClassCastException.
                LifecycleOwnerImpl lifecycleOwnerImpl = (LifecycleOwnerImpl) obj;
                lifecycleOwnerImpl.currentState = lifecycleEvent.getTargetState();
                lifecycleOwnerImpl.syncState();
                return;
            default:
                ForegroundTracker tracker = (ForegroundTracker) obj;

                if (lifecycleEvent != LifecycleEvent.ON_START) {
                    if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                        tracker.started = false;
                        return;
                    }
                    return;
                }
                tracker.started = true;
                return;
        }
    }
}
