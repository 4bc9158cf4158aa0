package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Schedules alarms as AlarmManager alarm clocks. awaitReady blocks on a latch or counters that
 * other code updates.
 */
public final class AlarmScheduler {
    public final AlarmScheduler2 component;
    public final TorchProviderHolder alarmManagerProvider;
    public final AlarmAnalytics notifier;
    public final TagRepository timeProvider;
    public final TorchProviderHolder alarmClockProvider;
    public final PreferencesGuard preferencesProvider;
    public final CrashReporter settings;

    public CountDownLatch latch;

    public Disposable cachedValue;
    public int requestCount;
    public int completedCount;

    public final Context context;



    public AlarmScheduler(
            final Context context, final AlarmScheduler2 component,
            final TorchProviderHolder alarmManagerProvider,
            final AlarmAnalytics notificationManager, final TagRepository timeProvider,
            final TorchProviderHolder alarmClockManagerProvider,
            final PreferencesGuard thing, final CrashReporter permissionManager
    ) {
        this.context = context;
        this.component = component;
        this.alarmManagerProvider = alarmManagerProvider;
        this.notifier = notificationManager;
        this.timeProvider = timeProvider;
        this.alarmClockProvider = alarmClockManagerProvider;
        this.preferencesProvider = thing;
        this.settings = permissionManager;
    }

    public final PendingIntent createAlarmIntent(
            final AlarmModel alarm, final int flags, final long alarmTime
    ) {
        PreferencesGuard thing = preferencesProvider;
        String id = alarm.id();
        int requestCode;

        // Request codes are stored per alarm so the same alarm always gets the same code
        synchronized (thing) {
            // Every alarm without an id shares request code 0.
            if (id == null) {
                final DebugLogger logger = LoggerHolder.logger;
                requestCode = 0;
                logger.warn(new Object[0]);
            } else {
                final SharedPreferences preferences = (SharedPreferences) thing.provider.get();
                final String codeKey = "pending_intent_request_code_" + id;
                requestCode = preferences.getInt(codeKey, -1);
                // -1 means no code is stored. Stored codes start at 1000, so the two values never
                // collide.
                if (requestCode != -1) {
                    final DebugLogger logger = LoggerHolder.logger;
                    logger.debug(new Object[]{requestCode, id});
                } else {
                    // The first alarm gets 1000, the next 1001, and so on. The counter only
                    // advances in the same commit that stores this alarm's code.
                    requestCode = preferences.getInt("pending_intent_next_request_code", 1000);
                    // commit() is synchronous and reports failure. On failure the code is still
                    // used for this call but not saved, and the counter stays put, so a later call
                    // can hand the same code out again.
                    if (!preferences.edit()
                            .putInt(codeKey, requestCode)
                            .putInt("pending_intent_next_request_code", requestCode + 1)
                            .commit()) {
                        final DebugLogger logger = LoggerHolder.logger;
                        logger.warn(new Object[]{id});
                    } else {
                        final DebugLogger logger = LoggerHolder.logger;
                        logger.debug(new Object[]{requestCode, id});
                    }
                }
            }
        }

        final Context context = this.context;
        final String alarmId = alarm.id();
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("extra_alarm_id", alarmId);
        // A time of zero or less is treated as absent and left out of the extras.
        if (alarmTime > 0L) {
            intent.putExtra("extra_scheduled_time", alarmTime);
        }

        // The action includes the alarm id, so intents for different alarms differ even when their
        // request codes are equal.
        intent.setAction("com.example.puzzlealarmclock.ALARM_TRIGGER." + alarmId);
        intent.addFlags(268435456);
        return PendingIntent.getBroadcast(
                context, requestCode, intent, 33554432 | flags
        );
    }

