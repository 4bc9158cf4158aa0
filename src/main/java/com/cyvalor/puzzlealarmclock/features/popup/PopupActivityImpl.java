package com.cyvalor.puzzlealarmclock.features.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galsalio.foundation.views.BaseActivity;
import com.cyvalor.puzzlealarmclock.R;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ClickHandler;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.LaunchHelper;
import unnamed.PopupFragment;
import unnamed.PopupPresenter;
import unnamed.RequireUtil;
import unnamed.ViewModelFactory;

public final class PopupActivityImpl extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHandleHolder;

    @Override
    public final BasePresenterFragment createComponentManager() {
        return new PopupFragment();
    }

    /**
     * One holder per activity. The volatile field and the second check inside the lock keep
     * concurrent callers from building two.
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

    public PopupActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 9));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Unlike the other screens, super.onCreate runs inside initActivity, so the holder step
        // below follows the root click listener setup.
        initActivity(savedInstanceState);
        if ((getApplication() instanceof ComponentProvider) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.extras = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dialog;
    }

    public final void initActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the content view to exist once super.onCreate returns. If R.id.root is absent,
        // findViewById returns null and this call throws.
        findViewById(R.id.root).setOnClickListener(new ClickHandler(this, 2));
    }

    // The volume keys (24 up, 25 down) change the volume while the popup is in state 0 or 1.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume keys are intercepted. Any other key, a dead fragment view, or a
        // presenter state other than 0 or 1 falls through to super.onKeyDown.
        if (keyCode == 24 || keyCode == 25) {
            // The cast assumes the hosted fragment is the PopupFragment from
            // createComponentManager. Anything else throws ClassCastException.
            PopupFragment currentFragment = (PopupFragment) getFragment();
            if (currentFragment.isViewAlive()) {
                if (keyCode == 25) {
                    PopupPresenter presenter = (PopupPresenter) currentFragment.presenter;
                    if (presenter.state == 0 || presenter.state == 1) {
                        Context context = ((PopupFragment) presenter.view).getContext();
                        // A view without a context is treated as an error. The key counts as
                        // handled only after the volume actually changes.
                        if (context == null) {
                            RequireUtil.throwIllegalArgument("Required value was null.");
                            return false;
                        }
                        // One step down per key event. Returning true stops the system from also
                        // adjusting the volume.
                        LaunchHelper.changeVolume(context, -1);
                        return true;
                    }
                } else if (keyCode == 24) {
                    PopupPresenter presenter2 = (PopupPresenter) currentFragment.presenter;
                    if (presenter2.state == 0 || presenter2.state == 1) {
                        Context context2 = ((PopupFragment) presenter2.view).getContext();
                        if (context2 == null) {
                            RequireUtil.throwIllegalArgument("Required value was null.");
                            return false;
                        }
                        // One step up per key event, consumed so the system does not apply it as
                        // well.
                        LaunchHelper.changeVolume(context2, 1);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // The popup never survives leaving the foreground, so any pause finishes it.
        super.onPause();
        finish();
    }
}
