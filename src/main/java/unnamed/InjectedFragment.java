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

/**
 * A base fragment class for injected fragments.
 */
public abstract class InjectedFragment<T extends Presenter2, K extends ViewBinding> extends BindingFragment<T, K> implements GeneratedComponentManager<Object> {

    /**
     * The fragment's injection context wrapper.
     */
    public ContextWrapper contextWrapper;

    /**
     * Whether the context wrapper is returned even when the fragment has no
     * context of its own.
     */
    public boolean contextInitialized;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    /**
     * Returns the generated component of the fragment.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked creation. volatile makes a holder published under the lock fully visible,
        // so only one holder is ever built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns the injection context wrapper for the fragment, or null when
     * the fragment has no context.
     *
     * @return The context to be returned.
     */
    @Override
    public final Context getContext() {
        // Before attach this returns null unless contextInitialized was set. Otherwise the wrapper
        // is built on first need.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initContext();
        return this.contextWrapper;
    }

    /**
     * Provides the default view model factory for the fragment.
     *
     * @return The view model factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called when this fragment is attached to an activity by the framework.
     * <p>
     * This method injects the fragment.
     *
     * @param activity The activity.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = this.contextWrapper;

        // A second attach to a different activity would keep a wrapper around the old one, so it
        // fails this check instead.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        );

        // Both onAttach overloads wrap first and then inject. The injected flag makes a repeated
        // inject a no-op.
        initContext();
        inject();
    }

    /**
     * A callback for the OnGetLayoutInflater event.
     * <p>
     * The returned inflater uses the injection context.
     *
     * @param saved A previous instance state.
     * @return The layout inflater for the expected context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle saved) {
        LayoutInflater inflater = super.onGetLayoutInflater(saved);
        // Views inflated here see the injection context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContext();
        inject();
    }

    /**
     * Sets up the injection context for this fragment.
     */
    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );

            // contextInitialized is taken once, from the first context seen, because the wrapper
            // is only built once.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the fragment dependencies.
     */
    public final void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call does nothing.
            injected = true;
            // The cast throws unless this is a PowerUpsFragment. Its presenter gets the four
            // singletons below.
            PowerUpsFragment fragment = (PowerUpsFragment) this;
            FragmentComponentImpl componentImpl = (FragmentComponentImpl) generatedComponent();
            ServiceGraph singleton = componentImpl.graph;
            fragment.powerUpsPresenter = new PowerUpPopupPresenter(
                    (SessionHolder) singleton.provider18.get(),
                    (PowerUpFactory) singleton.provider44.get(),
                    (AlarmNavigator) singleton.provider39.get(),
                    (CrashReporter) singleton.provider10.get());
        }
    }
}
