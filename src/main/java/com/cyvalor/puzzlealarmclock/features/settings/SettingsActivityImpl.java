package com.cyvalor.puzzlealarmclock.features.settings;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseFragmentActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.SoundPresenterHolder;
import unnamed.ViewModelFactory;

/**
 * Screen host for settings. Its single fragment comes from createFragment.
 */
public final class SettingsActivityImpl extends BaseFragmentActivity implements ComponentProvider {

    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHolder;

    public SettingsActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 14));
    }

    /**
     * The volatile field plus the second check under componentLock guarantee a single holder per
     * activity, even when first access races across threads.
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
        // The holder is set up only when the application provides components. savedStateHolder may
        // therefore be null later.
        if (getApplication() instanceof ComponentProvider) {
            savedStateHolder = getComponentManager().getSavedStateHolder();
            // Extras are assigned only when the holder reports it needs them.
            if (savedStateHolder.needsCreationExtras()) {
                savedStateHolder.target = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null check covers applications that are not ComponentProviders. Clearing target releases
        // the extras after destruction.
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
        return new SoundPresenterHolder();
    }
}
