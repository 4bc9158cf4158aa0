/*
 * Shows a dialog-style popup hosting a new PopupFragment, connected to Hilt through a lazily built
 * ActivityComponentManager. onCreate delegates to initActivity, which runs the superclass setup
 * and then lets a tap on R.id.root close the popup with finishAfterTransition. While the
 * fragment's view is alive and its PopupPresenter is in state 0 or 1, onKeyDown consumes the
 * volume keys and moves the volume one step through ApplicationInteractor. onPause finishes the
 * activity, so the popup does not outlive losing the foreground.
 */
package com.cyvalor.puzzlealarmclock.features.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.galsalio.foundation.views.SimpleFragmentActivity;
import com.cyvalor.puzzlealarmclock.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.ApplicationInteractor;
import unnamed.BasePresenterFragment;
import unnamed.ContextAvailableCallback;
import unnamed.PopupFragment;
import unnamed.PopupPresenter;

public final class PopupActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createFragment() {
        return new PopupFragment();
    }

    /**
     * Checks for null once without the lock, then again under componentManagerLock, so concurrent
     * callers share one manager.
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
        // Hands the superclass factory to Hilt's getActivityFactory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public PopupActivityImpl() {
        // Registered in the constructor, before the activity receives its context.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 9));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // initActivity calls super.onCreate before it looks up R.id.root, so the holder setup
        // below still runs after the superclass has created the activity.
        initActivity(savedInstanceState);
        // The holder is stored only for a GeneratedComponentManager application and receives
        // extras only when invalid; otherwise it stays null, which onDestroy allows for.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.setExtras(null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dialog;
    }

    public final void initActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the content view to exist once super.onCreate returns. If R.id.root is absent,
        // findViewById returns null and this call throws. A tap outside the dialog closes it.
        findViewById(R.id.root).setOnClickListener(view -> finishAfterTransition());
    }

    // The volume keys (24 up, 25 down) change the volume while the popup is in state 0 or 1.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other key codes, and volume keys that are not handled below, all reach super.onKeyDown.
        if (keyCode == 24 || keyCode == 25) {
            // The cast assumes the hosted fragment is the PopupFragment from
            // createFragment. Anything else throws ClassCastException.
            PopupFragment currentFragment = (PopupFragment) getFragment();
            // A dead fragment view skips both branches, so the volume key falls through to the
            // superclass.
            if (currentFragment.isViewAlive()) {
                if (keyCode == 25) {
                    PopupPresenter presenter = (PopupPresenter) currentFragment.presenter;
                    // Example: volume-down with presenter.state 1 calls changeVolume(context, -1)
                    // and returns true, consuming the key; with state 2 neither check passes and
                    // super.onKeyDown handles it.
                    if (presenter.state == 0 || presenter.state == 1) {
                        // The Context comes from the presenter's view cast back to PopupFragment;
                        // a null context throws instead of skipping the volume change.
                        Context context = ((PopupFragment) presenter.view).getContext();
                        if (context == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        ApplicationInteractor.changeVolume(context, -1);
                        return true;
                    }
                } else if (keyCode == 24) {
                    PopupPresenter presenter2 = (PopupPresenter) currentFragment.presenter;
                    if (presenter2.state == 0 || presenter2.state == 1) {
                        Context context2 = ((PopupFragment) presenter2.view).getContext();
                        if (context2 == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        // Volume-up passes +1, the mirror of the -1 step in the volume-down
                        // branch.
                        ApplicationInteractor.changeVolume(context2, 1);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on every pause means a popup that leaves the foreground is closed rather than
        // kept for a later resume.
        finish();
    }
}
