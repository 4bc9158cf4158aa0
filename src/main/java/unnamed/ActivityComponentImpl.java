/*
 * Holds the per-activity level of the dependency graph. It keeps the shared ServiceGraph, taken
 * from the retained component, together with the activity, and creates fragment components that
 * point back to it. Its view model factory carries an empty map and a builder that ignores the
 * settings it is given.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * One activity's component: it builds its fragments' components, and hands Hilt the view model
 * factory (the app has no Hilt view models, so the key set is empty).
 */
public final class ActivityComponentImpl implements GeneratedComponent, ActivityComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint {
    public final ServiceGraph graph;
    public final RetainedComponent retainedComponent;
    public final Activity activity;

    public ActivityComponentImpl(RetainedComponent retainedComponent, Activity activity) {
        // graph is read from the retained component, so activities built from the same retained
        // component share one ServiceGraph.
        this.graph = retainedComponent.graph;
        this.retainedComponent = retainedComponent;
        this.activity = activity;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // With an empty key map there are no Hilt view models to look up. The builder below
        // accepts the saved-state handle and the lifecycle without keeping them, and builds a
        // component with no bindings.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableMap.of(), new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelComponent() {
                };
            }
        });
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder. fragment must be set before build, or
        // FragmentComponentImpl receives null.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(ActivityComponentImpl.this, this.fragment);
            }
        };
    }
}
