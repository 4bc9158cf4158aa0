package com.cyvalor.puzzlealarmclock.features.battery;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ComponentManager;
import unnamed.AlarmPuzzleUtils;
import unnamed.ComponentProvider;
import unnamed.BasePresenterFragment;
import unnamed.BatterySaverFragment;
import unnamed.DelegatingAdapter;
import unnamed.ViewModelFactory;
import unnamed.ContextAvailableListener;

/**
 * Hosts BatterySaverFragment and supplies a lazily created component.
 */
public final class BatterySaverActivityImpl extends BaseActivity implements ComponentProvider {
    
    public DelegatingAdapter viewModelState;
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;
    
    public BatterySaverActivityImpl() {
        this.componentLock = new Object();
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }
    
    @Override
    public final BasePresenterFragment createFragment() {
        return new BatterySaverFragment();
    }
    
    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public final Object component() {
        return this.getComponentManager().component();
    }
    
    /**
     * Double-checked locking: the field must stay volatile so that a second thread never sees a
     * partly built ComponentManager.
     */
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state holder is used only when the application provides components; otherwise
        // viewModelState stays null, which is why onDestroy checks it.
        if (this.getApplication() instanceof ComponentProvider) {
            this.viewModelState = this.getComponentManager().getStateHolder();
            if (this.viewModelState.needsExtras()) {
                this.viewModelState.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        final var delegatingAdapter = this.viewModelState;
        if (delegatingAdapter != null) {
            // Clears the extras so the holder does not keep creation extras from this destroyed
            // activity.
            delegatingAdapter.extras = null;
        }
    }
}
