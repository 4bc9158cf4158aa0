package com.cyvalor.puzzlealarmclock.features.setalarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import java.time.LocalDateTime;
import java.util.ArrayList;

import unnamed.ActivityComponentHolder;
import unnamed.AlarmPuzzleUtils;
import unnamed.AlarmScheduler2;
import unnamed.AlarmUpdateAction2;
import unnamed.BaseActivity;
import unnamed.ComponentProvider;
import unnamed.ContextAvailableCallback;
import unnamed.DelegatingAdapter;
import unnamed.Disposable;
import unnamed.LaunchHelper;
import unnamed.NumberUtils;
import unnamed.Observable2;
import unnamed.ResultMapper;
import unnamed.TimeAdjuster;
import unnamed.ViewModelFactory;

/**
 * Handles AlarmClock.ACTION_SET_ALARM intents. It reads the requested time and options and passes
 * them to AlarmUpdateAction2.
 */
public final class SetAlarmActivityImpl extends BaseActivity implements ComponentProvider {

    public static final int DEFAULT_RESULT = 0;

    public AlarmScheduler2 alarmInteractor;
    public LaunchHelper alarmDependency;
    public Disposable pendingAlarmSubscription;
    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public DelegatingAdapter savedStateHolder;

    public SetAlarmActivityImpl() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, 13));
    }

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

    /**
     * Runs super.onCreate and the saved-state setup. onCreate calls this before it reads the
     * intent.
     */
    public final void performOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof ComponentProvider) {
            savedStateHolder = getComponentManager().getSavedStateHolder();
            if (savedStateHolder.needsCreationExtras()) {
                savedStateHolder.target = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        performOnCreate(bundle);
        Intent intent = getIntent();
        // A missing intent or any other action closes the activity without changing any alarm.
        if (intent == null || !AlarmClock.ACTION_SET_ALARM.equals(intent.getAction())) {
            finish();
            return;
        }
        boolean hasHour = intent.hasExtra(AlarmClock.EXTRA_HOUR);
        // At least one of hour or minutes must be present. The absent one defaults to 0, so
        // EXTRA_HOUR=7 alone asks for 07:00.
        if (hasHour || intent.hasExtra(AlarmClock.EXTRA_MINUTES)) {
            // Out-of-range values are clamped rather than rejected: hour 25 becomes 23 and minute
            // -5 becomes 0.
            final int hour = NumberUtils.clamp(intent.getIntExtra(AlarmClock.EXTRA_HOUR, 0), 0, 23);
            final int minute = NumberUtils.clamp(intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0), 0, 59);
            final boolean isVibrate = intent.getBooleanExtra(AlarmClock.EXTRA_VIBRATE, false);
            // Message, ringtone and days are null when their extras are absent.
            final String message = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
            final String ringtone = intent.getStringExtra(AlarmClock.EXTRA_RINGTONE);
            final ArrayList<Integer> days = intent.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS);
            Observable2 alarms = alarmInteractor.repository.load()
                .map(new ResultMapper(new TimeAdjuster(minute, hour), 0));
            // Fallback model used when no alarm is emitted: the current time, active.
            LocalDateTime time = LocalDateTime.now();
            // This fallback model is emitted only if the mapped stream yields nothing.
            // AlarmUpdateAction2 still receives the requested hour and minute either way.
            AlarmModel.Builder builder = AlarmModel.Companion.builder().setId("NEW_ALARM_ID");
            if (time == null) {
                time = LocalDateTime.now();
            }
            builder.setHour(time.getHour());
            builder.setMinutes(time.getMinute());
            builder.setActive(true);
            // The subscription is kept in pendingAlarmSubscription, the only reference to it.
            pendingAlarmSubscription = alarms
                .orDefault(builder.build())
                .subscribe(new AlarmUpdateAction2(hour, minute, isVibrate, message, ringtone,
                    this, days));
        } else {
            // With neither hour nor minutes there is no time to set, so the activity closes.
            finish();
            return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHolder != null) {
            savedStateHolder.target = null;
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AlarmPuzzleUtils.provideComponentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
