/*
 * Hosts a new MainFragment and connects the activity to Hilt through an ActivityComponentManager
 * that is made once, on first request. generatedComponent and the SavedStateHandleHolder are both
 * read from that manager. Extras go into the holder in onCreate, after super.onCreate, and are set
 * back to null in onDestroy, after super.onDestroy.
 */
package com.cyvalor.puzzlealarmclock.features.main;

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
import unnamed.MainFragment;

public final class MainActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new MainFragment();
    }

    /**
     * The volatile field plus the second null check inside the synchronized block mean concurrent
     * first calls still produce one shared manager.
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
        // Wraps the superclass factory with Hilt's getActivityFactory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public MainActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a GeneratedComponentManager, the && stops before the holder is
        // fetched, leaving the field null; otherwise extras are set only when the holder is
        // invalid.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder may be null here, for the same instanceof reason as in onCreate.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }
}
