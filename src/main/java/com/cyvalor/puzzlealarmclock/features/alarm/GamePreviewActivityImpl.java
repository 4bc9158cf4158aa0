/*
 * Hosts the GamePreviewView fragment with the same once-only component setup as the alarm
 * activity: a context-available listener registered in the constructor builds the component
 * through a lazily created ActivityComponentManager. onCreate hands default view-model creation
 * extras to the saved-state holder when the application is a GeneratedComponentManager, and
 * onDestroy clears them. Every onStop finishes the activity, so a preview that leaves the
 * foreground is never resumed.
 */
package com.cyvalor.puzzlealarmclock.features.alarm;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.BasePresenterFragment;
import unnamed.GamePreviewView;

public final class GamePreviewActivityImpl extends SimpleFragmentActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Makes inject build the component only once, even if the context-available listener fires
   * again.
   */
  public boolean injected = false;

  public GamePreviewActivityImpl() {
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
    return new GamePreviewView();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking on componentLock; the volatile field lets other threads see the
    // finished manager.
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

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder extrasHolder = getComponentManager().getSavedStateHandleHolder();
      this.extrasHolder = extrasHolder;
      // A holder that is still valid keeps its extras; only an invalid one gets this activity's
      // defaults.
      if (extrasHolder.isInvalid()) {
        extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (extrasHolder != null) {
      extrasHolder.setExtras(null);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Finishing in onStop destroys the screen as soon as it is fully hidden instead of keeping it
    // in the back stack.
    finish();
  }
}
