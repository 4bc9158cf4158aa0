/*
 * Shows the alarm screen by hosting the AlarmView fragment, after building its dependency
 * component once from a context-available listener registered in the constructor. initOnCreate
 * runs the base onCreate and then gives view-model creation extras to the saved-state holder,
 * which onDestroy clears. On attaching to a window it wakes the screen and shows over the lock
 * screen unless the intent carries LOCK_SCREEN, then hides the system bars. Back presses and
 * volume keys are swallowed.
 */
package com.cyvalor.puzzlealarmclock.features.alarm;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import timber.log.Timber;
import unnamed.AlarmView;
import unnamed.BasePresenterFragment;

public final class AlarmActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Makes inject build the component only once, even if the context-available listener fires more
   * than once.
   */
  public boolean injected = false;

  public AlarmActivityImpl() {
    addOnContextAvailableListener(context -> inject());
  }

  /**
   * Builds the activity's component once, before onCreate; the activity has no injected fields.
   */
  public final void inject() {
    if (!injected) {
      injected = true;
      generatedComponent();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @NonNull
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final BasePresenterFragment createFragment() {
    return new AlarmView();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the second test inside the lock stops two racing threads from
    // creating two managers, and volatile makes the finished one visible to both.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  public SavedStateHandleHolder extrasHolder;

  public final void initOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder extrasHolder = getComponentManager().getSavedStateHandleHolder();
      this.extrasHolder = extrasHolder;
      // Only an invalid holder gets the activity's default creation extras; a valid one keeps
      // those it already has.
      if (extrasHolder.isInvalid()) {
        extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onAttachedToWindow() {
    Timber.Forest.d("Alarm screen attached");
    Window window = this.getWindow();

    if (!getIntent().hasExtra("LOCK_SCREEN")) {
      setShowWhenLocked(true);
      setTurnScreenOn(true);
      KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
      if (keyguardManager != null) {
        keyguardManager.requestDismissKeyguard(this, null);
      }
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      this.getIntent().removeExtra("LOCK_SCREEN");
    }

    WindowInsetsController insetsController = window.getInsetsController();
    if (insetsController != null) {
      insetsController.hide(WindowInsets.Type.systemBars());
      // The hidden bars come back for a moment after a swipe from the screen edge and then hide
      // again.
      insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
  }

  /**
   * The empty override drops back presses, so the alarm screen cannot be left with the back
   * button.
   */
  @Override
  public final void onBackPressed() {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // initOnCreate calls super.onCreate itself, so it is not called again here.
    initOnCreate(savedInstanceState);
    Timber.Forest.d("Alarm screen created");
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (extrasHolder != null) {
      extrasHolder.setExtras(null);
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
    // Key codes 24, 25 and 164 are KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN and KEYCODE_VOLUME_MUTE;
    // returning true consumes them, and every other key goes to the superclass.
    return (keyCode == 24 || keyCode == 25 || keyCode == 164) || super.onKeyDown(keyCode, event);
  }
}
