package com.cyvalor.puzzlealarmclock.features.powerups;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.PowerUpsFragment;
import unnamed.ViewModelFactory;

public final class PowerUpsActivityImpl extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createComponentManager() {
        return new PowerUpsFragment();
    }

    /**
     * Double-checked locking: the volatile field makes the fast unlocked path see a complete
     * holder, and the recheck under the lock keeps creation to one.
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

    public PowerUpsActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 10));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is assigned only when the application implements ComponentProvider, so it can
        // stay null. Extras are filled in only when the holder is invalid.
        if ((getApplication() instanceof ComponentProvider) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the assignment. Clearing extras lets them be released with
        // this activity.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.extras = null;
        }
    }
}
