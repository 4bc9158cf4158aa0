/*
 * Shows a screen that hosts a new GameEditFragment and connects the activity to Hilt through an
 * ActivityComponentManager built lazily on first use. generatedComponent and the
 * SavedStateHandleHolder both come from that same manager. onCreate fills the holder's extras only
 * after the superclass has run, and onDestroy sets them back to null, so the two lifecycle methods
 * must stay paired.
 */
package com.cyvalor.puzzlealarmclock.features.editgame;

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
import unnamed.GameEditFragment;

public final class GameEditActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new GameEditFragment();
    }

    /**
     * Double-checked locking: the volatile field is read once without the lock, then checked again
     * under componentManagerLock so threads that race here still share a single manager.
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
        // Passes the superclass factory into Hilt's getActivityFactory and returns the wrapped
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public GameEditActivityImpl() {
        // Registering in the constructor puts the callback in place before the activity receives
        // its context.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The && short-circuits: if the application is not a GeneratedComponentManager, the holder
        // field stays null and onDestroy skips it; extras are set only when the holder reports
        // itself invalid.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }
}
