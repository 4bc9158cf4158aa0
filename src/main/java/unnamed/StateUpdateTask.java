/*
 * A Runnable that sets a boolean State owned by a StateOwner and notifies its observer only when
 * the value actually changes.
 */
package unnamed;

public final class StateUpdateTask implements Runnable {

    public final StateOwner owner;

    public final boolean value;

    public StateUpdateTask(StateOwner owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // Fails when run off the main thread, so this task must be posted to that thread.
        ThreadChecks.assertMainThread();
        State state = (State) this.owner.state;
        boolean previous = state.value;
        boolean value = this.value;
        state.value = value;
        if (previous != value) {
            ((ObserverNotifier) state.observer).notifyObservers(value);
        }
    }
}
