package com.cyvalor.puzzlealarmclock.features.scan;

import android.app.Activity;
import android.os.Bundle;

import com.galsalio.foundation.views.BaseFragmentActivity;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BarcodeScanFragment;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.ViewModelFactory;

/**
 * Screen host for barcode scanning. It creates its component holder lazily and passes view-model
 * creation extras to the saved-state holder.
 */
public final class ScanActivityImpl extends BaseFragmentActivity implements ComponentProvider {

    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHolder;

    public ScanActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 12));
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked check see a fully built holder,
     * and the lock keeps two threads from each creating one.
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
        // The saved-state holder is fetched only when the application is a ComponentProvider.
        // Otherwise savedStateHolder stays null, which onDestroy tolerates.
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
        if (savedStateHolder != null) {
            // Clearing target drops this activity's creation extras once the activity is
            // destroyed.
            savedStateHolder.target = null;
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final BasePresenterFragment createFragment() {
        return new BarcodeScanFragment();
    }
}
