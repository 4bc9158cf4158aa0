/*
 * Hosts a new PowerUpsFragment and connects the activity to Hilt using an ActivityComponentManager
 * created on first use. That manager provides both generatedComponent and the
 * SavedStateHandleHolder. onCreate hands the holder the default view-model creation extras after
 * super.onCreate, and onDestroy sets them back to null after super.onDestroy, so the holder's
 * extras stay set only between those two calls.
 */
package com.cyvalor.puzzlealarmclock.features.powerups;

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
import unnamed.PowerUpsFragment;

public final class PowerUpsActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new PowerUpsFragment();
    }

    /**
     * Double-checked locking on a volatile field: the unlocked read skips synchronisation once
     * built, and the locked recheck keeps racing callers from creating two managers.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's getActivityFactory receives the superclass factory and returns the wrapped one.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public PowerUpsActivityImpl() {
        // Added in the constructor, ahead of the moment the context becomes available.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 10));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-circuit: a non-GeneratedComponentManager application leaves the holder null;
        // otherwise extras are copied in only when isInvalid is true.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when the instanceof check in onCreate failed.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }
}
