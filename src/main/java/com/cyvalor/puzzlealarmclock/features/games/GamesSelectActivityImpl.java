/*
 * Hosts a new GamesSelectFragment and connects the activity to Hilt, using one
 * ActivityComponentManager that is created on first demand. The manager supplies both
 * generatedComponent and the SavedStateHandleHolder. The holder gets its extras in onCreate, after
 * super.onCreate, and loses them in onDestroy, after super.onDestroy, so its extras are set for
 * the span between those two calls.
 */
package com.cyvalor.puzzlealarmclock.features.games;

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
import unnamed.GamesSelectFragment;

public final class GamesSelectActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new GamesSelectFragment();
    }

    /**
     * The first null check avoids locking once the manager exists; the second, under
     * componentManagerLock, stops two threads that both saw null from each building a manager.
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
        // The superclass factory is handed to Hilt's getActivityFactory, and the wrapped factory
        // is what callers receive.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GamesSelectActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assignment happens inside the condition, so the holder is stored only when the
        // application is a GeneratedComponentManager, and extras are copied in only if isInvalid
        // returns true.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate left the holder null because the application failed the
        // instanceof check.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }
}
