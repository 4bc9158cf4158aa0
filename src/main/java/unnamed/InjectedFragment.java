package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * A base fragment class for injected fragments.
 */
public abstract class InjectedFragment<T extends ScreenPresenter, K extends ViewBinding> extends BaseBindingFragment<T, K> implements ComponentProvider {

    /**
     * The fragment's injection context wrapper.
     */
    public AppContext contextWrapper;

    /**
     * Whether the context wrapper is returned even when the fragment has no
     * context of its own.
     */
    public boolean contextInitialized;

    public final Object componentLock = new Object();
    public volatile FragmentComponentHolder componentManager;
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
                    componentManager = new FragmentComponentHolder(this);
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
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideDefaultFactory(this, super.getDefaultViewModelProviderFactory());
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

        AppContext wrapper = this.contextWrapper;

        // A second attach to a different activity would keep a wrapper around the old one, so it
        // fails this check instead.
        Preconditions.checkState(
                wrapper == null || FragmentComponentHolder.findActivity(wrapper) == activity,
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
        return inflater.cloneInContext(new AppContext(inflater, this));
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
            contextWrapper = new AppContext(
                    super.getContext(),
                    this
            );

            // contextInitialized is taken once, from the first context seen, because the wrapper
            // is only built once.
            contextInitialized = DensityUnits.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the fragment dependencies.
     */
    public final void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call does nothing.
            injected = true;
            PowerUpPopupFragmentInjector component = (PowerUpPopupFragmentInjector) generatedComponent();
            // The cast throws unless this is a PowerUpPopupFragment. Its presenter gets the four
            // singletons below.
            PowerUpPopupFragment fragment = (PowerUpPopupFragment) this;
            FragmentComponentImpl componentImpl = (FragmentComponentImpl) component;
            SingletonComponentImpl singleton = componentImpl.singletonComponent;
            fragment.presenter = new PowerUpPopupPresenter(
                    (PowerUpRepository) singleton.powerUpRepositoryProvider.get(),
                    (DispatcherSource) singleton.dispatcherSourceProvider.get(),
                    (PurchaseManager) singleton.purchaseManagerProvider.get(),
                    (CrashReporter) singleton.crashReporterProvider.get());
        }
    }
}
