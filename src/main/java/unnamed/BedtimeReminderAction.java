/*
 * Resolves an alarm's scheduled time, then either builds and posts a notification itself or passes
 * the time to AlarmNotifier.showPreAlarm. Both branches fetch the AlarmNotifier from the
 * receiver's injected Lazy, which must be set before invoke runs. Both branches read the time the
 * same way: from the alarm state when one exists, otherwise from AlarmTimes.nextTriggerFor. The
 * callback's return value is Unit.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;

import java.time.LocalDateTime;

import dagger.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * Runs with an AlarmModel. Mode 0 posts the bedtime reminder, and any other mode shows the
 * pre-alarm notification for tag.
 */
public final class BedtimeReminderAction implements Function1<Object, Object> {
    public final int mode;
    public final NotificationReceiver receiver;
    /**
     * Written to the log, hashed into the notification id, and passed to showPreAlarm.
     */
    public final String tag;

    public BedtimeReminderAction(NotificationReceiver notificationReceiver, String str, int i) {
        this.mode = i;
        this.receiver = notificationReceiver;
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        String str = this.tag;
        NotificationReceiver receiver = this.receiver;
        AlarmModel alarmModel = (AlarmModel) obj;
        LocalDateTime scheduledTime;
        switch (mode) {
            case 0:
                Lazy<AlarmNotifier> lazyProvider = receiver.alarmNotifier;
                // A null Lazy means the receiver's injection has not run yet, and the Kotlin
                // intrinsic throws rather than continuing with a null provider.
                if (lazyProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
                }
                AlarmNotifier notifier = lazyProvider.get();
                alarmModel.getClass();
                AlarmStateModel alarmState = alarmModel.getAlarmState();
                // Without a stored alarm state, the next trigger is computed from the model
                // itself.
                if (alarmState == null) {
                    scheduledTime = AlarmTimes.nextTriggerFor(alarmModel);
                } else {
                    scheduledTime = alarmState.getScheduledTime();
                }
                // This is a null check: getClass throws NullPointerException if neither source
                // produced a time.
                scheduledTime.getClass();
                Timber.Forest.d("Bedtime reminder of %s", str);
                // The target activity is addressed by class name, so this code holds no
                // compile-time reference to it.
                Intent intent = new Intent().setClassName(notifier.context, "com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl");
                // Needed to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Posted on the "alarm" channel id, which has to exist on platforms that use
                // notification channels.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(notifier.context, "alarm");
                builder.setShowWhen(false);
                builder.setLocalOnly(true);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setColor(notifier.context.getColor(R.color.colorNotification));
                builder.setCategory("alarm");
                // Request code 0. Repeat reminders update one PendingIntent.
                PendingIntent activity = PendingIntent.getActivity(notifier.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                builder.setContentTitle(notifier.context.getString(R.string.notification_bedtime_reminder_title));
                // The body shows the scheduled time plus one minute, so a 22:59 time is formatted
                // from 23:00.
                CharSequence formatTime = CoroutineLauncher.formatTime(notifier.context, scheduledTime.plusMinutes(1));
                Context context = notifier.context;
                builder.setContentText(context.getString(R.string.notification_bedtime_reminder_body, new Object[]{formatTime}));
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // 16 is FLAG_AUTO_CANCEL, so a tap dismisses it. Clearing 2, FLAG_ONGOING_EVENT, keeps
                // it swipeable.
                builder.setAutoCancel(true);
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
                builder.setOngoing(false);
                builder.setContentIntent(activity);
                Notification notification = builder.build();
                // The notification id is the tag's hash code, so reminders for equal tags share
                // one id.
                notifier.postNotification(str.hashCode(), notification);
                return unit;
            default:
                Lazy<AlarmNotifier> lazyProvider2 = receiver.alarmNotifier;
                if (lazyProvider2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
                }
                AlarmNotifier notifier2 = (AlarmNotifier) lazyProvider2.get();
                alarmModel.getClass();
                AlarmStateModel alarmState2 = alarmModel.getAlarmState();
                if (alarmState2 == null) {
                    scheduledTime = AlarmTimes.nextTriggerFor(alarmModel);
                } else {
                    scheduledTime = alarmState2.getScheduledTime();
                }
                // Building and showing the pre-alarm is left entirely to AlarmNotifier.
                notifier2.showPreAlarm(str, scheduledTime);
                return unit;
        }
    }
}
