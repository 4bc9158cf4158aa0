/*
 * Keeps AlarmManager registrations in step with a list of alarms. schedule compares the given list
 * with the alarms of its previous call, tags each alarm as new (0), known (1) or gone (2), and
 * passes every tagged pair to one AlarmHandler. createAlarmIntent builds the broadcast
 * PendingIntent for AlarmReceiver, using a request code kept per alarm id in shared preferences.
 * scheduleAlarmClock registers that intent through setAlarmClock. awaitReady blocks a caller on
 * latch, requestCount and completedCount, none of which this class assigns.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dagger.Lazy;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import timber.log.Timber;

public final class AlarmScheduler {
    /**
     * Its repository supplies the stored alarms that awaitReady counts when no latch exists.
     */
    public final AlarmInteractor alarmInteractor;
    public final Lazy<AlarmManager> alarmManagerProvider;
    public final AlarmAnalytics analytics;
    /**
     * The bedtime reminder power-up's definition, from the power-up registry.
     */
    public final Lazy<BedtimeReminderPowerUpModel> bedtimeReminder;
    public final Lazy<AlarmNotifier> alarmNotifier;
    /**
     * Its preferences hold the per-alarm request codes, and the object itself is the lock that
     * keeps code allocation atomic among callers.
     */
    public final AppSettings appSettings;
    public final CrashReporter crashReporter;

    /**
     * The alarms of the last schedule call, by id.
     */
    public final Map<String, AlarmModel> scheduledAlarms = new LinkedHashMap<>();

    /**
     * Not assigned in this class; awaitReady polls up to 30 s for it to become non-null, then
     * awaits it.
     */
    public CountDownLatch latch;

    public Disposable alarmCountSubscription;
    /**
     * When zero, awaitReady returns at once, even if no latch ever appeared.
     */
    public int requestCount;
    public int completedCount;

    public final Context context;



    public AlarmScheduler(
            final Context context, final AlarmInteractor alarmInteractor,
            final Lazy<AlarmManager> alarmManagerProvider,
            final AlarmAnalytics analytics, final Lazy<BedtimeReminderPowerUpModel> bedtimeReminder,
            final Lazy<AlarmNotifier> alarmNotifier,
            final AppSettings appSettings, final CrashReporter crashReporter
    ) {
        this.context = context;
        this.alarmInteractor = alarmInteractor;
        this.alarmManagerProvider = alarmManagerProvider;
        this.analytics = analytics;
        this.bedtimeReminder = bedtimeReminder;
        this.alarmNotifier = alarmNotifier;
        this.appSettings = appSettings;
        this.crashReporter = crashReporter;
    }

    /**
     * Schedules each alarm by its state (change 0 for a new alarm, 1 for a known one) and cancels
     * the alarms of the last call that are gone (change 2); returns the alarms.
     */
    public final synchronized List<AlarmModel> schedule(final List<AlarmModel> alarms) {
        // Removals come first, then one entry per input alarm in list order, so cancellations are
        // handled before any scheduling.
        final List<Pair<Integer, AlarmModel>> changes = new ArrayList<>();
        // With a duplicate id, only the later alarm stays in this map, yet both alarms still get
        // an entry in changes.
        final Map<String, AlarmModel> current = new LinkedHashMap<>();
        for (AlarmModel alarm : alarms) {
            current.put(alarm.id(), alarm);
        }
        // Example: previous ids {A, B} and input [B, C] give (2, A), then (1, B) and (0, C).
        for (AlarmModel previous : scheduledAlarms.values()) {
            if (!current.containsKey(previous.id())) {
                changes.add(new Pair<>(2, previous));
            }
        }
        for (AlarmModel alarm : alarms) {
            changes.add(new Pair<>(scheduledAlarms.containsKey(alarm.id()) ? 1 : 0, alarm));
        }
        // The remembered set is replaced before the handler runs, so an alarm whose handling fails
        // still counts as known on the next call.
        scheduledAlarms.clear();
        scheduledAlarms.putAll(current);
        // One handler, built with this scheduler and 0, receives every change of this call in
        // order.
        final AlarmHandler handler = new AlarmHandler(this, 0);
        for (Pair<Integer, AlarmModel> change : changes) {
            // A failure is reported for its alarm, and the other alarms are still scheduled.
            try {
                handler.onNext(change);
            } catch (RuntimeException e) {
                // Only RuntimeException is caught; an Error still propagates out of the method.
                handler.onError(e);
            }
        }
        return alarms;
    }

    /**
     * The flags are ORed with FLAG_MUTABLE; a positive alarmTime is added as an extra, and 0 or
     * less leaves it out.
     */
    public final PendingIntent createAlarmIntent(
            final AlarmModel alarm, final int flags, final long alarmTime
    ) {
        AppSettings appSettings = this.appSettings;
        String id = alarm.id();
        int requestCode;

        // Request codes are stored per alarm so the same alarm always gets the same code
        synchronized (appSettings) {
            // Every alarm without an id shares request code 0, and nothing is written to the
            // preferences for it.
            if (id == null) {
                requestCode = 0;
                Timber.Forest.w("Alarm without id");
            } else {
                final SharedPreferences preferences = appSettings.preferences.get();
                final String codeKey = "pending_intent_request_code_" + id;
                requestCode = preferences.getInt(codeKey, -1);
                if (requestCode != -1) {
                    Timber.Forest.d("Request code %d of alarm %s", requestCode, id);
                } else {
                    // The counter starts at 1000 when never saved: the first new id gets 1000 and
                    // the counter becomes 1001, so the next new id gets 1001.
                    requestCode = preferences.getInt("pending_intent_next_request_code", 1000);
                    // Code and counter are written in one synchronous commit; if it fails, this
                    // intent still uses the code, but the id does not keep it.
                    if (!preferences.edit()
                            .putInt(codeKey, requestCode)
                            .putInt("pending_intent_next_request_code", requestCode + 1)
                            .commit()) {
                        Timber.Forest.w("Request code of alarm %s not saved", id);
                    } else {
                        Timber.Forest.d("New request code %d of alarm %s", requestCode, id);
                    }
                }
            }
        }

        final Context context = this.context;
        final String alarmId = alarm.id();
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("extra_alarm_id", alarmId);
        if (alarmTime > 0L) {
            intent.putExtra("extra_scheduled_time", alarmTime);
        }

        // The action carries the alarm id, so intents for different ids never compare equal under
        // Intent.filterEquals, even when their request codes match.
        intent.setAction("com.example.puzzlealarmclock.ALARM_TRIGGER." + alarmId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With the same request code and an equal intent, getBroadcast returns the existing
        // PendingIntent, and FLAG_UPDATE_CURRENT from scheduleAlarmClock replaces its extras.
        return PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_MUTABLE | flags
        );
    }

    /**
     * Converts the local time to epoch millis in the system default zone, builds the trigger and
     * show intents, cancels any earlier registration of the trigger, then registers it with
     * setAlarmClock.
     */
    public final void scheduleAlarmClock(AlarmModel alarm,
                            LocalDateTime alarmTime) {
        alarm.getClass();
        long alarmTimeMillis;

        try {
            alarmTimeMillis = alarmTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeException exception) {

            // When the conversion throws DateTimeException, the time one hour earlier is used
            // instead, e.g. 07:30 becomes 06:30.
            alarmTimeMillis = alarmTime.minusHours(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();

        }

        final PendingIntent triggerIntent = createAlarmIntent(alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT, alarmTimeMillis);
        if (triggerIntent != null) {
            final PendingIntent alarmClockIntent;
            final Context context = this.context;
            final Intent mainIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl");
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and one target activity make every alarm share this single show
            // PendingIntent.
            alarmClockIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            final Lazy<AlarmManager> managerProvider = this.alarmManagerProvider;
            final AlarmManager alarmManager = managerProvider.get();
            alarmManager.cancel(triggerIntent);
            alarmClockIntent.getClass();
            long triggerTime;
            try {
                triggerTime = alarmTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeException exception) {
                triggerTime = alarmTime.minusHours(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            // Pairs the trigger time with the show intent that the system uses to show the alarm's
            // details.
            final AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(triggerTime, alarmClockIntent);
            final AlarmManager clockManager = managerProvider.get();
            clockManager.setAlarmClock(alarmClockInfo, triggerIntent);
        } else {
            Intrinsics.throwIllegalArgument("Required value was null.");
        }

    }

    /**
     * Waits in two stages, up to about 30 s for latch to appear and then up to 30 s on the latch
     * itself. An interrupt in either stage restores the thread's interrupt flag and returns.
     */
    public final void awaitReady() {
        if (latch == null) {
            Timber.Forest.d("Waiting for the alarms to be scheduled");
            long startTime = System.currentTimeMillis();
            long timeout = 30000L;
            long endTime = startTime + timeout;

            // Polls every 200 ms and refreshes startTime each round; if latch never appears, the
            // loop ends after 30 s with latch still null.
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

        if (requestCount == 0) {
            Timber.Forest.d("No alarms to wait for");
            return;
        }

        final CountDownLatch currentLatch = this.latch;

        // Fallback when no latch appeared: count the stored alarms and poll completedCount every
        // 50 ms until it reaches that count; this loop has no time limit.
        if (currentLatch == null) {
            Timber.Forest.i("No latch: waiting for every stored alarm");

            List<AlarmModel> alarms;
            try {
                // runBlocking runs the repository's suspending getAlarms on the calling thread and
                // returns its list.
                alarms = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> alarmInteractor.repository.getAlarms((Continuation<? super List<AlarmModel>>) continuation));
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
            Integer totalOperations = alarms.size();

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
            Timber.Forest.d("Waiting for %d alarms up to %d s", currentLatch.getCount(), 30L);
            // await returns false on timeout; the log then shows completedCount against
            // requestCount, e.g. 2 of 3.
            boolean completed = currentLatch.await(30L, TimeUnit.SECONDS);
            if (!completed) {
                Timber.Forest.i("%d of %d alarms scheduled", this.completedCount, this.requestCount);
                return;
            }
            Timber.Forest.d("%d alarms scheduled", this.completedCount);
            return;
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            Timber.Forest.e(ex, "Interrupted");
            return;
        }
    }
}
