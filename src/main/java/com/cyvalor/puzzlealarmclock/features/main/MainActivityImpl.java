package com.cyvalor.puzzlealarmclock.features.main;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.MainFragment;
import unnamed.ViewModelFactory;

public final class MainActivityImpl extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createComponentManager() {
        return new MainFragment();
    }

    /**
     * Lazily builds the holder once. Without volatile, the unlocked first check could observe a
     * partly constructed object, and without the inner check two holders could be made.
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

    public MainActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is stored only when the application is a ComponentProvider, and it receives
        // creation extras only while invalid. Otherwise the field stays null.
        if ((getApplication() instanceof ComponentProvider) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Needed because onCreate may never have assigned the holder. Clearing extras drops the
        // reference held past this activity's life.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.extras = null;
        }
    }
}
