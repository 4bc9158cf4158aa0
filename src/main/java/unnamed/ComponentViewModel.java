/*
 * A view model that holds a component and a handle; when cleared it runs the base clearing first,
 * then looks up the entry point from the component and clears the lifecycle object it holds.
 */
package unnamed;

public final class ComponentViewModel extends ScopedViewModel {

    public final RetainedComponent componentManager;

    public final StateHandle handle;

    @Override
    public final void onCleared() {
        super.onCleared();
        ((ClearableLifecycle) ((RetainedComponent) (ComponentEntryPoint) SupportUtils.lookup(
                this.componentManager,
                ComponentEntryPoint.class
        )).lifecycle.get()).clear();
    }

    public ComponentViewModel(RetainedComponent componentManager, StateHandle handle) {
        super();
        this.componentManager = componentManager;
        this.handle = handle;
    }
}
