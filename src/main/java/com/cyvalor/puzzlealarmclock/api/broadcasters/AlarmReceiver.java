/*
 * Handles alarm broadcasts. onReceive injects dependencies, takes a partial wake lock kept in
 * WakeLockRegistry, and calls goAsync so the work can outlive the broadcast. A broadcast without
 * an alarm id is finished at once. An alarm delivered more than an hour after its scheduled time
 * goes to StaleAlarmCallback. Any other alarm is marked as ringing, its analytics key is cleared,
 * MediaService is started, and the alarm is loaded for AlarmCallback. Each load runs on the io
 * scheduler with a 10-second timeout and delivers on the main thread. finishReceive finishes the
 * pending result and releases the wake lock; startAlarm either opens the alarm screen in the app
 * or shows the ringing notification.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.future.FutureKt;
import timber.log.Timber;
import unnamed.AlarmAnalytics;
import unnamed.AlarmCallback;
import unnamed.AlarmErrorCallback;
import unnamed.AlarmInteractor;
import unnamed.AlarmNotifier;
import unnamed.AlarmReceiverInjector;
import unnamed.ApplicationInteractor;
import unnamed.CrashReporter;
import unnamed.IntentFactory;
import unnamed.ReceiverUtils;
import unnamed.StaleAlarmCallback;
import unnamed.WakeLockRegistry;

/**
 * Receives alarm intents, keeps the device awake while the alarm is handled
 * and starts the alarm flow.
 */
public final class AlarmReceiver extends BroadcastReceiver {

    public static final int STABILITY = 0;

    /**
     * These dependencies are set by injectAlarmReceiver inside inject; the getters below throw if
     * one is still null.
     */
    public AlarmInteractor alarmInteractor;
    public ApplicationInteractor applicationInteractor;
    public AlarmNotifier alarmNotifier;
    public CrashReporter crashReporter;
    public AlarmAnalytics analyticsInteractor;

    /**
     * Double-checked locking: the volatile flag lets the common case skip the lock, and the
     * recheck inside the lock keeps injection to a single run.
     */
    public volatile boolean isInjected = false;
    public final Object lock = new Object();

