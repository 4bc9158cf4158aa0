package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment3<T extends BaseModel, K extends ViewBinding> extends BaseFragment<T, K> implements ComponentProvider {
    public AppContext componentContext;
    public boolean fragmentGetContextDisabled;
    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public final Object componentManagerLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager
        // without taking the lock.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attachment unless the context-disabled flag was set.
        if (super.getContext() == null && !this.fragmentGetContextDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideDefaultFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        AppContext appContext = this.componentContext;
        boolean sameContext = true;
        // A retained fragment re-attached to a different activity would keep a component tied to
        // the old one, so this fails the check.
        if (appContext != null && ComponentManager.contextOf(appContext) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the component-aware context instead of the plain one.
        return onGetLayoutInflater.cloneInContext(new AppContext(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapping context is built once per fragment instance and then reused.
        if (this.componentContext == null) {
            Context superContext = super.getContext();
            this.componentContext = new AppContext(superContext, this);
            this.fragmentGetContextDisabled = Actions2.isContextDisabled(super.getContext());
        }
    }

    public final void inject() {
        // Both onAttach overloads call this. The flag makes injection happen only once.
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent generated = (GeneratedComponent) generatedComponent();
            // Assumes the subclass is EditAlarmFragment. Any other subclass throws
            // ClassCastException.
            EditAlarmFragment editAlarmFragment = (EditAlarmFragment) this;
            AppComponent appComponent = (AppComponent) generated;
            ServiceGraph graph = appComponent.graph;
            editAlarmFragment.presenter = new AlarmEditPresenter((AlarmScheduler) graph.alarmSchedulerProvider.get(),
                    (ErrorHolder) graph.errorHolderProvider.get(), (TagRepository) graph.tagRepositoryProvider.get(),
                    (LaunchHelper) graph.launchHelperProvider.get(), (AlarmNavigator) graph.alarmNavigatorProvider.get(),
                    (CrashReporter) graph.crashReporterProvider.get());
            editAlarmFragment.adMobInitializer = (AdMobInitializer) graph.adMobInitializerProvider.get();
            editAlarmFragment.editAlarmAdapterFactory = new EditAlarmAdapterFactory(new ProviderWrapper((AdMobInitializer) appComponent.graph.adMobInitializerProvider.get()));
            editAlarmFragment.dependency = (CrashReporter) graph.crashReporterProvider.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
