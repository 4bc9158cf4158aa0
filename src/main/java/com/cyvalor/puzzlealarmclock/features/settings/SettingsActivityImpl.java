/*
 * Hosts a settings screen by returning a new SettingsFragment from createFragment, and connects
 * the activity to Hilt. A callback is registered in the constructor for when the context becomes
 * available. getComponentManager builds one ActivityComponentManager on first use, and
 * generatedComponent and onCreate share it. onCreate prepares the saved-state holder with creation
 * extras and onDestroy clears them. The view-model factory is replaced by a Hilt-aware wrapper
 * around the default one.
 */
package com.cyvalor.puzzlealarmclock.features.settings;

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
import unnamed.SettingsFragment;

public final class SettingsActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager published by one thread is seen fully built by threads that read
     * it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public SettingsActivityImpl() {
        // Registered in the constructor so the callback is already in place before onCreate runs.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 14));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under componentLock because another thread may have created the
                // manager while this one waited for the lock.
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
        // Skipped when the application is not a Hilt component manager, which leaves
        // savedStateHolder null; onDestroy guards against that.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given the default creation extras, so a holder that is
            // still valid keeps its current extras.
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
        // The Hilt factory serves Hilt view models and passes every other request on to the
        // default factory it wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final BasePresenterFragment createFragment() {
        // A fresh SettingsFragment on each call; this class keeps no reference to it.
        return new SettingsFragment();
    }
}
