/*
 * Hosts a barcode scanning screen by returning a new BarcodeScanFragment from createFragment, and
 * connects the activity to Hilt. A callback is registered in the constructor for when the context
 * becomes available. getComponentManager lazily builds one ActivityComponentManager, which
 * generatedComponent and onCreate then share. onCreate fetches the saved-state holder and fills in
 * its creation extras, and onDestroy clears them again. The view-model factory is wrapped so Hilt
 * can supply view models.
 */
package com.cyvalor.puzzlealarmclock.features.scan;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BarcodeScanFragment;
import unnamed.BasePresenterFragment;
import unnamed.ContextAvailableCallback;

public final class ScanActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager published by one thread is seen fully built by threads that read
     * it outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public ScanActivityImpl() {
        // Registered in the constructor so the callback is already in place before onCreate runs.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 12));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock: a thread that waited on componentLock finds the
                // manager another thread just built and keeps it instead of making a second one.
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
        // The holder is fetched only when the application is a Hilt component manager; otherwise
        // savedStateHolder stays null, which is why onDestroy tests it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder receives the activity's default creation extras so that
            // saved-state handles can be built for its view models.
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the extras on destroy keeps the holder from holding them past this activity's
        // life.
        if (savedStateHolder != null) {
            savedStateHolder.setExtras(null);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one and falls back on it for view models that Hilt does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final BasePresenterFragment createFragment() {
        // Builds a new fragment on every call; this class caches no instance.
        return new BarcodeScanFragment();
    }
}
