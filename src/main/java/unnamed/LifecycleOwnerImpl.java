/*
 * Owns an xi1 registry and, in syncState, moves it to whichever of currentState and targetState
 * has the lower ordinal, so both public fields must be set before syncState is called.
 */
package unnamed;

public final class LifecycleOwnerImpl implements vi1 {
    public final xi1 registry = new xi1(this, true);
    public mi1 currentState;
    public mi1 targetState;

    public LifecycleOwnerImpl() {
        targetState = currentState = mi1.INITIALIZED;
    }

    public final void syncState() {
        mi1 destroyed = mi1.DESTROYED;
        mi1 current = this.currentState;
        // For example, if current has ordinal 2 and target has ordinal 4, the registry goes to
        // current's state.
        mi1 min = current.ordinal() < targetState.ordinal() ? current : targetState;
        xi1 lifecycleRegistry = registry;
        // A registry that never left INITIALIZED is not moved straight to DESTROYED.
        if (!(lifecycleRegistry.c == mi1.INITIALIZED && min == destroyed)) {
            lifecycleRegistry.g(min);
        }
    }

    @Override
    public final oi1 getLifecycle() {
        return registry;
    }
}