    public final void scheduleAlarmClock(AlarmModel alarm,
                            LocalDateTime alarmTime) {
        alarm.getClass();
        long alarmTimeMillis;

        // If converting the local time in the default zone throws, the time one hour earlier is
        // used instead; for example, 02:30 becomes 01:30.
        try {
            alarmTimeMillis = alarmTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeException exception) {

            alarmTimeMillis = alarmTime.minusHours(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        }

        final PendingIntent core = createAlarmIntent(alarm, 1207959552, alarmTimeMillis);
        if (core != null) {
            final PendingIntent alarmClockIntent;
            final Context context = this.context;
            final Intent mainIntent = new Intent(context, MainActivityImpl.class);
            mainIntent.addFlags(268435456);
            // This intent opens MainActivityImpl when the user taps the system's alarm-clock
            // indicator.
            alarmClockIntent = PendingIntent.getActivity(context, 0, mainIntent, 134217728 | 33554432);
            final TorchProviderHolder managerProvider = this.alarmManagerProvider;
            final AlarmManager alarmManager = (AlarmManager) managerProvider.get();
            // Any earlier registration of the same PendingIntent is cancelled before the new alarm
            // clock is set.
            alarmManager.cancel(core);
            alarmClockIntent.getClass();
            long triggerTime;
            try {
                // Uses the same fallback as above, so the shown time matches the scheduled time
                // carried in the trigger intent.
                triggerTime = alarmTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeException exception) {
                triggerTime = alarmTime.minusHours(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            final AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(triggerTime, alarmClockIntent);
            final AlarmManager clockManager = (AlarmManager) managerProvider.get();
            clockManager.setAlarmClock(alarmClockInfo, core);
        } else {
            RequireUtil.throwIllegalArgument("Required value was null.");
        }

    }

    /**
     * Blocks the caller for up to 30 s, polling every 200 ms, until a latch appears, then waits up
     * to 30 s more on the latch. An interrupt restores the interrupt flag and returns early.
     */
    public final void awaitReady() {
        if (latch == null) {
            DebugLogger logger = LoggerHolder.logger;
            Object[] args = new Object[0];
            logger.debug(args);
            long startTime = System.currentTimeMillis();
            long timeout = 30000L;
            long endTime = startTime + timeout;

            for (; latch == null; startTime = System.currentTimeMillis()) {
                if (!(startTime < endTime)) {
                    break;
                }

                try {
                    Thread.sleep(200L);
                } catch (InterruptedException exception) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        // With no requests there is nothing to wait for.
        if (requestCount == 0) {
            DebugLogger logger = LoggerHolder.logger;
            Object[] args = new Object[0];
            logger.debug(args);
            return;
        }

        final CountDownLatch currentLatch = this.latch;

        // If there is still no latch, polls completedCount every 50 ms until it reaches the value
        // collected from all stored alarms. This loop has no time limit.
        if (currentLatch == null) {
            DebugLogger logger = LoggerHolder.logger;
            Object[] args = new Object[0];
            logger.info(args);

            Flowable alarms = component.repository.getDao().observeAll();
            Integer defaultValue = 0;
            Integer totalOperations = (Integer) FlowBuilders.await(
                    alarms.map(Identity.INSTANCE).cache().collect(new FlagValueMapper(true, defaultValue)));

            while (this.completedCount < totalOperations.intValue()) {
                try {
                    Thread.sleep(50L);
                    continue;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
                break;
            }

            return;
        }

        try {
            DebugLogger logger = LoggerHolder.logger;
            Object[] args = new Object[]{currentLatch.getCount(), 30L};
            logger.debug(args);
            boolean completed = currentLatch.await(30L, TimeUnit.SECONDS);
            // A timeout only logs progress; the caller gets no sign of whether the work finished.
            if (!completed) {
                logger.info(new Object[]{this.completedCount, this.requestCount});
                return;
            }
            logger.debug(new Object[]{this.completedCount});
            return;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            final DebugLogger logger = LoggerHolder.logger;
            final Object[] args = new Object[0];
            logger.error(args);
            return;
        }
    }
}
