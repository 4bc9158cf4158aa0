package com.cyvalor.puzzlealarmclock.features.alarm;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galsalio.foundation.views.BaseActivity;

import unnamed.ActivityComponentManager;
import unnamed.AlarmPuzzleUtils;
import unnamed.BasePresenterFragment;
import unnamed.ComponentProvider;
import unnamed.ContextListener;
import unnamed.DelegatingAdapter;
import unnamed.GamePreviewView;
import unnamed.ViewModelFactory;

/**
 * Puzzle preview screen; it finishes as soon as it stops, so a preview never resumes from the back
 * stack.
 */
public final class GamePreviewActivityImpl extends BaseActivity implements ComponentProvider {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public GamePreviewActivityImpl() {
    addOnContextAvailableListener(new ContextListener(this, 5));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @NonNull
  @Override
  public final ViewModelFactory getDefaultViewModelProviderFactory() {
    return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final BasePresenterFragment<?, ?> createRetainedComponentBuilder() {
    return new GamePreviewView();
  }

  /**
   * Double-checked locking; componentManager must stay volatile for this to publish safely across
   * threads.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  public DelegatingAdapter extrasHolder;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof ComponentProvider) {
      DelegatingAdapter extrasHolder = getComponentManager().createExtrasHolder();
      this.extrasHolder = extrasHolder;
      // Default creation extras are set only when the holder is empty, so an existing value is
      // kept.
      if (extrasHolder.isNull()) {
        extrasHolder.target = this.getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (extrasHolder != null) {
      // Drops the extras reference once the activity is gone.
      extrasHolder.target = null;
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Leaving the screen for any reason ends the preview.
    finish();
  }
}
