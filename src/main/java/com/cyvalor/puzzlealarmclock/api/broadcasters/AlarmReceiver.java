package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmAnalytics;
import unnamed.AlarmCallback;
import unnamed.AlarmCallbackFactory;
import unnamed.AlarmErrorCallback;
import unnamed.AlarmNotifier;
import unnamed.AlarmScheduler2;
import unnamed.AppSchedulers;
import unnamed.CallbackDispatcher2;
import unnamed.ComponentLookup;
import unnamed.Constraints2;
import unnamed.CrashReporter;
import unnamed.DebugLogger;
import unnamed.DefaultCrashReporter;
import unnamed.LaunchHelper;
import unnamed.LaunchOptions;
import unnamed.MainThreadSchedulers;
import unnamed.MediaServiceControl;
import unnamed.Objects2;
import unnamed.Observable2;
import unnamed.ReceiverEntry;
import unnamed.ServiceGraph;
import unnamed.StaleAlarmCallback;
import unnamed.TaskScheduler;
import unnamed.TimeoutSource;
import unnamed.Utils;
import unnamed.WakeLockRegistry;

/**
 * Receives alarm intents, keeps the device awake while the alarm is handled
 * and starts the alarm flow.
 */
public final class AlarmReceiver extends BroadcastReceiver {

    public static final int STABILITY = 0;

    public AlarmScheduler2 alarmInteractor;
    public LaunchHelper applicationInteractor;
    public AlarmNotifier pacNotificationManager;
    public CrashReporter crashReporter;
    public AlarmAnalytics analyticsInteractor;

    /**
     * Volatile flag with double-checked locking, so the graph injects this receiver only once even
     * with concurrent broadcasts.
     */
    public volatile boolean isInjected = false;
    public final Object lock = new Object();

