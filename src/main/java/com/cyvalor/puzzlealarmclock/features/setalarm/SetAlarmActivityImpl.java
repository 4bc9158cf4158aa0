/*
 * Turns a set-alarm request into a saved alarm. It checks the intent, clamps the time, and starts
 * the save in a coroutine tied to the activity's lifecycle. Any rejected request simply finishes
 * the activity. onCreate first runs performOnCreate, which does the base creation and the Hilt
 * saved-state setup, and only then reads the intent. The component manager is built lazily and
 * shared by generatedComponent and that setup, and onDestroy clears the saved-state extras again.
 */
package com.cyvalor.puzzlealarmclock.features.setalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import unnamed.AlarmInteractor;
import unnamed.AlarmSaver;
import unnamed.ApplicationInteractor;
import unnamed.ContextAvailableCallback;

/**
 * Handles AlarmClock.ACTION_SET_ALARM intents. It reads the requested time and options and passes
 * them to AlarmSaver.
 */
public final class SetAlarmActivityImpl extends ComponentActivity implements GeneratedComponentManager<Object> {

    public static final int DEFAULT_RESULT = 0;

    public AlarmInteractor alarmInteractor;
    public ApplicationInteractor applicationInteractor;
    /**
     * Set only when a save is launched; it stays null when the request is rejected.
     */
    public Job pendingAlarmSubscription;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public SetAlarmActivityImpl() {
        // Registered in the constructor so the callback exists before onCreate runs.
        addOnContextAvailableListener(new ContextAvailableCallback(this, 13));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under componentLock so that two racing threads still end up with a
                // single manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Must run first in onCreate. It calls the base onCreate, which Android requires before the
     * intent is handled, and then prepares the Hilt saved-state holder only when the application
     * is a Hilt component manager.
     */
    public final void performOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        performOnCreate(bundle);
        Intent intent = getIntent();
        // A missing intent or any action other than a set-alarm request ends the activity without
        // saving anything.
        if (intent == null || !AlarmClock.ACTION_SET_ALARM.equals(intent.getAction())) {
            finish();
            return;
        }
        boolean hasHour = intent.hasExtra(AlarmClock.EXTRA_HOUR);
        // At least one of hour or minutes must be present; an intent carrying only a message or
        // days falls to the else branch and is rejected.
        if (hasHour || intent.hasExtra(AlarmClock.EXTRA_MINUTES)) {
            // Missing values default to 0 and out-of-range values are clamped. For example, hour
            // 25 becomes 23, hour -1 becomes 0, and a request with only minutes 30 saves 00:30.
            final int hour = RangesKt.coerceIn(intent.getIntExtra(AlarmClock.EXTRA_HOUR, 0), 0, 23);
            final int minute = RangesKt.coerceIn(intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0), 0, 59);
            final boolean isVibrate = intent.getBooleanExtra(AlarmClock.EXTRA_VIBRATE, false);
            final String message = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
            final String ringtone = intent.getStringExtra(AlarmClock.EXTRA_RINGTONE);
            // The message, ringtone and days are null when absent and are passed to AlarmSaver as
            // they are.
            final ArrayList<Integer> days = intent.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS);
            // AlarmSaver takes the stored alarm at that time, or a new one, saves it and closes
            // the activity. The job is kept in pendingAlarmSubscription, the only reference to it.
            final AlarmSaver saver = new AlarmSaver(this, hour, minute, isVibrate, message, ringtone, days);
            // Launched in the lifecycle scope, so the save is cancelled if the activity is
            // destroyed before it completes.
            pendingAlarmSubscription = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> saver.save(continuation));
        } else {
            finish();
            return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when performOnCreate skipped the Hilt setup, so there is nothing to clear in that
        // case.
        if (savedStateHolder != null) {
            savedStateHolder.setExtras(null);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
