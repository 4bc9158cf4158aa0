package com.cyvalor.puzzlealarmclock.features.purchase;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.PrePurchaseFragment;
import unnamed.ViewModelFactory;

public final class PurchaseActivityImpl extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createComponentManager() {
        return new PrePurchaseFragment();
    }

    /**
     * Creates the holder at most once per activity. The outer check avoids locking after the first
     * call, and the inner check handles a thread that lost the race.
     */
    public final ActivityComponentHolder componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentHolder((Activity) this);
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
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public PurchaseActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 11));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-circuit means the holder is fetched and kept only for a ComponentProvider
        // application. Creation extras are supplied only while the holder reports invalid.
        if ((getApplication() instanceof ComponentProvider) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The holder may still be null when onCreate skipped it. Dropping extras releases this
        // activity's creation data.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.extras = null;
        }
    }
}
