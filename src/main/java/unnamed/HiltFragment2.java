/*
 * Fragment base that builds its dependency component lazily, wraps its context once and injects
 * itself once on attach. getComponent creates the ActivityComponentManager under a lock.
 * ensureContext creates the AppContext wrapper that getContext and the layout inflater use. inject
 * reads providers from the component's graph and sets a FragmentInjector on this fragment, which
 * must be a FragmentHost.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment2<T extends Presenter2, K extends ViewBinding> extends BaseFragment<T, K>
        implements ComponentProvider {
    /**
     * volatile so the double-checked creation in getComponent publishes a fully built manager to
     * other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;
    public AppContext componentContext;
    public boolean wasAttached;

    @Override
    public final Object getComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned only when the superclass has no context and wasAttached is false.
        if (super.getContext() == null && !wasAttached) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return LazyKt.provideDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach is allowed only with the activity that the existing wrapped context
        // resolves to.
        Preconditions.checkState(
                componentContext == null
                        || ActivityComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        // Both onAttach overloads call inject, and the injected flag limits injection to one time.
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final var superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into an AppContext gives inflated views the wrapped context.
        return superInflater.cloneInContext(
                new AppContext(superInflater, this));
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = new AppContext(super.getContext(), this);
            wasAttached = DensityUnits.checkContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            ComponentEntryPoint entryPoint = (ComponentEntryPoint) getComponent();
            // This cast throws unless the concrete fragment is a FragmentHost.
            FragmentHost host = (FragmentHost)this;
            ApplicationComponent applicationComponent = (ApplicationComponent) entryPoint;
            ComponentGraph graph = applicationComponent.graph;
            host.injector = new FragmentInjector((FragmentService) graph.provider39.get(), (AlarmAnalytics) graph.provider16.get(), (AppService) graph.provider2.get());
        }
    }
}