    public final void inject(Context context, Intent intent) {
        if (!this.isInjected) {
            synchronized (this.lock) {
                if (!this.isInjected) {
                    AlarmReceiverInjector hiltEntryPoint = (AlarmReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    hiltEntryPoint.injectAlarmReceiver(this);
                    // The flag is set only after injection returns, so a failed injection is
                    // retried on the next broadcast.
                    this.isInjected = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Must run first, because every later step reads the injected fields.
        this.inject(context, intent);

        // Acquire a partial wake lock so the CPU stays awake while the alarm
        // is being handled.
        ConcurrentHashMap locks = WakeLockRegistry.locks;
        // -1 means no wake lock is held. It is passed to finishReceive and to the callbacks so
        // they release the right lock.
        int wakeLockId = -1;
        try {
            Context appCtx = context.getApplicationContext();
            PowerManager pm = appCtx.getSystemService(PowerManager.class);
            if (pm != null) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "puzzlealarmclock:alarm");
                // Without reference counting, a single release frees the lock however many times
                // it was acquired.
                wl.setReferenceCounted(false);
                // The timeout frees the lock after a minute even if no release ever happens.
                wl.acquire(60_000L); // 60-second timeout
                // The id from the shared counter is the key under which the lock is registered and
                // later released.
                wakeLockId = WakeLockRegistry.nextId.incrementAndGet();
                WakeLockRegistry.locks.put(wakeLockId, wl);
                Timber.Forest.d("Wake lock %d taken", wakeLockId);
            } else {
                Timber.Forest.w("No PowerManager, no wake lock");
            }
        } catch (Exception wlEx) {
            Timber.Forest.e(wlEx, "No wake lock");
            wakeLockId = -1;
        }

        // After goAsync the broadcast stays open until the pending result is finished, so every
        // path below must lead to a finish.
        PendingResult pendingResult = this.goAsync();
        Timber.Forest.d("Alarm broadcast, wake lock %d", wakeLockId);

        String alarmId = intent.getStringExtra("extra_alarm_id");
        // Only the presence of the extra counts, not its value.
        boolean showGamesFirst = intent.hasExtra("extra_show_games");

        if (alarmId == null) {
            Timber.Forest.w("Alarm broadcast without an alarm id");
            pendingResult.getClass();
            // With no id there is nothing to load, so the broadcast is finished and the wake lock
            // released at once.
            this.finishReceive(pendingResult, wakeLockId);
            return;
        }

        // 0 stands for an absent extra, so the staleness check runs only for positive times.
        long scheduledTime = intent.getLongExtra("extra_scheduled_time", 0L);
        if (scheduledTime > 0L) {
            LocalDateTime nowLdt = LocalDateTime.now();
            long nowMillis;
            if (nowLdt == null) {
                nowMillis = 0L;
            } else {
                try {
                    nowMillis = nowLdt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (DateTimeException e) {
                    // Local time cannot be resolved in the zone; use an hour earlier instead.
                    nowMillis = nowLdt.minusHours(1L).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                }
            }
            // Positive when the broadcast arrives after the scheduled time.
            long delayMs = nowMillis - scheduledTime;

            // The limit is one hour, 3,600,000 ms. Example: scheduled for 07:00 and delivered at
            // 08:30, delayMs is 5,400,000, so the alarm is stale and logged as 1.5 h late.
            // Delivered at 07:59, delayMs is 3,540,000 and the alarm rings normally.
            if (delayMs > 60 * 60 * 1000L) {
                Timber.Forest.i("Stale alarm %s: scheduled %d, now %d, %d ms (%.1f h) late", alarmId, scheduledTime, nowMillis, delayMs, delayMs / 3.6E06);
                this.getCrashReporter().log("Stale alarm: " + alarmId +
                        ", delay=" + delayMs + "ms");
                pendingResult.getClass();
                // The stale path does not start the alarm screen. It loads the alarm and hands it
                // to StaleAlarmCallback. A missing alarm completes empty and reaches it as null.
                Maybe<AlarmModel> observable = this.loadAlarm(alarmId);
                TimeUnit unit = TimeUnit.SECONDS;
                Scheduler scheduler = Schedulers.computation();
                // If the load takes longer than 10 seconds, the timeout raises an error that goes
                // to AlarmErrorCallback. The load subscribes on io, and its result is delivered on
                // the main thread.
                Maybe<AlarmModel> observable12 = observable.timeout(10L, unit, scheduler)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)));
                StaleAlarmCallback callback = new StaleAlarmCallback(this, scheduledTime, alarmId, pendingResult, wakeLockId);
                observable12.subscribe(callback::invoke,
                        new AlarmErrorCallback(alarmId, this, pendingResult,
                                wakeLockId, 1), () -> callback.invoke(null));
                return;
            }
        }

        AlarmInteractor alarmInteractor = this.getAlarmInteractor();
        Timber.Forest.d("Alarm %s rings", alarmId);
        CopyOnWriteArrayList<String> pendingAlarmIds = alarmInteractor.ringingAlarmIds;
        // ringingAlarmIds holds each id at most once, and it is saved only when a new id is added.
        if (!pendingAlarmIds.contains(alarmId)) {
            pendingAlarmIds.add(alarmId);
            alarmInteractor.saveRingingAlarmIds();
        }

        AlarmAnalytics analytics = this.analyticsInteractor;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsInteractor");
            throw null;
        }
        LocalDateTime nowTimeLocalDateTime = LocalDateTime.now();
        if (nowTimeLocalDateTime != null) {
            try {
                nowTimeLocalDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeException e) {
                nowTimeLocalDateTime.minusHours(1L).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
        }

        // Each alarm has its own analytics key.
        String key = "ANALYTICS_ALARM_SET_".concat(alarmId);

        // Locking on the analytics object serialises this check-and-reset. The key is written only
        // when it is nonzero, and commit writes it synchronously.
        synchronized (analytics) {
            if (analytics.settings.preferences.get().getLong(key, 0L) != 0L) {
                SharedPreferences.Editor edit = analytics.settings.preferences.get().edit();
                edit.putLong(key, 0L);
                edit.commit();
            }
        }

        boolean isSilentAlarm = false;
        // The media service (the ringing) is started before the alarm is loaded; true when it
        // started. On failure the exception is reported, isSilentAlarm stays false, and the
        // lookup below still runs.
        try {
            Optional<Boolean> callbackFactory = Optional.empty();
            CrashReporter crashReporter1 = getCrashReporter();
            // An empty Optional is passed here; startAlarm later starts the service again with a
            // value.
            isSilentAlarm = MediaService.start(context, alarmId, callbackFactory, crashReporter1);
        } catch (Exception e) {
            Timber.Forest.e(e, "Media service of alarm %s not started", alarmId);
            this.getCrashReporter().recordException(null, e);
        }

        Maybe<AlarmModel> observable1 = this.loadAlarm(alarmId);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Maybe<AlarmModel> observable2 = observable1.timeout(10L, unit, scheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)));
        // A copy is needed because the lambda below can only capture an effectively final
        // variable.
        boolean finalSilenced = isSilentAlarm;
        AlarmCallback callback = new AlarmCallback(alarmId, this, context, showGamesFirst, finalSilenced, pendingResult, wakeLockId);
        // Success, error and empty completion each end in exactly one handler; an empty result
        // reaches AlarmCallback as null.
        observable2.subscribe(callback::invoke,
                new AlarmErrorCallback(alarmId, this, pendingResult, wakeLockId, 0), () -> callback.invoke(null));
    }

    /**
     * The alarm from the repository, or empty when there is none.
     */
    public final Maybe<AlarmModel> loadAlarm(String alarmId) {
        // The coroutine is launched when loadAlarm is called, not on subscription, so the timeout
        // applied by the caller starts later than the lookup itself.
        return Maybe.fromCompletionStage(FutureKt.future(this.getAlarmInteractor().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> this.getAlarmInteractor().repository.getAlarm(alarmId, continuation)));
    }

    /**
     * The finally block releases the wake lock even if finishing the pending result throws.
     */
    public final void finishReceive(PendingResult pendingResult, int wakeLockId) {
        Timber.Forest.d("Alarm broadcast done, wake lock %d", wakeLockId);
        try {
            ReceiverUtils.finishPendingResult(pendingResult, this.getCrashReporter());
        } finally {
            WakeLockRegistry.release(wakeLockId);
        }
    }

    /**
     * Throws when injection has not set the field.
     */
    public final AlarmInteractor getAlarmInteractor() {
        AlarmInteractor alarmInteractor = this.alarmInteractor;
        if (alarmInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmInteractor");
            throw null;
        }
        return alarmInteractor;
    }

    /**
     * Throws when injection has not set the field.
     */
    public final CrashReporter getCrashReporter() {
        CrashReporter crashReporter = this.crashReporter;
        if (crashReporter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("crashReporter");
            throw null;
        }
        return crashReporter;
    }

    /**
     * The media service, when its first start worked (shouldLaunch), gets its media state. If the
     * app is visible, the alarm is handled in-app: its alarm screen opens, with no notification.
     * Otherwise the ringing notification is always shown.
     */
    public final void startAlarm(Context context, AlarmModel model, boolean showGames, boolean shouldLaunch) {
        String alarmId = model.id();
        // Fails early when injection did not run, before the media service is touched.
        if (this.applicationInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
            throw null;
        }
        Timber.Forest.d("Alarm %s, media service started: %b", alarmId, shouldLaunch);
        if (shouldLaunch) {
            // The media state is the inverse of showGames: an alarm that opens on its games
            // doesn't ring.
            Boolean withoutGames = !showGames;
            MediaService.start(context, alarmId, Optional.of(withoutGames), this.getCrashReporter());
        }
        // When the app is visible, it handles the alarm itself and returns, so no notification is
        // posted.
        if (ApplicationInteractor.isAppVisible(context)) {
            Timber.Forest.d("Alarm %s handled in the app", alarmId);
            this.getAlarmInteractor().onAlarmTriggered(model);
            context.startActivity(IntentFactory.alarmIntent(context, alarmId));
            return;
        }
        Timber.Forest.d("Alarm %s in the background", alarmId);
        // Read only to decide what to log; it does not stop the alarm.
        boolean backgroundRestricted = context.getSystemService(ActivityManager.class).isBackgroundRestricted();
        Timber.Forest.d("Background restricted: %b", backgroundRestricted);
        AlarmNotifier notifier = this.alarmNotifier;
        if (notifier == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
            throw null;
        }
        boolean notificationsBlocked = notifier.areNotificationsBlocked();
        Timber.Forest.d("Notifications blocked: %b", notificationsBlocked);
        // Either restriction alone is enough to count as restricted.
        boolean restricted = backgroundRestricted || notificationsBlocked;
        Timber.Forest.d("Restricted: %b", restricted);
        if (restricted) {
            ApplicationInteractor applicationInteractor = this.applicationInteractor;
            if (applicationInteractor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
                throw null;
            }
            // These reports are sent only from builds that are not debuggable.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                if (backgroundRestricted) {
                    this.getCrashReporter().log("Background restricted - attempting alarm anyway");
                } else {
                    this.getCrashReporter().log("Notification blocked - attempting alarm anyway");
                }
            }
        }
        String id = model.id();
        Timber.Forest.d("Ringing notification of alarm %s", id);
        AlarmNotifier notificationManager = this.alarmNotifier;
        if (notificationManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
            throw null;
        }
        // Reached on every background path, restricted or not.
        notificationManager.showRingingAlarm(id);
    }
}
