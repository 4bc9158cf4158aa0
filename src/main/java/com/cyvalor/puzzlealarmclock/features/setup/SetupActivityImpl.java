package com.cyvalor.puzzlealarmclock.features.setup;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseFragmentActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.SetupView;
import unnamed.ViewModelFactory;

/**
 * Screen host for setup. Its single fragment comes from createFragment.
 */
public final class SetupActivityImpl extends BaseFragmentActivity implements ComponentProvider {

    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHolder;

    public SetupActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 15));
    }

    /**
     * Lazily creates exactly one holder per activity. The volatile read avoids locking once it
     * exists.
     */
    public final ActivityComponentHolder getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getGeneratedComponent();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved-state wiring depends on the application being a ComponentProvider. Without it,
        // savedStateHolder stays null.
        if (getApplication() instanceof ComponentProvider) {
            savedStateHolder = getComponentManager().getSavedStateHolder();
            if (savedStateHolder.needsCreationExtras()) {
                savedStateHolder.target = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because savedStateHolder is never set when onCreate skipped the wiring.
        // Resetting target drops this activity's extras.
        if (savedStateHolder != null) {
            savedStateHolder.target = null;
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final BasePresenterFragment createFragment() {
        return new SetupView();
    }
}
