package com.cyvalor.puzzlealarmclock;

import android.app.Application;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BatchLimit;
import unnamed.ComponentSupplier;
import unnamed.Initializer;
import unnamed.ServiceGraph;

/**
 * Base class for maintaining global application state.
 */
public class PuzzleAlarmClockApplication extends Application implements GeneratedComponentManager<Object>, Configuration.Provider {

    /**
     * Holder of the generated component.
     */
    public final ApplicationComponentManager component = new ApplicationComponentManager(new ComponentSupplier(this, 19));

    /**
     * Flag indicating whether dependencies have been injected.
     */
    public boolean isInjected = false;
    /**
     * Work scheduler built from the registered workers.
     */
    public HiltWorkerFactory workManager;
    /**
     * Initializers for application components.
     */
    public ImmutableSet<Initializer> appInitializers;

    /**
     * Retrieves the component instance.
     */
    @Override
    public final Object generatedComponent() {
        return this.component.generatedComponent();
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
            // is its provider, filled in on the next line. The worker map holds that single pair.
            Object[] taggedWorkers = new Object[2];
            taggedWorkers[0] = "com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker";
            ServiceGraph activityComponent = (ServiceGraph) this.generatedComponent();
            taggedWorkers[1] = activityComponent.lambdaProvider41;
            this.workManager = WorkerFactoryModule_ProvideFactoryFactory.provideFactory((Map) ImmutableMap.of(taggedWorkers[0], taggedWorkers[1]));
            Initializer appStart = (Initializer) activityComponent.provider40.get();
            Initializer adMob = (Initializer) activityComponent.provider32.get();
            this.appInitializers = ImmutableSet.of(appStart, adMob);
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
            ImmutableSet<Initializer> appInitializers = this.appInitializers;
            if (appInitializers != null) {
                // Each initializer runs synchronously on the main thread inside onCreate, in the
                // order of their priorities.
                for (Initializer initializer : (List<Initializer>) CollectionsKt.sortedWith(appInitializers, new BatchLimit(10))) {
                    initializer.initialize();
                }
            } else {
                // appInitializers is null only if injection never assigned it. The branch cannot
                // fall through: if the helper returns, throw null raises a NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("appInitializers");
                throw null;
            }
        }

    }

    /**
     * WorkManager's configuration: its workers come from the injected worker factory.
     */
    @Override
    public final Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(this.workManager).build();
    }
}
