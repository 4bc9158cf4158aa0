/*
 * Base for Hilt-injected fragments. It lazily builds one FragmentComponentManager, wraps the
 * context and layout inflater for this fragment, and injects dependencies once. Both onAttach
 * overloads call initComponentManager and then injectIfNeeded, which reads the component through
 * generatedComponent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.InstanceFactory;

public abstract class HiltFragmentBase<T extends Presenter2, K extends ViewBinding> extends BindingFragment<T, K> implements GeneratedComponentManager<Object> {

    /**
     * Wrapper around the host context. It is created once by initComponentManager and returned by
     * getContext.
     */
    public ContextWrapper componentManager;
    public boolean needsContextFix;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check keeps two threads from each creating a manager.
        if (this.componentHolder == null) {
            Object object = this.componentLock;

            synchronized(object) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }

        return componentHolder.generatedComponent();
    }


    @Override
    public final Context getContext() {
        // With no host context, null is returned unless the flag set in initComponentManager is
        // true. Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        } else {
            initComponentManager();
            return componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper current = componentManager;

        // A wrapper left from an earlier attach must belong to this same activity, or the
        // precondition fails.
        Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentManager();
        injectIfNeeded();
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper built for this fragment, so the views it inflates see
        // that wrapper instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the unwrapped host context, and both fields are set only on
            // the first call.
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Runs once per instance, because injected is set before the work, so a later onAttach skips
     * it. The cast requires this to be a MainFragment. The method builds the presenter from nine
     * graph providers, gives the adapter factory provider32 itself rather than its value, and
     * stores provider10's crash reporter as injector.
     */
    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
            MainFragment fragment = (MainFragment) this;
            ServiceGraph graph = component.graph;
            fragment.mainPresenter = new AlarmSetupPresenter(
                    (AlarmInteractor) graph.provider2.get(),
                    (SessionHolder) graph.provider18.get(),
                    (GameRepository) graph.provider43.get(),
                    (PowerUpFactory) graph.provider44.get(),
                    (TipInteractor) graph.provider23.get(),
                    (AlarmNavigator) graph.provider39.get(),
                    (ApplicationInteractor) graph.provider34.get(),
                    (AlarmAnalytics) graph.provider16.get(),
                    (CrashReporter) graph.provider10.get());
            fragment.mainAdapterFactory = new EditAlarmAdapterFactory(graph.provider32);
            fragment.injector = (CrashReporter) graph.provider10.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectIfNeeded();
    }
}
