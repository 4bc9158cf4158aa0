package com.cyvalor.puzzlealarmclock;

import android.app.Application;

import java.util.List;

import unnamed.ApplicationEntry;
import unnamed.BatchLimit;
import unnamed.CollectionHelpers;
import unnamed.ComponentHolder;
import unnamed.ComponentProvider;
import unnamed.ComponentSupplier;
import unnamed.ConfigHolder;
import unnamed.EntryChecks;
import unnamed.ExecutorHolder;
import unnamed.Initializer;
import unnamed.InitializerList;
import unnamed.Objects2;
import unnamed.PrefsHolder;
import unnamed.Repository;
import unnamed.ServiceGraph;
import unnamed.StorageHolder;
import unnamed.ThreadPool;
import unnamed.WorkScheduler;
import unnamed.WorkerMap;

/**
 * Base class for maintaining global application state.
 */
public class PuzzleAlarmClockApplication extends Application implements ComponentProvider {

    /**
     * Holder of the generated component.
     */
    public final ComponentHolder component = new ComponentHolder(new ComponentSupplier(this, 19));

    /**
     * Flag indicating whether dependencies have been injected.
     */
    public boolean isInjected = false;
    /**
     * Work scheduler built from the registered workers.
     */
    public WorkScheduler workManager;
    /**
     * Initializers for application components.
     */
    public InitializerList appInitializers;

    /**
     * Retrieves the component instance.
     */
    @Override
    public final Object getComponent() {
        return this.component.get();
    }

    /**
     * Injects dependencies into the application.
     */
    public final void injectDependencies() {
        // Guarded by isInjected so that a repeated call neither rebuilds the worker map nor
        // replaces appInitializers. The flag is set before the graph is read.
        if (!this.isInjected) {
            this.isInjected = true;
            // taggedWorkers holds one key/value pair: index 0 is the worker class name and index 1
            // is its provider, filled in on the next line. WorkerMap.create(1, ...) reads that
            // single pair.
            Object[] taggedWorkers = new Object[2];
            taggedWorkers[0] = "com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker";
            ServiceGraph activityComponent = (ServiceGraph) (ApplicationEntry) this.getComponent();
            EntryChecks.checkEntryNotNull("com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker", taggedWorkers[1] = activityComponent.jobProvider);
            this.workManager = new WorkScheduler(WorkerMap.create(1, taggedWorkers, null));
            PrefsHolder defaultPreferences = (PrefsHolder) activityComponent.preferenceBinding.get();
            ConfigHolder configuration = (ConfigHolder) activityComponent.settings.get();
            ExecutorHolder appExecutors = (ExecutorHolder) activityComponent.mainExecutor.get();
            ThreadPool diskExecutor = (ThreadPool) activityComponent.diskExecutor.get();
            Repository alarmRepository = (Repository) activityComponent.dataSource.get();
            StorageHolder databaseInitializer = (StorageHolder) activityComponent.alarmRepositoryFactory.get();
            this.appInitializers = InitializerList.of(defaultPreferences, configuration, appExecutors, diskExecutor, alarmRepository, databaseInitializer, new Initializer[0]);
        }
        // super.onCreate() runs from here rather than from onCreate. It therefore runs after the
        // initializer list is built but before any initializer runs.
        super.onCreate();
    }

    /**
     * Injects dependencies and initializes the application.
     */
    @Override
    public final void onCreate() {
        this.injectDependencies();

        // Initializers run only in the main application process. Any other process of the app
        // still gets injection and super.onCreate(), but skips initialization.
        if (Application.getProcessName().equals("com.cyvalor.puzzlealarmclock")) {
            InitializerList appInitializers = this.appInitializers;
            if (appInitializers != null) {
                // Each initializer runs synchronously on the main thread inside onCreate, in the
                // order CollectionHelpers.orderedList returns.
                for (Initializer initializer : (List<Initializer>) CollectionHelpers.orderedList(new BatchLimit(10), appInitializers)) {
                    initializer.initialize();
                }
            } else {
                // appInitializers is null only if injection never assigned it. The branch cannot
                // fall through: if the helper returns, throw null raises a NullPointerException.
                Objects2.throwUninitializedProperty("appInitializers");
                throw null;
            }
        }

    }
}
