/*
 * Moves a lifecycle to an event's target state around one observer callback.
 */
package unnamed;

public final class LifecycleEventHandler {
    public LifecycleState currentState;
    public StateObserver observer;

    public final void handleLifecycleEvent(LifecycleSource source, LifecycleEvent event) {
        LifecycleState targetState = event.targetState();
        LifecycleState state = this.currentState;
        state.getClass();
        // When the target ranks below the current state, the observer already sees the target;
        // otherwise it sees the old state. Afterwards currentState is always the target.
        if (targetState.compareTo(state) < 0) {
            state = targetState;
        }
        this.currentState = state;
        this.observer.onStateChanged(source, event);
        this.currentState = targetState;
    }
}
