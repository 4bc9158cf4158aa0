/*
 * Holds the singleton graph and the saved-state holder for one retained activity scope, and
 * answers the lifecycle and builder entry points. Each builder stores the activity it is given,
 * and build passes it, together with this retained component, to ActivityComponentImpl.
 */
package unnamed;

import android.app.Activity;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The component that outlives configuration changes of one activity, and the builder of that
 * activity's component.
 */
public final class RetainedComponent implements GeneratedComponent, ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final ServiceGraph graph;
    public final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Created once per retained component, so every call of getActivityRetainedLifecycle returns
     * the same lifecycle object.
     */
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public RetainedComponent(ServiceGraph graph, SavedStateHandleHolder savedStateHandleHolder) {
        this.graph = graph;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.lifecycle;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each call returns a fresh builder with its own activity field; if build runs before
        // activity(...), the component receives null.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // RetainedComponent.this is the enclosing retained component, not the anonymous
                // builder.
                return new ActivityComponentImpl(RetainedComponent.this, this.activity);
            }
        };
    }
}
