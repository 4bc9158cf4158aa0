package com.cyvalor.puzzlealarmclock.features.editalarm;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galsalio.foundation.views.BaseFragmentActivity;

import unnamed.BasePresenterFragment;
import unnamed.ContextAvailableListener;
import unnamed.EditAlarmFragment;
import unnamed.b3;
import unnamed.c70;
import unnamed.n11;
import unnamed.v22;
import unnamed.vn3;

/**
 * Hosts EditAlarmFragment and lazily builds its component manager.
 */
public final class EditAlarmActivityImpl extends BaseFragmentActivity implements n11 {
    /**
     * volatile is required for the double-checked locking below, so other threads never see a
     * partly constructed manager.
     */
    public volatile b3 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public v22 viewModelHolder;

    public EditAlarmActivityImpl() {
        super();
        // Registered in the constructor so it runs when the context becomes available, before
        // onCreate.
        this.addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }

    @Override
    public final Object a() {
        return this.getComponentManager().a();
    }

    @Override
    public final vn3 getDefaultViewModelProviderFactory() {
        vn3 defaultFactory;
        defaultFactory = super.getDefaultViewModelProviderFactory();
        vn3 factory = c70.k(this, defaultFactory);
        return factory;
    }

    @Override
    public final BasePresenterFragment createFragment() {
        return new EditAlarmFragment();
    }

    // Lazily creates the component manager using double-checked locking.
    public final b3 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new b3((Activity) this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the application implements n11; otherwise viewModelHolder stays null,
        // which onDestroy allows for.
        if(getApplication() instanceof n11) {

            b3 componentManager = this.getComponentManager();
            this.viewModelHolder = componentManager.c();
            v22 holder = this.viewModelHolder;
            // Creation extras are assigned only when k() returns true.
            boolean isNull = holder.k();
            if(isNull) {
                holder.b = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        v22 holder = this.viewModelHolder;
        if(holder !=null) {
            // Drops the holder's reference to this activity's creation extras once the activity is
            // destroyed.
            holder.b = null;
        }
    }

}
