package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragmentBase<T extends FragmentModel, K extends ViewBinding> extends BindingFragment<T, K> implements ComponentProvider {

    public AppContext componentManager;
    public boolean needsContextFix;
    public volatile ComponentHolder componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;


    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile holder is published fully built, and the second
        // check under the lock stops two threads from each creating one.
        if (this.componentHolder == null) {
            Object object = this.componentLock;

            synchronized(object) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ComponentHolder(this);
                }
            }
        }

        return componentHolder.generatedComponent();
    }


    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and needsContextFix is false; otherwise
        // it returns the wrapping context, built on first use.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        } else {
            initComponentManager();
            return componentManager;
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        AppContext current = componentManager;

        // A second attach must unwrap to the same activity, so a fragment reattached to a
        // different activity fails this check.
        Preconditions.checkState(current == null || ComponentHolder.unwrapActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initComponentManager();
        injectIfNeeded();
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper context, so inflated views get a context tied to
        // this fragment.
        return inflater.cloneInContext(new AppContext(inflater, this));
    }

    public final void initComponentManager() {
        // Built once from the first base context; needsContextFix is computed from that same
        // context.
        if (this.componentManager == null) {
            this.componentManager = new AppContext(super.getContext(), this);
            this.needsContextFix = DensityUnits.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set before injecting, so a second attach through either onAttach overload does not
            // inject again. The casts require this to be a MainFragment and the component a
            // FragmentComponentImpl.
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            MainFragment fragment = (MainFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            AppComponentImpl appComponent = component.appComponent;
            fragment.controller = new MainController(
                    (AnalyticsService) appComponent.analyticsServiceProvider.get(),
                    (UserSettings) appComponent.userSettingsProvider.get(),
                    (AlarmDatabase) appComponent.alarmDatabaseProvider.get(),
                    (TimeFormatter) appComponent.timeFormatterProvider.get(),
                    (NotificationHelper) appComponent.notificationHelperProvider.get(),
                    (BillingManager) appComponent.billingManagerProvider.get(),
                    (AlarmScheduler) appComponent.alarmSchedulerProvider.get(),
                    (CrashReporter) appComponent.crashReporterProvider.get());
            fragment.router = new ScreenRouter(new RouteSource((ActivityTracker) component.appComponent.activityTrackerProvider.get()));
            fragment.crashReporter = (CrashReporter) appComponent.crashReporterProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Both steps are guarded and run at most once, so calling this alongside the Activity
        // overload is harmless.
        super.onAttach(context);
        initComponentManager();
        injectIfNeeded();
    }
}
