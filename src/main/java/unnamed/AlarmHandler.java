/*
 * Turns alarm events from the scheduler into platform work. For a live alarm it either resets a
 * long-missed repeating alarm, or, by the alarm's state, schedules pre-alarm, bedtime-reminder and
 * check-if-awake broadcasts, posts a snooze or phone-call notification and sets the alarm clock.
 * For a cancelled or stateless alarm it cancels those broadcasts, both notification ids and the
 * alarm's trigger intent. Each change that is not cut short then bumps the scheduler's completed
 * count, replaces its count subscription with a fresh one handled by a kind-1 instance, and counts
 * down its latch. The kind-1 instance writes the total and active counts to analytics, and errors
 * of either kind go to the crash reporter with a tag naming the kind.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Subscriber whose behaviour depends on kind. With 0 it reacts to one alarm change by scheduling
 * or cancelling the alarm and its side broadcasts. With any other value it publishes alarm counts
 * as analytics user properties. Both kinds share the scheduler's alarmCountSubscription slot.
 */
public final class AlarmHandler extends DisposableObserver<Object> {

    /**
     * Selects the branch in onNext and the tag in onError. 0 expects a (change code, alarm) pair;
     * any other value expects a (total, active) count pair.
     */
    public final int kind;
    /**
     * Supplies every collaborator used here (interactor, notifier, analytics, crash reporter,
     * alarm manager). It also holds the shared counter, subscription slot and latch that onNext
     * updates.
     */
    public final AlarmScheduler scheduler;

    public AlarmHandler(AlarmScheduler alarmScheduler, int kind) {
        super();
        this.kind = kind;
        this.scheduler = alarmScheduler;
    }

