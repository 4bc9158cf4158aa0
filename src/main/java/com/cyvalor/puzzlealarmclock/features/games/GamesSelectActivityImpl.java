package com.cyvalor.puzzlealarmclock.features.games;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.GamesSelectFragment;
import unnamed.ViewModelFactory;

public final class GamesSelectActivityImpl extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createComponentManager() {
        return new GamesSelectFragment();
    }

    /**
     * Lazily creates one holder per activity. The first check skips the lock once the volatile
     * field is set, and the second stops two threads from each creating one.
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

    public GamesSelectActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment happens only after the instanceof test passes, so a plain Application
        // leaves the holder null. The creation extras are copied in only when the holder is
        // invalid.
        if ((getApplication() instanceof ComponentProvider) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never stored a holder. Nulling extras stops the holder
        // keeping this activity's extras after destruction.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.extras = null;
        }
    }
}
