/*
 * Hosts the alarm-editing screen as a single-fragment activity that creates an EditAlarmFragment
 * on request and ties it to a Hilt activity component. The component manager is built lazily on
 * first use and serves generatedComponent(). onCreate takes the saved-state handle holder from
 * that manager and gives it default view-model creation extras, which onDestroy clears. View
 * models come from Hilt's activity factory wrapped around the default one.
 */
package com.cyvalor.puzzlealarmclock.features.editalarm;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BasePresenterFragment;
import unnamed.ContextAvailableCallback;
import unnamed.EditAlarmFragment;

public final class EditAlarmActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the unlocked first check in getComponentManager see a fully built manager
     * created by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder viewModelHolder;

    public EditAlarmActivityImpl() {
        super();
        // Registered in the constructor because ComponentActivity delivers context-available
        // callbacks during its own onCreate.
        this.addOnContextAvailableListener(new ContextAvailableCallback(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory;
        defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's activity factory falls back to the default factory for view models it doesn't
        // provide itself.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
        return factory;
    }

    @Override
    public final BasePresenterFragment createFragment() {
        return new EditAlarmFragment();
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                // The second check inside the lock stops two threads from each creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, which also fires the context-available callback registered in
        // the constructor.
        super.onCreate(savedInstanceState);
        // Runs only when the application is a GeneratedComponentManager; otherwise
        // viewModelHolder stays null, which onDestroy allows for.
        if(getApplication() instanceof GeneratedComponentManager) {

            ActivityComponentManager componentManager = this.getComponentManager();
            this.viewModelHolder = componentManager.getSavedStateHandleHolder();
            SavedStateHandleHolder holder = this.viewModelHolder;
            // Creation extras are assigned only while the holder is invalid.
            boolean isNull = holder.isInvalid();
            if(isNull) {
                holder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.viewModelHolder;
        if(holder !=null) {
            // Clears the extras set in onCreate, so the holder no longer refers to them once the
            // activity is destroyed.
            holder.setExtras(null);
        }
    }

}