    @Override
    public final void onNext(Object value) {
        switch (this.kind) {
            case 0: {
                // The value pairs a numeric change code with the alarm. Code 2 marks a
                // cancellation, and any other code is treated as a change to schedule.
                Pair pair = (Pair) value;
                AlarmScheduler alarmScheduler = this.scheduler;
                boolean cancelled = ((Number) pair.getFirst()).intValue() == 2;
                AlarmModel alarm = (AlarmModel) pair.getSecond();
                Timber.Forest.d("Alarm change, cancelled %b: %s", cancelled, alarm);
                // Only a non-cancelled alarm that still has a state is scheduled. A cancelled
                // alarm, or one whose state is null, goes to the cancellation branch at the
                // bottom.
                if (!cancelled && alarm.getAlarmState() != null) {
                    AlarmInteractor interactor = alarmScheduler.alarmInteractor;
                    String id = alarm.id();
                    // A ringing alarm is neither rescheduled nor cancelled, but it still reaches the
                    // bookkeeping after the branches.
                    if (interactor.ringingAlarmIds.contains(id)) {
                        Timber.Forest.d("Alarm %s is ringing: left as it is", id);
                    } else {
                        // An alarm counts as missed when its relevant time is more than one hour
                        // before now. With now at 10:00, a time of 08:30 is missed and 09:30 is
                        // not.
                        LocalDateTime threshold = LocalDateTime.now().minusHours(1L);
                        AlarmStateModel alarmState = alarm.getAlarmState();
                        if (alarmState == null) {
                            Intrinsics.throwIllegalState("Required value was null.");
                            return;
                        }
                        AlarmStateType alarmStateType = alarmState.getAlarmStateType();
                        // By ordinal: REGULAR 1, SNOOZE 3, CHECK_IF_AWAKE 4, PHONE_CALL 5, SILENCE 2.
                        int[] stateCase = {1, 3, 4, 5, 2};
                        boolean isBefore;
                        // States 1 and 2 are judged by scheduled time, states 3 and 5 by snooze
                        // time, and state 4 by check-if-awake time. A missing time or an unknown
                        // state returns at once. That return skips the completion count, the
                        // resubscription and the latch countdown at the end.
                        switch (stateCase[alarmStateType.ordinal()]) {
                            case 1:
                            case 2:
                                isBefore = alarmState.getScheduledTime().isBefore(threshold);
                                break;
                            case 3:
                            case 5: {
                                LocalDateTime snoozeTime = alarmState.getSnoozeTime();
                                if (snoozeTime != null) {
                                    isBefore = snoozeTime.isBefore(threshold);
                                    break;
                                }
                                Intrinsics.throwIllegalState("Required value was null.");
                                return;
                            }
                            case 4: {
                                LocalDateTime checkIfAwakeTime = alarmState.getCheckIfAwakeTime();
                                if (checkIfAwakeTime != null) {
                                    isBefore = checkIfAwakeTime.isBefore(threshold);
                                    break;
                                }
                                Intrinsics.throwIllegalState("Required value was null.");
                                return;
                            }
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // Only repeating, active alarms are reset. A one-off or inactive alarm
                        // past the threshold falls to the else branch and is handled by its state
                        // like any other.
                        if (alarm.isRepeatable() && alarm.isActive() && isBefore) {
                            // A repeating alarm that was missed long enough ago is reset to its next regular time
                            alarmScheduler.alarmInteractor.saveAlarm(alarm.toBuilder()
                                    .setAlarmState(AlarmStateModel.Companion.builder(AlarmStateType.REGULAR,
                                            AlarmTimes.nextTriggerFor(alarm)).build()).build());
                            // The reset alarm is only saved here: no broadcast, notification or
                            // alarm clock is set for it in this call.
                            Timber.Forest.d("Missed alarm %s reset to its next time", id);
                        } else {
                            // The state is read again for the scheduling switch, so each case
                            // repeats the null check on the time it needs before using it.
                            AlarmStateModel currentState = alarm.getAlarmState();
                            if (currentState == null) {
                                Intrinsics.throwIllegalState("Required value was null.");
                                return;
                            }
                            switch (stateCase[currentState.getAlarmStateType().ordinal()]) {
                                case 1:
                                case 2: {
                                    // Side events are scheduled only when they fall more than 20
                                    // seconds from now. Seen at 07:00:00, the cut-off is 07:00:20.
                                    LocalDateTime minimumTime = LocalDateTime.now().plusSeconds(20L);
                                    Timber.Forest.d("Scheduling side events after %s", minimumTime);
                                    AlarmStateModel scheduledState = alarm.getAlarmState();
                                    if (scheduledState != null) {
                                        LocalDateTime scheduledTime = scheduledState.getScheduledTime();
                                        // A scheduled time within the cut-off gets no pre-alarm
                                        // and no bedtime reminder. The analytics record and the
                                        // alarm clock below are still set.
                                        if (scheduledTime.isAfter(minimumTime)) {
                                            LocalDateTime preAlarmTime = scheduledTime.minusHours(1L);
                                            // The pre-alarm is due one hour before the alarm, and
                                            // it is shown at once if that moment is already inside
                                            // the cut-off. Seen at 07:00, an alarm at 07:30 shows
                                            // its pre-alarm now, while one at 09:00 schedules it
                                            // for 08:00.
                                            if (preAlarmTime.isBefore(minimumTime)) {
                                                alarmScheduler.alarmNotifier.get()
                                                        .showPreAlarm(alarm.id(), scheduledTime);
                                            } else {
                                                AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                                                Context context = notifier.context;
                                                // The pre-alarm broadcast uses request code id hash
                                                // + 2, and the cancellation branch rebuilds the same
                                                // intent and code to find it. Extras are ignored
                                                // when pending intents are matched, so the offset is
                                                // what keeps this broadcast apart from the +1 and +6
                                                // ones sent to the same receiver.
                                                Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                                                intent.putExtra("extra_alarm_id", alarm.id());
                                                intent.putExtra("extra_type", "PRE_ALARM");
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                PendingIntent broadcast = PendingIntent.getBroadcast(context,
                                                        alarm.id().hashCode() + 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                                long triggerAtMillis;
                                                try {
                                                    // If turning the local time into an instant in the
                                                    // system zone throws, the moment one hour earlier is
                                                    // converted instead. Every local-to-epoch conversion
                                                    // in this method uses the same fallback.
                                                    triggerAtMillis = preAlarmTime.atZone(ZoneId.systemDefault())
                                                            .toInstant().toEpochMilli();
                                                } catch (DateTimeException e) {
                                                    triggerAtMillis = preAlarmTime.minusHours(1L)
                                                            .atZone(ZoneId.systemDefault()).toInstant()
                                                            .toEpochMilli();
                                                }
                                                notifier.scheduleExactAlarm(triggerAtMillis, broadcast);
                                            }
                                            // The bedtime reminder fires the power-up's offset in
                                            // minutes before the alarm. For example, 480 minutes
                                            // before 07:00 is 23:00 the evening before. It is
                                            // scheduled only if that moment is still beyond the
                                            // 20-second cut-off.
                                            AlarmPowerUpState powerUp = alarm.getPowerUp("bedtime_reminder");
                                            if (powerUp.isActive()) {
                                                AlarmPowerUpModel model = (AlarmPowerUpModel) powerUp.getModel();
                                                LocalDateTime reminderTime = scheduledTime.minusMinutes(
                                                        alarmScheduler.bedtimeReminder.get()
                                                                .getBedtimeReminderOffset(model));
                                                if (reminderTime.isAfter(minimumTime)) {
                                                    AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                                                    Context context = notifier.context;
                                                    Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                                                    intent.putExtra("extra_alarm_id", alarm.id());
                                                    intent.putExtra("extra_type", "BEDTIME_REMINDER");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // Request code id hash + 6 matches the one the
                                                    // cancellation branch uses for the bedtime
                                                    // broadcast.
                                                    PendingIntent broadcast = PendingIntent.getBroadcast(context,
                                                            alarm.id().hashCode() + 6, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                                    long triggerAtMillis;
                                                    try {
                                                        triggerAtMillis = reminderTime.atZone(ZoneId.systemDefault())
                                                                .toInstant().toEpochMilli();
                                                    } catch (DateTimeException e) {
                                                        triggerAtMillis = reminderTime.minusHours(1L)
                                                                .atZone(ZoneId.systemDefault()).toInstant()
                                                                .toEpochMilli();
                                                    }
                                                    notifier.scheduleExactAlarm(triggerAtMillis, broadcast);
                                                }
                                            }
                                        }
                                        Timber.Forest.d("Alarm at %s", scheduledTime);
                                        AlarmAnalytics alarmAnalytics = alarmScheduler.analytics;
                                        String alarmId = alarm.id();
                                        // The scheduled time is converted to epoch milliseconds
                                        // for the first-set analytics record.
                                        long scheduledMillis;
                                        try {
                                            scheduledMillis = scheduledTime.atZone(ZoneId.systemDefault())
                                                    .toInstant().toEpochMilli();
                                        } catch (DateTimeException e) {
                                            scheduledMillis = scheduledTime.minusHours(1L)
                                                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                                        }
                                        // The lock makes the read of the stored value and its
                                        // write one step. Without it, two concurrent handlers for
                                        // the same alarm could both find 0, and the second would
                                        // overwrite the first record.
                                        synchronized (alarmAnalytics) {
                                            // Only the first time an alarm is set is remembered
                                            if (alarmAnalytics.settings.preferences.get()
                                                    .getLong("ANALYTICS_ALARM_SET_".concat(alarmId), 0L) == 0L) {
                                                SharedPreferences.Editor editor = alarmAnalytics.settings.preferences.get()
                                                        .edit();
                                                editor.putLong("ANALYTICS_ALARM_SET_".concat(alarmId), scheduledMillis);
                                                editor.commit();
                                            }
                                        }
                                        // The alarm clock is set for the scheduled time whether or
                                        // not any side event was scheduled.
                                        alarmScheduler.scheduleAlarmClock(alarm, scheduledTime);
                                        break;
                                    }
                                    Intrinsics.throwIllegalState("Required value was null.");
                                    return;
                                }
                                case 3: {
                                    Timber.Forest.d("Snoozed alarm");
                                    // A snoozed alarm gets a notification naming the snooze time,
                                    // and the alarm clock is then set for that time.
                                    AlarmStateModel snoozeState = alarm.getAlarmState();
                                    if (snoozeState != null) {
                                        LocalDateTime snoozeTime = snoozeState.getSnoozeTime();
                                        if (snoozeTime != null) {
                                            AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                                            String alarmId = alarm.id();
                                            Timber.Forest.d("Notification of alarm %s", alarmId);
                                            Context context = notifier.context;
                                            // The notification uses the "alarm" channel, cancels
                                            // itself when tapped and is not ongoing, so it can be
                                            // swiped away.
                                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarm");
                                            builder.setShowWhen(false);
                                            builder.setLocalOnly(true);
                                            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                            builder.setSmallIcon(R.drawable.ic_notification);
                                            builder.setColor(context.getColor(R.color.colorNotification));
                                            builder.setCategory("alarm");
                                            Locale locale = Locale.getDefault();
                                            // The time follows the device's 12/24-hour setting, so
                                            // a snooze ending at 07:45 shows as 07:45 or as 7:45
                                            // AM.
                                            DateTimeFormatter formatter = DateFormat.is24HourFormat(context)
                                                    ? DateTimeFormatter.ofPattern("HH:mm", locale)
                                                    : DateTimeFormatter.ofPattern("h:mm a", locale);
                                            builder.setContentTitle(
                                                    context.getString(R.string.notification_snooze_title, formatter.format(snoozeTime)));
                                            builder.setContentText(
                                                    context.getString(R.string.notification_snooze_body));
                                            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                                            builder.setAutoCancel(true);
                                            builder.setOngoing(false);
                                            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
                                            // The action opens the alarm screen with the games
                                            // flag set. Both intents come from the same factory
                                            // call and pending-intent matching ignores extras, so
                                            // the action needs a request code different from the
                                            // content intent's.
                                            Intent showGamesIntent = IntentFactory.alarmIntent(context, alarmId);
                                            showGamesIntent.putExtra("extra_show_games", true);
                                            PendingIntent activity = PendingIntent.getActivity(context,
                                                    showGamesIntent.hashCode(), showGamesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                            NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_alarm_off,
                                                    context.getString(R.string.notification_action_pre_alarm_turn_off_now),
                                                    activity);
                                            builder.addAction(action);
                                            builder.setContentIntent(PendingIntent.getActivity(context, alarmId.hashCode(),
                                                    IntentFactory.alarmIntent(context, alarmId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                                            // The notification id is the alarm id's hash, the
                                            // first of the two ids the cancellation branch
                                            // removes.
                                            int notificationId = alarmId.hashCode();
                                            Notification notification = builder.build();
                                            notifier.postNotification(notificationId, notification);
                                            alarmScheduler.scheduleAlarmClock(alarm, snoozeTime);
                                            break;
                                        }
                                    }
                                    Intrinsics.throwIllegalState("Required value was null.");
                                    return;
                                }
                                case 4: {
                                    Timber.Forest.d("Check if awake");
                                    AlarmStateModel awakeState = alarm.getAlarmState();
                                    if (awakeState != null) {
                                        // The check-if-awake broadcast (request code id hash + 1)
                                        // is due five minutes before the check time, and the alarm
                                        // clock is set for the check time itself. A check at 07:10
                                        // gets its broadcast at 07:05.
                                        LocalDateTime checkIfAwakeTime = awakeState.getCheckIfAwakeTime();
                                        if (checkIfAwakeTime != null) {
                                            AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                                            Context context = notifier.context;
                                            Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                                            intent.putExtra("extra_alarm_id", alarm.id());
                                            intent.putExtra("extra_type", "CHECK_IF_AWAKE");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            PendingIntent broadcast = PendingIntent.getBroadcast(context,
                                                    alarm.id().hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                            LocalDateTime reminderTime = checkIfAwakeTime.minusMinutes(5L);
                                            long triggerAtMillis;
                                            if (reminderTime == null) {
                                                triggerAtMillis = 0L;
                                            } else {
                                                try {
                                                    triggerAtMillis = reminderTime.atZone(ZoneId.systemDefault()).toInstant()
                                                            .toEpochMilli();
                                                } catch (DateTimeException e) {
                                                    triggerAtMillis = reminderTime.minusHours(1L).atZone(ZoneId.systemDefault())
                                                            .toInstant().toEpochMilli();
                                                }
                                            }
                                            notifier.scheduleExactAlarm(triggerAtMillis, broadcast);
                                            alarmScheduler.scheduleAlarmClock(alarm, checkIfAwakeTime);
                                            break;
                                        }
                                    }
                                    Intrinsics.throwIllegalState("Required value was null.");
                                    return;
                                }
                                case 5: {
                                    // This case posts the same notification as the snooze case,
                                    // except that the title is fixed, the resume time goes in the
                                    // body, and default lights are not requested.
                                    Timber.Forest.d("Alarm paused for a phone call");
                                    AlarmStateModel snoozeState = alarm.getAlarmState();
                                    if (snoozeState != null) {
                                        LocalDateTime snoozeTime = snoozeState.getSnoozeTime();
                                        if (snoozeTime != null) {
                                            AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                                            String alarmId = alarm.id();
                                            Timber.Forest.d("Notification of alarm %s", alarmId);
                                            Context context = notifier.context;
                                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "alarm");
                                            builder.setShowWhen(false);
                                            builder.setLocalOnly(true);
                                            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                                            builder.setSmallIcon(R.drawable.ic_notification);
                                            builder.setColor(context.getColor(R.color.colorNotification));
                                            builder.setCategory("alarm");
                                            builder.setContentTitle(
                                                    context.getString(R.string.notification_phone_call_title));
                                            Locale locale = Locale.getDefault();
                                            DateTimeFormatter formatter = DateFormat.is24HourFormat(context)
                                                    ? DateTimeFormatter.ofPattern("HH:mm", locale)
                                                    : DateTimeFormatter.ofPattern("h:mm a", locale);
                                            builder.setContentText(
                                                    context.getString(R.string.notification_phone_call_body, formatter.format(snoozeTime)));
                                            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                                            builder.setAutoCancel(true);
                                            builder.setOngoing(false);
                                            Intent showGamesIntent = IntentFactory.alarmIntent(context, alarmId);
                                            showGamesIntent.putExtra("extra_show_games", true);
                                            PendingIntent activity = PendingIntent.getActivity(context,
                                                    showGamesIntent.hashCode(), showGamesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                            NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_alarm_off,
                                                    context.getString(R.string.notification_action_pre_alarm_turn_off_now),
                                                    activity);
                                            builder.addAction(action);
                                            builder.setContentIntent(PendingIntent.getActivity(context, alarmId.hashCode(),
                                                    IntentFactory.alarmIntent(context, alarmId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                                            int notificationId = alarmId.hashCode();
                                            Notification notification = builder.build();
                                            notifier.postNotification(notificationId, notification);
                                            alarmScheduler.scheduleAlarmClock(alarm, snoozeTime);
                                            break;
                                        }
                                    }
                                    Intrinsics.throwIllegalState("Required value was null.");
                                    return;
                                }
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                } else {
                    // Cancel every pending broadcast and notification of the alarm
                    AlarmNotifier notifier = alarmScheduler.alarmNotifier.get();
                    Context context = notifier.context;
                    // Each intent here matches one built while scheduling: same receiver, same
                    // type extra and same request-code offset (+1 check-if-awake, +2 pre-alarm, +6
                    // bedtime). That match is what lets getBroadcast return a pending intent that
                    // cancelAlarm can remove.
                    Intent checkIfAwakeIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                    checkIfAwakeIntent.putExtra("extra_alarm_id", alarm.id());
                    checkIfAwakeIntent.putExtra("extra_type", "CHECK_IF_AWAKE");
                    checkIfAwakeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent checkIfAwakeBroadcast = PendingIntent.getBroadcast(context,
                            alarm.id().hashCode() + 1, checkIfAwakeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    notifier.cancelAlarm(checkIfAwakeBroadcast);
                    Intent preAlarmIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                    preAlarmIntent.putExtra("extra_alarm_id", alarm.id());
                    preAlarmIntent.putExtra("extra_type", "PRE_ALARM");
                    preAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent preAlarmBroadcast = PendingIntent.getBroadcast(context,
                            alarm.id().hashCode() + 2, preAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    notifier.cancelAlarm(preAlarmBroadcast);
                    Intent bedtimeIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
                    bedtimeIntent.putExtra("extra_alarm_id", alarm.id());
                    bedtimeIntent.putExtra("extra_type", "BEDTIME_REMINDER");
                    bedtimeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent bedtimeBroadcast = PendingIntent.getBroadcast(context,
                            alarm.id().hashCode() + 6, bedtimeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    notifier.cancelAlarm(bedtimeBroadcast);
                    String alarmId = alarm.id();
                    // This removes notification ids hash and hash + 1. The snooze and phone-call
                    // notifications above are posted under the first.
                    notifier.cancelNotification(alarmId.hashCode());
                    notifier.cancelNotification(alarmId.hashCode() + 1);
                    Timber.Forest.d("Alarm %s cancelled", alarmId);
                    // The alarm's own trigger intent is rebuilt with the given flag value and
                    // removed from the AlarmManager, but only when createAlarmIntent returns one.
                    PendingIntent alarmIntent = alarmScheduler.createAlarmIntent(alarm, 1610612736, 0L);
                    if (alarmIntent != null) {
                        alarmScheduler.alarmManagerProvider.get().cancel(alarmIntent);
                    }
                }
                // Bookkeeping runs for every change that gets this far: scheduled, reset, ringing
                // or cancelled.
                AlarmScheduler scheduler = this.scheduler;
                scheduler.completedCount++;
                // A count still in flight is disposed, so only the snapshot taken after this
                // change gets reported.
                Disposable disposable = scheduler.alarmCountSubscription;
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // fromCallable defers the copy until subscription, so the list reflects the
                // scheduled alarms as they stand once this change has been handled.
                Observable<ArrayList<AlarmModel>> stream = Observable.fromCallable(() -> new ArrayList<>(scheduler.scheduledAlarms.values()));
                // The new subscription counts the scheduled alarms (all, active), and its handler
                // reports the counts.
                scheduler.alarmCountSubscription = stream.map(alarms -> new Pair<>(alarms.size(), (int) alarms.stream().filter(AlarmModel::isActive).count())).subscribeWith(new AlarmHandler(scheduler, 1));
                // Counting down a positive latch releases any thread waiting on it for a handled
                // change. A null or already-zero latch is left alone.
                CountDownLatch latch = this.scheduler.latch;
                if (latch != null && latch.getCount() > 0L) {
                    latch.countDown();
                }
                return;
            }
            default: {
                // The value is (total, active), as built by the map in the change branch. For
                // example, three alarms with two active set user_alarms_count to "3" and
                // user_active_alarms_count to "2".
                Pair pair = (Pair) value;
                AlarmScheduler alarmScheduler = this.scheduler;
                AlarmAnalytics alarmAnalytics = alarmScheduler.analytics;
                int activeCount = ((Number) pair.getSecond()).intValue();
                alarmAnalytics.analytics.get()
                        .setUserProperty("user_active_alarms_count", String.valueOf(activeCount));
                int totalCount = ((Number) pair.getFirst()).intValue();
                alarmAnalytics.analytics.get()
                        .setUserProperty("user_alarms_count", String.valueOf(totalCount));
                // fromCallable emits a single value, so after reporting it the handler disposes
                // whatever subscription the shared slot holds.
                Disposable disposable = alarmScheduler.alarmCountSubscription;
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Both kinds report the error with a tag naming their stage.
        int kind = this.kind;
        switch (kind) {
            case 0: {
                CrashReporter errorReporter2 = scheduler.crashReporter;
                errorReporter2.report(error, null, "AlarmHandler.init");
                return;
            }
            default: {
                CrashReporter errorReporter2 = scheduler.crashReporter;
                errorReporter2.report(error, null, "AlarmHandler.updateAlarmCount");
                return;
            }
        }
    }

    /**
     * Nothing is needed on completion, since each stream ends after the one value that onNext has
     * already handled.
     */
    @Override
    public final void onComplete() {
    }
}
