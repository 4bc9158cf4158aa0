/*
 * Hosts a new PrePurchaseFragment and connects the activity to Hilt through one lazily built
 * ActivityComponentManager. generatedComponent and the SavedStateHandleHolder are both obtained
 * from that manager. The holder's extras are filled in onCreate once super.onCreate has returned,
 * and set back to null in onDestroy once super.onDestroy has returned, so the two methods must
 * stay paired.
 */
package com.cyvalor.puzzlealarmclock.features.purchase;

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
import unnamed.PrePurchaseFragment;

public final class PurchaseActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new PrePurchaseFragment();
    }

    /**
     * The outer null check skips locking once the manager exists; the inner one, under
     * componentManagerLock, lets only one of two racing threads create it.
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
        // Returns Hilt's getActivityFactory wrapping the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public PurchaseActivityImpl() {
        // Constructor registration makes the callback ready before the context arrives.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 11));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is assigned only when the application is a GeneratedComponentManager, and
        // given extras only when it reports itself invalid.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Covers the null holder left by onCreate when the application failed the instanceof
        // check.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }
}
