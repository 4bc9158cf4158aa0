/*
 * Handles the alarm features that the system sees: it builds notification channels, posts and
 * cancels notifications, and schedules or cancels alarms through lazily provided system services.
 * Notification IDs come from the alarm id's hashCode, with hashCode + 1 reserved for the ringing
 * notification; cancelNotificationPair relies on that split. Every show method posts through
 * postNotification, so the notification permission check covers all of them.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import dagger.Lazy;
import timber.log.Timber;

public final class AlarmNotifier {

    public final Context context;

    public final Lazy<AlarmManager> alarmManagerProvider;

    public final Lazy<NotificationManager> notificationManagerProvider;

    /**
     * Supplies the NotificationManagerCompat used for posting, for cancelling and for the enabled
     * check.
     */
    public final Lazy<NotificationManagerCompat> compatProvider;


    /**
     * Passes a null tag, so only a notification posted without a tag under this id is removed.
     */
    public final synchronized void cancelNotification(int notificationId) {
        this.compatProvider.get().cancel(null, notificationId);
    }


    public final synchronized void cancelAlarm(PendingIntent operation) {
        this.alarmManagerProvider.get().cancel(operation);
    }


    /**
     * Builds a channel without registering it. Importance 3 gives a quiet channel with a badge, 5
     * gives a loud one that bypasses Do Not Disturb, and any other value gives a silent channel
     * with no badge.
     */
    public final NotificationChannel createChannel(int anImportance, String anId, String aHeading, boolean withSound) {
        Object[] args = new Object[]{anId, aHeading};
        Timber.Forest.d("Channel %s: %s", args);
        NotificationChannel channel = new NotificationChannel(anId, aHeading, anImportance);
        channel.setLockscreenVisibility(1);
        switch (anImportance) {
            case 3: {
                channel.setBypassDnd(false);
                channel.setShowBadge(true);
                channel.enableLights(false);
                channel.enableVibration(false);
                break;
            }
            case 5: {
                channel.setBypassDnd(true);
                channel.setShowBadge(true);
                channel.enableLights(true);
                Context appContext = this.context;
                channel.setLightColor(appContext.getColor(R.color.colorNotification));
                channel.enableVibration(true);
                if (withSound) {
                    // The sound comes from an app resource addressed by package name and a fixed
                    // number, and it uses alarm usage and the alarm stream type; without withSound
                    // the channel keeps its default sound.
                    Uri soundUri = Uri.parse("android.resource://" + appContext.getPackageName() + "/2131886080");
                    channel.setSound(soundUri, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_ALARM).build());
                }
                break;
            }
            default: {
                channel.setBypassDnd(false);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                break;
            }
        }
        return channel;
    }

    // True when notifications are turned off or the ringing channel has too low an importance.
    public final boolean areNotificationsBlocked() {
        int channelMuted;
        // Starts as true, so an exception from the enabled check counts as blocked.
        boolean notificationsDisabled = true;

        try {
            notificationsDisabled = !this.compatProvider.get().areNotificationsEnabled();
        } catch (Exception ignored) {
        }

        if (!notificationsDisabled) {
            try {
                NotificationChannel ringingChannel = this.notificationManagerProvider.get()
                        .getNotificationChannel("ringing_alarm");
                // A missing ringing channel counts as fine, but an existing one below importance
                // 2, or a lookup error, counts as muted. For example, importance 1 makes the
                // method return true and importance 4 makes it return false.
                if (ringingChannel == null || ringingChannel.getImportance() >= 2) {
                    channelMuted = 0;
                } else {
                    channelMuted = 1;
                }
            } catch (Exception ignored) {
                channelMuted = 1;
            }
            if (channelMuted == 0) {
                return false;
            }
        }

        return true;
    }

    public final synchronized void postNotification(int id, Notification notification) {
        // The runtime notification permission is checked only from API 33; if it is not granted,
        // the id is logged and the notification is dropped, with no retry.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS")
                    != 0) {
                Object[] args = new Object[]{id};
                Timber.Forest.w("No permission to post notification %d", args);
                return;
            }
        }

        this.compatProvider.get().notify(id, notification);
    }

    public AlarmNotifier(
            Context context,
            Lazy<AlarmManager> alarmManager,
            Lazy<NotificationManager> notificationManager,
            Lazy<NotificationManagerCompat> notificationManagerCompat
    ) {
        super();
        this.context = context;
        this.alarmManagerProvider = alarmManager;
        this.notificationManagerProvider = notificationManager;
        this.compatProvider = notificationManagerCompat;
    }

    /**
     * A builder with what every alarm notification shares: no timestamp, local to the device,
     * public on the lock screen, the app's icon and colour, the alarm category.
     */
    public static NotificationCompat.Builder notificationBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setShowWhen(false)
                .setLocalOnly(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getColor(R.color.colorNotification))
                .setCategory("alarm");
    }

    /**
     * Shows the pre-alarm notification of each active alarm that rings regularly within the next
     * hour, as after a change of the clock its scheduled pre-alarm may have been skipped.
     */
    public final void showUpcomingAlarm(List<AlarmModel> alarms) {
        LocalDateTime now = LocalDateTime.now();
        for (AlarmModel alarm : alarms) {
            AlarmStateModel state = alarm.getAlarmState();
            if (!alarm.isActive() || state == null
                    || (state.getAlarmStateType() != AlarmStateType.REGULAR
                    && state.getAlarmStateType() != AlarmStateType.SILENCE)) {
                continue;
            }
            LocalDateTime scheduledTime = state.getScheduledTime();
            if (scheduledTime.isAfter(now) && scheduledTime.isBefore(now.plusHours(1L))) {
                this.showPreAlarm(alarm.id(), scheduledTime);
            }
        }
    }

    /**
     * Removes both notifications an alarm can have: the one under hashCode (bedtime, pre-alarm,
     * missed or stale) and the ringing one under hashCode + 1. Integer overflow wraps the same way
     * here as when posting, so the IDs still match.
     */
    public final void cancelNotificationPair(String alarmId) {
        alarmId.getClass();
        this.cancelNotification(alarmId.hashCode());
        this.cancelNotification(alarmId.hashCode() + 1);
    }

    /**
     * The cancel works only if an alarm was set with an equal PendingIntent, meaning the same
     * request code hashCode + 1 and the same receiver; extras are not compared.
     */
    public final void cancelCheckAwake(AlarmModel alarm) {
        alarm.getClass();
        Context context = this.context;
        Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver");
        intent.putExtra("extra_alarm_id", alarm.id());
        intent.putExtra("extra_type", "CHECK_IF_AWAKE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent broadcast = PendingIntent
                .getBroadcast(context, alarm.id().hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        broadcast.getClass();
        this.cancelAlarm(broadcast);
    }

    public final synchronized void scheduleExactAlarm(
            long triggerAtMillis,
            PendingIntent operation
    ) {
        // Starts as true, so on platforms without canScheduleExactAlarms, where the call throws
        // NoSuchMethodError, the exact path is taken.
        boolean canScheduleExact = true;

        try {
            canScheduleExact = ((AlarmManager) this.alarmManagerProvider
                    .get()).canScheduleExactAlarms();
        } catch (NoSuchMethodError ignored) {
        }

        // Without exact-alarm permission it falls back to an inexact alarm that may still fire
        // while idle, at the same trigger time and with the same type.
        if (!canScheduleExact) {
            Timber.Forest.w("No exact alarms: setting an inexact one");
            this.alarmManagerProvider.get().setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    operation
            );
            return;
        }

        this.alarmManagerProvider.get().setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    /**
     * Posts a reminder under the alarm id's hashCode that opens the main screen when tapped.
     */
    public final void showBedtimeReminder(String alarmId, LocalDateTime referenceTime) {
        referenceTime.getClass();
        Timber.Forest.d("Bedtime reminder");

        Context context = this.context;
        NotificationCompat.Builder builder = notificationBuilder(context, "alarm");

        Intent intent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with the main activity is also used by showPreAlarm and showStaleAlarm,
        // so their content intents resolve to the same PendingIntent.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        builder.setContentTitle(context.getString(R.string.notification_bedtime_reminder_title));

        // The body shows the given time plus one minute: 22:59 is shown as 23:00.
        LocalDateTime wakeTime = referenceTime.plusMinutes(1);
        wakeTime.getClass();

        Object[] formatArgs = new Object[]{CoroutineLauncher.formatTime(context, wakeTime)};

        String body = context.getString(R.string.notification_bedtime_reminder_body, formatArgs);
        builder.setContentText(body);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        builder.setOngoing(false);
        builder.setContentIntent(contentIntent);

        int notificationId = alarmId.hashCode();
        Notification notification = builder.build();
        notification.getClass();
        this.postNotification(notificationId, notification);
    }

    /**
     * Posts under the alarm id's hashCode a notification showing the alarm time, with a turn-off
     * action that opens the alarm screen in dismiss mode with games shown.
     */
    public final void showPreAlarm(String alarmId, LocalDateTime scheduledTime) {
        alarmId.getClass();
        scheduledTime.getClass();
        Timber.Forest.d("Pre-alarm");

        Context context = this.context;

        NotificationCompat.Builder builder = notificationBuilder(context, "alarm");

        String title = context.getString(R.string.notification_pre_alarm_title);
        builder.setContentTitle(title);

        boolean is24 = DateFormat.is24HourFormat(context);
        Locale locale = Locale.getDefault();

        String pattern;
        // Users with 24-hour format see 07:05, and others see something like 7:05 AM in the
        // default locale.
        if (is24) {
            pattern = "HH:mm";
        } else {
            pattern = "h:mm a";
        }

        String formattedTime = DateTimeFormatter
                .ofPattern(pattern, locale)
                .format(scheduledTime);

        formattedTime.getClass();

        builder.setContentText(formattedTime);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        builder.setAutoCancel(false);
        builder.setOngoing(true);

        Intent mainIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl");
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Intent dismissIntent = new Intent(context, AlarmActivityImpl.class);

        // Using the alarm id as the action keeps dismiss intents for different alarms distinct,
        // because extras do not count when PendingIntents are matched.
        dismissIntent.setAction(alarmId);
        dismissIntent.putExtra("extra_alarm_id", alarmId);
        dismissIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        dismissIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        dismissIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dismissIntent.putExtra("extra_is_dismiss", true);
        dismissIntent.putExtra("extra_show_games", true);

        PendingIntent dismissPendingIntent = PendingIntent.getActivity(
                context,
                dismissIntent.hashCode(),
                dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );

        NotificationCompat.Action turnOffAction = new NotificationCompat.Action(
                R.drawable.ic_alarm_off,
                context.getString(R.string.notification_action_pre_alarm_turn_off_now),
                dismissPendingIntent
        );

        builder.addAction(turnOffAction);
        builder.setContentIntent(contentIntent);

        int notificationId = alarmId.hashCode();
        Notification notification = builder.build();
        notification.getClass();

        this.postNotification(notificationId, notification);
    }

    /**
     * Posts the ringing notification on the ringing_alarm channel, the one areNotificationsBlocked
     * inspects. Tapping the notification, its action and its full-screen intent all open the same
     * alarm activity intent.
     */
    public final void showRingingAlarm(String alarmId) {
        alarmId.getClass();
        Timber.Forest.d("Ringing alarm");

        // Example: an id that hashes to 41 is posted as notification 42, with request code 41.
        int notificationId = alarmId.hashCode() + 1;

        int requestCode = alarmId.hashCode();
        Context context = this.context;

        Intent alarmIntent = new Intent(context, AlarmActivityImpl.class);

        alarmIntent.setAction(alarmId);
        alarmIntent.putExtra("extra_alarm_id", alarmId);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent alarmPendingIntent = PendingIntent
                .getActivity(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        NotificationCompat.Builder builder = notificationBuilder(context, "ringing_alarm");
        String title = context.getString(R.string.notification_alarm_title);
        builder.setContentTitle(title);
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        String turnOffLabel = context.getString(R.string.notification_action_pre_alarm_turn_off_now);

        // The action has no icon and reuses the alarm screen intent rather than a separate dismiss
        // intent.
        NotificationCompat.Action turnOffAction = new NotificationCompat.Action(
                (IconCompat) null,
                turnOffLabel,
                alarmPendingIntent
        );

        builder.addAction(turnOffAction);
        builder.setContentIntent(alarmPendingIntent);
        builder.setFullScreenIntent(alarmPendingIntent, true);

        Notification notification = builder.build();
        notification.getClass();

        this.postNotification(notificationId, notification);
    }

    /**
     * Posts a missed-alarm notice whose title shows the alarm time and whose body shows the number
     * of minutes; tapping it opens the settings screen.
     */
    public final void showMissedAlarm(String alarmId, LocalDateTime scheduledTime, int minutesLate) {
        alarmId.getClass();
        scheduledTime.getClass();
        Timber.Forest.d("Missed alarm");

        Context context = this.context;

        NotificationCompat.Builder builder = notificationBuilder(context, "alarm");

        Locale locale = Locale.getDefault();

        String pattern;
        if (DateFormat.is24HourFormat(context)) {
            pattern = "HH:mm";
        } else {
            pattern = "h:mm a";
        }

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, locale);

        String formattedTime = formatter.format(scheduledTime);

        formattedTime.getClass();

        String title = context.getString(R.string.notification_alarm_missed_title, formattedTime);

        builder.setContentTitle(title);

        // The count selects the plural form and also fills in the number, so 1 takes the singular
        // form and 15 the plural.
        String duration = context.getResources()
                .getQuantityString(R.plurals.time_duration_minutes, minutesLate, Integer.valueOf(minutesLate));

        String body = context.getString(R.string.notification_alarm_missed_body, duration);

        builder.setContentText(body);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        Intent settingsIntent = new Intent().setClassName(
                context,
                 "com.cyvalor.puzzlealarmclock.features.settings.SettingsActivityImpl"
        );

        // Uses the same ID as the bedtime, pre-alarm and stale notices, so cancelNotificationPair
        // clears this one too.
        int notificationId = alarmId.hashCode();

        PendingIntent contentIntent = PendingIntent
                .getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();
        notification.getClass();

        this.postNotification(notificationId, notification);
    }

    /**
     * Reuses the missed-alarm title with the alarm time, but with a fixed body, and opens the main
     * screen; unlike the other show methods it also logs the alarm id.
     */
    public final void showStaleAlarm(String alarmId, LocalDateTime scheduledTime) {
        alarmId.getClass();
        scheduledTime.getClass();
        Object[] args = new Object[]{alarmId};
        Timber.Forest.d("Stale alarm %s", args);

        Context context = this.context;

        NotificationCompat.Builder builder = notificationBuilder(context, "alarm");

        Locale locale = Locale.getDefault();

        String pattern;

        if (DateFormat.is24HourFormat(context)) {
            pattern = "HH:mm";
        } else {
            pattern = "h:mm a";
        }

        Object[] formatArgs = new Object[]{DateTimeFormatter.ofPattern(pattern, locale).format(scheduledTime)};
        formatArgs[0].getClass();
        String title = context.getString(R.string.notification_alarm_missed_title, formatArgs);

        builder.setContentTitle(title);

        String body = context.getString(R.string.notification_stale_alarm_body);

        builder.setContentText(body);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        Intent mainIntent = new Intent().setClassName(context, "com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl");

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        builder.setContentIntent(contentIntent);

        int notificationId = alarmId.hashCode();
        Notification notification = builder.build();
        notification.getClass();

        this.postNotification(notificationId, notification);
    }
}