    public final void inject(Context context, Intent intent) {
        if (!this.isInjected) {
            synchronized (this.lock) {
                if (!this.isInjected) {
                    ServiceGraph hiltEntryPoint = (ServiceGraph) (ReceiverEntry) ComponentLookup.get(context);
                    hiltEntryPoint.injectAlarmReceiver(this);
                    this.isInjected = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.inject(context, intent);

        // Acquire a partial wake lock so the CPU stays awake while the alarm
        // is being handled.
        ConcurrentHashMap locks = WakeLockRegistry.locks;
        // -1 means no wake lock is held. It is the value passed on to finishReceive and the
        // callbacks when acquiring fails or PowerManager is missing.
        int wakeLockId = -1;
        try {
            Context appCtx = context.getApplicationContext();
            PowerManager pm = appCtx.getSystemService(PowerManager.class);
            if (pm != null) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "puzzlealarmclock:alarm");
                // Without reference counting, one release frees the lock no matter how many times
                // it was acquired.
                wl.setReferenceCounted(false);
                // The 60-second timeout frees the lock even if no callback ever reaches
                // finishReceive.
                wl.acquire(60_000L); // 60-second timeout
                // The lock is stored under a fresh id so that whichever path finishes later can
                // release it by id alone.
                wakeLockId = WakeLockRegistry.nextId.incrementAndGet();
                WakeLockRegistry.locks.put(wakeLockId, wl);
                DebugLogger.logDebug(wakeLockId);
            } else {
                DebugLogger.logWarning();
            }
        } catch (Exception wlEx) {
            // Any failure leaves wakeLockId at -1, and handling continues without a wake lock.
            DebugLogger.logError();
            wakeLockId = -1;
        }

        // goAsync is called after the wake lock is taken. Every path below must end in
        // finishReceive or in a callback that holds pendingResult and wakeLockId.
        PendingResult pendingResult = this.goAsync();
        DebugLogger.logDebug(wakeLockId);

        String alarmId = intent.getStringExtra("extra_alarm_id");
        boolean showGamesFirst = intent.hasExtra("extra_show_games");

        if (alarmId == null) {
            DebugLogger.logWarning();
            // getClass() acts as a null check on pendingResult before it is handed on.
            pendingResult.getClass();
            this.finishReceive(pendingResult, wakeLockId);
            return;
        }

        // A missing or zero scheduled time skips the staleness check entirely.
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
            // Positive when the alarm is delivered after its scheduled time.
            long delayMs = nowMillis - scheduledTime;

            // More than one hour late (3 600 000 ms) counts as stale. For example, scheduled at
            // 08:00 and delivered at 09:30 gives 5 400 000 ms, which is logged as 1.5 hours by
            // dividing by 3.6E06.
            if (delayMs > 60 * 60 * 1000L) {
                DebugLogger.logInfo(alarmId, scheduledTime, nowMillis, delayMs, delayMs / 3.6E06);
                ((DefaultCrashReporter) this.getCrashReporter()).log("Stale alarm: " + alarmId +
                        ", delay=" + delayMs + "ms");
                pendingResult.getClass();
                // The stale path does not start the alarm screen. It loads the alarm and hands it
                // to StaleAlarmCallback. defaultIfEmpty(null) makes a missing alarm still emit.
                Observable2 observable = this.getAlarmInteractor().alarmRepository
                        .getAlarm(alarmId).toObservable().defaultIfEmpty(null);
                TimeUnit unit = TimeUnit.SECONDS;
                TaskScheduler scheduler = AppSchedulers.get().computation;
                // The lookup fails after 10 seconds, runs on the io scheduler and delivers on the
                // main thread.
                Observable2 observable12 = Observable2.wrap(new TimeoutSource(observable, 10L, unit, scheduler))
                        .subscribeOn(AppSchedulers.get().io)
                        .observeOn(MainThreadSchedulers.mainThread());
                StaleAlarmCallback callback = new StaleAlarmCallback(this, scheduledTime, alarmId, pendingResult, wakeLockId);
                observable12.subscribe(new CallbackDispatcher2(callback, 10),
                        new AlarmErrorCallback(alarmId, this, pendingResult,
                                wakeLockId, 1));
                // This path returns without finishing; both callbacks received pendingResult and
                // wakeLockId for that.
                return;
            }
        }

        AlarmScheduler2 alarmInteractor = this.getAlarmInteractor();
        DebugLogger.logDebug(alarmId);
        CopyOnWriteArrayList pendingAlarmIds = alarmInteractor.pendingAlarmIds;
        // pendingAlarmIds holds each id at most once, and it is saved only when a new id is added.
        if (!pendingAlarmIds.contains(alarmId)) {
            pendingAlarmIds.add(alarmId);
            alarmInteractor.savePendingAlarmIds();
        }

        AlarmAnalytics analytics = this.analyticsInteractor;
        if (analytics == null) {
            Objects2.throwUninitializedProperty("analyticsInteractor");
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

        // The key is scoped per alarm, for example "ANALYTICS_ALARM_SET_" followed by the alarm
        // id.
        String key = "ANALYTICS_ALARM_SET_".concat(alarmId);

        // Locking on analytics keeps the read and the reset from interleaving across receivers.
        // The value is reset to 0 only when it is non-zero, and commit writes synchronously.
        synchronized (analytics) {
            if (((SharedPreferences) analytics.settings.preferencesProvider.get()).getLong(key, 0L) != 0L) {
                SharedPreferences.Editor edit = ((SharedPreferences) analytics.settings.preferencesProvider.get()).edit();
                edit.putLong(key, 0L);
                edit.commit();
            }
        }

        boolean isSilentAlarm = false;
        // The alarm activity is started before the alarm is loaded. On failure the exception is
        // reported, isSilentAlarm stays false, and the lookup below still runs.
        try {
            AlarmCallbackFactory callbackFactory = AlarmCallbackFactory.DEFAULT;
            CrashReporter crashReporter1 = getCrashReporter();
            isSilentAlarm = Utils.startAlarmActivity(context, alarmId, callbackFactory, crashReporter1);
        } catch (Exception e) {
            DebugLogger.logError(alarmId);
            ((DefaultCrashReporter) this.getCrashReporter()).recordException(null, e);
        }

        // Same 10-second lookup as the stale path. Completion and wake lock release are left to
        // AlarmCallback or AlarmErrorCallback.
        Observable2 observable1 = this.getAlarmInteractor().alarmRepository
                .getAlarm(alarmId).toObservable().defaultIfEmpty(null);
        TimeUnit unit = TimeUnit.SECONDS;
        TaskScheduler scheduler = AppSchedulers.get().computation;
        Observable2 observable2 = Observable2.wrap(new TimeoutSource(observable1, 10L, unit, scheduler))
                .subscribeOn(AppSchedulers.get().io)
                .observeOn(MainThreadSchedulers.mainThread());
        boolean finalSilenced = isSilentAlarm;
        AlarmCallback callback = new AlarmCallback(alarmId, this, context, showGamesFirst, finalSilenced, pendingResult, wakeLockId);
        observable2.subscribe(new CallbackDispatcher2(callback, 9),
                new AlarmErrorCallback(alarmId, this, pendingResult, wakeLockId, 0));
    }

    /**
     * Finishing happens in try and release in finally, so the wake lock is released even if
     * finishing throws.
     */
    public final void finishReceive(PendingResult pendingResult, int wakeLockId) {
        DebugLogger.logDebug(wakeLockId);
        try {
            Constraints2.finish(pendingResult, this.getCrashReporter());
        } finally {
            WakeLockRegistry.release(wakeLockId);
        }
    }

    /**
     * Throws if injection did not assign alarmInteractor.
     */
    public final AlarmScheduler2 getAlarmInteractor() {
        AlarmScheduler2 alarmInteractor = this.alarmInteractor;
        if (alarmInteractor == null) {
            Objects2.throwUninitializedProperty("alarmInteractor");
            throw null;
        }
        return alarmInteractor;
    }

    public final CrashReporter getCrashReporter() {
        CrashReporter crashReporter = this.crashReporter;
        if (crashReporter == null) {
            Objects2.throwUninitializedProperty("crashReporter");
            throw null;
        }
        return crashReporter;
    }

    /**
     * If the app is visible, the alarm is handled in-app and the media service is stopped, with no
     * activity or notification. Otherwise the notification is always shown, and the activity only
     * when shouldLaunch is true.
     */
    public final void startAlarm(Context context, AlarmModel model, boolean showGames, boolean shouldLaunch) {
        String alarmId = model.id();
        if (this.applicationInteractor == null) {
            Objects2.throwUninitializedProperty("applicationInteractor");
            throw null;
        }
        if (LaunchHelper.isAppVisible(context)) {
            DebugLogger.logDebug(alarmId);
            this.getAlarmInteractor().onAlarmTriggered(model);
            MediaService mediaService = MediaService.instance;
            MediaServiceControl.stop();
            return;
        }
        DebugLogger.logDebug(alarmId);
        boolean backgroundRestricted = context.getSystemService(ActivityManager.class).isBackgroundRestricted();
        DebugLogger.logDebug(backgroundRestricted);
        AlarmNotifier notifier = this.pacNotificationManager;
        if (notifier == null) {
            Objects2.throwUninitializedProperty("pacNotificationManager");
            throw null;
        }
        boolean notificationsBlocked = notifier.areNotificationsBlocked();
        DebugLogger.logDebug(notificationsBlocked);
        // Background restriction or blocked notifications are only logged, and only in non-debug
        // builds. The alarm is still attempted.
        boolean restricted = backgroundRestricted || notificationsBlocked;
        DebugLogger.logDebug(restricted);
        if (restricted) {
            LaunchHelper applicationInteractor = this.applicationInteractor;
            if (applicationInteractor == null) {
                Objects2.throwUninitializedProperty("applicationInteractor");
                throw null;
            }
            if (!applicationInteractor.buildInfo.isDebug) {
                if (backgroundRestricted) {
                    ((DefaultCrashReporter) this.getCrashReporter()).log("Background restricted - attempting alarm anyway");
                } else {
                    ((DefaultCrashReporter) this.getCrashReporter()).log("Notification blocked - attempting alarm anyway");
                }
            }
        }
        String id = model.id();
        DebugLogger.logDebug(id, shouldLaunch);
        if (shouldLaunch) {
            // LaunchOptions takes the inverse of showGames.
            Boolean withoutGames = !showGames;
            Utils.startAlarmActivity(context, id, new LaunchOptions(withoutGames), this.getCrashReporter());
        }
        DebugLogger.logDebug(id);
        AlarmNotifier notificationManager = this.pacNotificationManager;
        if (notificationManager == null) {
            Objects2.throwUninitializedProperty("pacNotificationManager");
            throw null;
        }
        notificationManager.showAlarmNotification(id);
    }
}
