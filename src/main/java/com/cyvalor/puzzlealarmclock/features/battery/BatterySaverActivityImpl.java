/*
 * Hosts the battery saver fragment and acts as the Hilt component holder for it.
 * getComponentManager builds one ActivityComponentManager lazily, and generatedComponent and
 * onCreate share it. onCreate links the manager's saved-state holder to the default creation
 * extras, and onDestroy clears them.
 */
package com.cyvalor.puzzlealarmclock.features.battery;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import unnamed.BasePresenterFragment;
import unnamed.BatterySaverFragment;
import unnamed.ContextAvailableCallback;

public final class BatterySaverActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    
    public SavedStateHandleHolder viewModelState;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;
    
    public BatterySaverActivityImpl() {
        this.componentLock = new Object();
        // Registered in the constructor, so the listener is in place before the context becomes
        // available.
        this.addOnContextAvailableListener(new ContextAvailableCallback(this, 2));
    }
    
    @Override
    public final BasePresenterFragment createFragment() {
        return new BatterySaverFragment();
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass's default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
    
    /**
     * Double-checked locking: the field must stay volatile so that a second thread never sees a
     * partly built ActivityComponentManager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application itself is a component manager. Otherwise
        // viewModelState stays null, which onDestroy checks for.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.viewModelState = this.getComponentManager().getSavedStateHandleHolder();
            if (this.viewModelState.isInvalid()) {
                this.viewModelState.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final var delegatingAdapter = this.viewModelState;
        if (delegatingAdapter != null) {
            // Clears the extras that onCreate may have set.
            delegatingAdapter.setExtras(null);
        }
    }
}
