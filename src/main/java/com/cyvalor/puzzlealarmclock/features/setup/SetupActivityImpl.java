/*
 * Hosts a setup screen by returning a new SetupView fragment from createFragment, and connects the
 * activity to Hilt. A callback is registered in the constructor for when the context becomes
 * available. The lazily built ActivityComponentManager backs both generatedComponent and the
 * saved-state holder that onCreate fills with creation extras. onDestroy clears those extras
 * again. The default view-model factory is wrapped by Hilt's activity factory.
 */
package com.cyvalor.puzzlealarmclock.features.setup;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BasePresenterFragment;
import unnamed.ContextAvailableCallback;
import unnamed.SetupView;

public final class SetupActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager published by one thread is seen fully built by threads that read
     * it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public SetupActivityImpl() {
        // Registered in the constructor so the callback exists before onCreate is called.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 15));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check under the lock stops a thread that waited from replacing a
                // manager that was just built.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set only for a Hilt application; otherwise it stays null and onDestroy
        // skips the clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = getComponentManager().getSavedStateHandleHolder();
            // Gives an invalid holder the activity's default creation extras for building
            // saved-state handles.
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the extras at destroy so the holder does not keep them past this activity's life.
        if (savedStateHolder != null) {
            savedStateHolder.setExtras(null);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, which still serves view models that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final BasePresenterFragment createFragment() {
        // Returns a new SetupView each time, typed as the BasePresenterFragment this override must
        // return.
        return new SetupView();
    }
}
