/*
 * Schedules, reschedules and cancels alarm broadcasts through AlarmManager, and posts or removes
 * the app's status-bar notifications for them. The ACTION_ALARM PendingIntent uses the alarm id as
 * its request code, so adding, snoozing, cancelling and the snooze and in-alarm notifications all
 * address the same pending broadcast. The time-to-bed broadcast uses id times 101 and its
 * notification uses id times 99. formatAlarmDateTime turns an alarm's hour, minute and weekday
 * mask into its next firing time and feeds addAlarm, isOver24Hours and the next-alarm
 * notification. setNextAlarmNotifications refreshes that notification from the closest alarm after
 * an add or a refreshing remove, and resetAlarmState walks a list of alarms to reschedule active
 * ones and clear stale snoozes.
 */
package com.cyvalor.puzzlealarmclock.helpers;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;
import com.cyvalor.puzzlealarmclock.receivers.WidgetProvider;
import com.cyvalor.puzzlealarmclock.ui.activities.HomeActivity;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

/**
 * All members are static and the class has no fields; what persists between calls lives in the
 * alarms, SharedPreferences and the system AlarmManager and NotificationManager.
 */
public class AlarmManagerHelper {

    /**
     * Schedules the model alarm at its next occurrence and returns true, or false when scheduling
     * throws. It first clears snooze state (not snoozed, check notification clicked, zero snooze
     * presses) and saves, so a re-added alarm starts fresh. It then optionally toasts the time
     * left, sets the time-to-bed reminder or removes its notification, and finally announces the
     * change and refreshes the next-alarm notification.
     */
    public static boolean addAlarm(Context context, Alarm alarm, boolean showToast) {
        Log.i("PAC", "addAlarm alarm: " + alarm.getName());
        alarm.setIsSnoozed(false);
        alarm.setCheckNotificationClicked(true);
        alarm.setSnoozePressedCount(0);
        alarm.saveAlarm(context);
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
            intent.putExtra("alarm_id", alarm.getId());
            // The firing time comes from formatAlarmDateTime, so a repeating alarm lands on its
            // next enabled weekday.
            DateTime dt = formatAlarmDateTime(alarm);
            //Toast when alarm added is turned on
            if (showToast) {
                // Days, hours and minutes are each whole counts of the full interval, so the hour
                // and minute parts are reduced by the larger unit to get remainders. Example:
                // 33h20m ahead gives Days 1, Hours 33 and Minutes 1980, and the toast shows 1 day,
                // 33-24=9 hours and 1980-33*60=20 minutes.
                Minutes m = Minutes.minutesBetween(new DateTime(), dt);
                Hours h = Hours.hoursBetween(new DateTime(), dt);
                Days d = Days.daysBetween(new DateTime(), dt);
                String temp = context.getString(R.string.toast_new_alarm);
                // All three parts are zero when the alarm is under a minute away, and that case
                // gets its own message instead of an empty duration.
                if (d.getDays() == 0 && h.getHours() - (d.getDays() * 24) == 0 && m.getMinutes() - (h.getHours() * 60) == 0) {
                    temp = context.getString(R.string.toast_new_alarm_less_then_minute);
                } else {
                    // Each unit is appended only when non-zero, using the singular string for
                    // exactly 1. For example, 0 days, 1 hour and 5 minutes appends the localized "
                    // 1 hour 5 minutes".
                    if (d.getDays() != 0) {
                        if (d.getDays() == 1)
                            temp += " 1 " + context.getString(R.string.common_day);
                        else
                            temp += " " + d.getDays() + " " + context.getString(R.string.common_days);
                    }
                    if (h.getHours() - (d.getDays() * 24) != 0) {
                        if (h.getHours() - (d.getDays() * 24) == 1)
                            temp += " 1 " + context.getString(R.string.common_hour);
                        else
                            temp += " " + (h.getHours() - (d.getDays() * 24)) + " " + context.getString(R.string.common_hours);
                    }
                    if (m.getMinutes() - (h.getHours() * 60) != 0) {
                        if (m.getMinutes() - (h.getHours() * 60) == 1)
                            temp += " 1 " + context.getString(R.string.common_minute);
                        else
                            temp += " " + (m.getMinutes() - (h.getHours() * 60)) + " " + context.getString(R.string.common_minutes);
                    }
                }
                Toast.makeText(context, temp, Toast.LENGTH_SHORT).show();
            }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // action and request code, so re-adding reschedules rather than duplicates.
            // removeAlarm and addSnooze rebuild this same identity.
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            setAlarmInternal(context, dt.getMillis(), sender, am);

            // The time-to-bed reminder is on unless this preference is explicitly false.
            if (prefs.getBoolean("is_time_to_bed_on", true)) {
                // Failures in the bedtime step are swallowed, so the main alarm, already scheduled
                // above, still counts as added.
                try {
                    Log.i("PAC", "setting up time to bed notification");
                    // optimal_sleep_time is in hours (default 8) and may be fractional. For 7.5, h
                    // = 7 and m = round(0.5*60) = 30, so an alarm at 07:00 yields a reminder at
                    // 23:30 the evening before.
                    float i = prefs.getFloat("optimal_sleep_time", 8);
                    prefs.edit().putFloat("optimal_sleep_time_temp", i).commit();
                    int h = (int) i;
                    int m = Math.round((i - (int) i) * 60);
                    dt = dt.minusHours(h).minusMinutes(m);
                    // Only a bedtime still in the future is scheduled; if it has passed, nothing
                    // is set and time_to_bed_clicked is left as it was.
                    if (dt.isAfterNow()) {
                        prefs.edit().putBoolean("time_to_bed_clicked", false).commit();
                        Intent timeToBedIntent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_TIME_TO_BED");
                        timeToBedIntent.putExtra("alarm_id", alarm.getId());
                        timeToBedIntent.putExtra("time_to_bed_mode", false);
                        // Request code alarm id * 101 keeps this PendingIntent apart from the
                        // alarm's own (request code id). removeAlarm cancels it under the same
                        // code.
                        PendingIntent timeToBed = PendingIntent.getBroadcast(context, alarm.getId() * 101, timeToBedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Uses plain set rather than setAlarmInternal, so on Lollipop and later
                        // only the main alarm is registered through setAlarmClock.
                        am.set(AlarmManager.RTC_WAKEUP, dt.getMillis(), timeToBed);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // With the feature off, only the posted time-to-bed notification (id alarm id *
                // 99) is removed; a bedtime broadcast already scheduled is not cancelled here.
                cancelTimeToBedNotification(context, alarm);
            }
        } catch (Exception e) {
            // Any failure before this point returns false and skips the broadcast and the
            // notification refresh below.
            e.printStackTrace();
            return false;
        }
        // Tells listeners of android.intent.action.ALARM_CHANGED that an alarm is set;
        // setNextAlarmNotifications sends the alarmSet false form when no alarm remains.
        Intent message = new Intent("android.intent.action.ALARM_CHANGED");
        message.putExtra("alarmSet", true);
        context.sendBroadcast(message);
        setNextAlarmNotifications(context);
        return true;
    }

    /**
     * The oldest version's alarm (Data.Alarm, stored by AlarmProvider): the same alarm broadcast,
     * at its next hour and minute on one of its weekdays (any day when it has none).
     */
    public static boolean addAlarm(Context context, com.cyvalor.puzzlealarmclock.Data.Alarm alarm, boolean showToast) {
        // Starts from today's hour and minute with seconds and millis zeroed. It then moves
        // forward one day at a time until the time is in the future and, when the weekday mask is
        // non-zero, falls on an enabled day.
        try {
            DateTime dt = new DateTime().withHourOfDay(alarm.getHour()).withMinuteOfHour(alarm.getMinutes())
                    .withSecondOfMinute(0).withMillisOfSecond(0);
            // The day index is (Joda day-of-week % 7) + 1, which runs from Sunday 1 and Monday 2
            // through Saturday 7. A Saturday (Joda 6) is checked as day 7.
            while (!dt.isAfterNow() || (alarm.getWeekdays() > 0
                    && !Formatter.GetWeekdaysFromInt(alarm.getWeekdays(), (dt.getDayOfWeek() % 7) + 1)))
                dt = dt.plusDays(1);
            Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
            intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
            intent.putExtra("alarm_id", alarm.getId());
            // Same action and request code (alarm id) as the model-alarm overload, so both alarm
            // types address one PendingIntent per id.
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            setAlarmInternal(context, dt.getMillis(), sender, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            if (showToast)
                Toast.makeText(context, context.getString(R.string.toast_new_alarm) + " "
                        + Formatter.GetDayOfWeekAndTimeFormatted(context, dt.toCalendar(Locale.getDefault())), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Cancels by action and request code only. Extras take no part in PendingIntent matching, so
     * an intent without them still finds the scheduled broadcast. Always returns true and touches
     * neither notifications nor the time-to-bed broadcast.
     */
    public static boolean removeAlarm(Context context, com.cyvalor.puzzlealarmclock.Data.Alarm alarm) {
        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(sender);
        return true;
    }

    /**
     * From Lollipop on, setAlarmClock registers this as a user alarm clock, whose show intent
     * opens HomeActivity. Older versions use a plain RTC_WAKEUP alarm.
     */
    private static void setAlarmInternal(Context context, long milisecs, PendingIntent alarmIntent, AlarmManager alarmManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent show = new Intent(context, HomeActivity.class);
            show.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 makes every alarm share one HomeActivity show PendingIntent.
            PendingIntent showIntent = PendingIntent.getActivity(context, 0, show, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager.AlarmClockInfo info =
                    new AlarmManager.AlarmClockInfo(milisecs, showIntent);
            alarmManager.setAlarmClock(info, alarmIntent);

        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, milisecs, alarmIntent);
        }
    }

    /**
     * Redraws the widget's hour; called only from removeAlarm when updateNotifications is true.
     */
    private static void updateWidget(Context context) {
        WidgetProvider.updateWidgetHour(context, true);
    }

    /**
     * Cancels the alarm, its time-to-bed broadcast and its notification without refreshing
     * notifications, then schedules the same ACTION_ALARM broadcast minutes from now. For example,
     * minutes 10 at 07:00 fires at 07:10. Returns false only if scheduling throws, and it leaves
     * the alarm's snooze flags unchanged.
     */
    public static boolean addSnooze(Context context, Alarm alarm, int minutes) {
        removeAlarm(context, alarm, false);
        boolean result = false;
        try {
            Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
            intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
            intent.putExtra("alarm_id", alarm.getId());
            DateTime dt = new DateTime().plusMinutes(minutes);
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            setAlarmInternal(context, dt.getMillis(), sender, am);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels the alarm broadcast and its time-to-bed broadcast, and removes the time-to-bed
     * notification. With updateNotifications true it also refreshes the next-alarm notification
     * and the widget; addSnooze and resetAlarmState pass false. Returns false if a cancel step
     * throws, and then no refresh happens.
     */
    public static boolean removeAlarm(Context context, Alarm alarm, boolean updateNotifications) {
        try {
            cancelTimeToBedNotification(context, alarm);
            Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
            // The wake_type extra does not affect matching; the action and request code alarm id
            // select the PendingIntent to cancel.
            intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
            PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);

            Intent timeToBedIntent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_TIME_TO_BED");
            // Must use alarm id * 101, the request code addAlarm gave the bedtime broadcast, or
            // that reminder would still fire.
            PendingIntent timeToBed = PendingIntent.getBroadcast(context, alarm.getId() * 101, timeToBedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(timeToBed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (updateNotifications) {
            setNextAlarmNotifications(context);
            updateWidget(context);
        }
        return true;
    }


    /**
     * Recomputes from Alarm.getClosestAlarm. With an alarm, it posts or removes the next-alarm
     * notification according to the preference and publishes "time name" in the system setting
     * next_alarm_formatted. With none, it removes the notification, clears that setting and
     * broadcasts ALARM_CHANGED with alarmSet false.
     */
    public static void setNextAlarmNotifications(Context context) {
        Alarm newAlarm = Alarm.getClosestAlarm(context);
        if (newAlarm != null) {
            setNextAlarmNotification(context, newAlarm);
            String nextAlarmFormatted = Formatter.GetHourFromIntAMPM(context, newAlarm.getHour(), newAlarm.getMinutes()) + " " + newAlarm.getName();
            android.provider.Settings.System.putString(context.getContentResolver(), "next_alarm_formatted", nextAlarmFormatted);
        } else {
            cancelNextAlarmNotification(context);
            android.provider.Settings.System.putString(context.getContentResolver(), "next_alarm_formatted", null);

            Intent alarmChanged = new Intent("android.intent.action.ALARM_CHANGED");
            alarmChanged.putExtra("alarmSet", false);
            context.sendBroadcast(alarmChanged);
        }
    }

    @SuppressLint("NewApi")
    public static void setSnoozeNotification(Context context, Alarm alarm) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The end time is computed here as now plus prefs_snooze_time minutes (default 10),
        // separately from addSnooze's argument. At 07:00 with the default it shows 07:10.
        DateTime dt = new DateTime().plusMinutes(prefs.getInt("prefs_snooze_time", 10));
        String text = String.format(context.getString(R.string.notification_snooze), Formatter.GetHourFromIntAMPM(context, dt.getHourOfDay(), dt.getMinuteOfHour()));
        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
        intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
        intent.putExtra("alarm_id", alarm.getId());
        // Tapping fires the same ACTION_ALARM PendingIntent as the scheduled alarm, because the
        // action and the request code (alarm id) match.
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(alarm.getName())
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_tray)
                .setContentIntent(sender)
                .setOngoing(true)
                .setWhen(0);
        Notification notification;
        // NotificationCompat.Builder.build() exists only from API 16; older versions use
        // getNotification().
        if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
        else notification = builder.build();
        // Posted under the alarm id, so it replaces, or is replaced by, the phone-call and
        // check-if-awake notifications, which use the same id.
        mNotificationManager.notify(alarm.getId(), notification);
    }

    @SuppressLint("NewApi")
    public static void setNextAlarmNotification(Context context, Alarm alarm) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Off unless the user enabled is_next_alarm_notification; when off, an existing next-alarm
        // notification is removed.
        if (prefs.getBoolean("is_next_alarm_notification", false)) {
            // An alarm more than 24 hours away shows its weekday and time from
            // formatAlarmDateTime; otherwise only the hour and minute are shown.
            String text = String.format(context.getString(R.string.notification_next_alarm), (AlarmManagerHelper.isOver24Hours(alarm) ? Formatter.GetDayOfWeekAndTimeFormatted(context, AlarmManagerHelper.formatAlarmDateTime(alarm).toCalendar(Locale.getDefault())) : Formatter.GetHourFromIntAMPM(context, alarm.getHour(), alarm.getMinutes())));
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // 68416126 serves as both request code and notification id, the same fixed id that
            // cancelNextAlarmNotification removes.
            PendingIntent sender = PendingIntent.getActivity(context, 68416126, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(text)
                    .setContentText(alarm.getName())
                    .setSmallIcon(R.drawable.ic_notification_tray)
                    .setContentIntent(sender)
                    .setOngoing(true)
                    .setWhen(0);
            Notification notification;
            if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
            else notification = builder.build();
            mNotificationManager.notify(68416126, notification);
        } else {
            cancelNextAlarmNotification(context);
        }
    }

    /**
     * Returns the next firing time of a model alarm. Repeating alarms go to the first enabled
     * weekday still ahead, and one-off alarms go to today or tomorrow.
     */
    public static DateTime formatAlarmDateTime(Alarm alarm) {
        DateTime result;
        try {
            // Today's date at the alarm's hour and minute with seconds zeroed; milliseconds keep
            // the current value.
            result = new DateTime().withHourOfDay(alarm.getHour()).withMinuteOfHour(alarm.getMinutes()).withSecondOfMinute(0);
        } catch (IllegalArgumentException ex) {
            // If Joda rejects the local time (IllegalArgumentException, as for a time skipped by a
            // daylight-saving change), one hour later is used.
            result = new DateTime().withHourOfDay(alarm.getHour() + 1).withMinuteOfHour(alarm.getMinutes()).withSecondOfMinute(0);
        }
        if (alarm.isRepetable()) {
            // Days count
            int days = 0;
            // Temporary date, used to check through all week days
            DateTime tempDate = new DateTime(result);
            // Checks each day of week starting from current day
            while (true) {
                // Checks if alarm day of week is set in it repetable days
                LogHelper.logMessage("day:" + ((tempDate.getDayOfWeek() % 7) + 1) + " " + tempDate.dayOfWeek().getAsText());
                // The day index (Joda day-of-week % 7 + 1, Sunday 1 to Saturday 7) is looked up in
                // the weekday mask. For example, a Monday-only 07:00 alarm checked on Monday at
                // 08:00 finds today passed, skips Tuesday to Sunday, and ends with days = 7.
                if (Formatter.GetWeekdaysFromInt(alarm.getWeekdays(), (tempDate.getDayOfWeek() % 7) + 1)) {
                    // Check if we are later today, if true, then we don't set this day as it was started
                    if (!tempDate.isAfterNow()) {
                        days++;
                        // tempDate is rebuilt from result each time, so result stays on today
                        // until the loop ends and adds the final day count once.
                        tempDate = result.plusDays(days);
                    } else {
                        result = result.plusDays(days);
                        break;
                    }
                } else {
                    // Otherwise, let's iterate
                    days++;
                    tempDate = result.plusDays(days);

                }
            }
        } else {
            // A one-off time already past moves to tomorrow; 06:00 set at 22:00 fires at 06:00 the
            // next day.
            if (result.isBeforeNow())
                result = result.plusDays(1);
        }
        return result;
    }

    /**
     * Hours.hoursBetween truncates to whole hours, so 24h59m gives 24 and returns false; true
     * needs at least 25 whole hours.
     */
    public static boolean isOver24Hours(Alarm alarm) {
        Hours h = Hours.hoursBetween(new DateTime(), AlarmManagerHelper.formatAlarmDateTime(alarm));
        return h.getHours() > 24;
    }

    @SuppressLint("NewApi")
    public static Notification getUpNotificationDuringAlarm(Context context, Alarm alarm) {
        DateTime dt = new DateTime();
        // The text shows the current time, not the alarm's set time.
        String popup = String.format(
                "%s %s %s",
                context.getString(R.string.active_alarm_pop_first),
                Formatter
                        .GetHourFromIntAMPM(context, dt.getHourOfDay(), dt.getMinuteOfHour()),
                context.getString(R.string.active_alarm_pop_second));

        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM");
        intent.putExtra("wake_type", WakeTypeEnum.GetInt(alarm.getWakeType()));
        intent.putExtra("alarm_id", alarm.getId());
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(alarm.getName())
                .setContentText(popup)
                .setSmallIcon(R.drawable.ic_notification_tray)
                .setContentIntent(sender)
                .setOngoing(true)
                .setWhen(0);
        Notification notification;
        if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
        else notification = builder.build();
        cancelNextAlarmNotification(context);
        return notification;
    }

    @SuppressLint("NewApi")
    public static void setUpPhoneCallNotificationInfo(Context context, Alarm alarm) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The empty Intent differs in action from ACTION_ALARM, so this PendingIntent with request
        // code alarm id does not overwrite the scheduled alarm's one. The notification
        // auto-cancels when tapped.
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.phone_call_notification))
                .setContentText(context.getString(R.string.phone_call_notification))
                .setTicker(context.getString(R.string.phone_call_notification_second))
                .setSmallIcon(R.drawable.ic_notification_tray)
                .setContentIntent(sender)
                .setAutoCancel(true)
                .setWhen(0);
        Notification notification;
        if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
        else notification = builder.build();
        cancelNextAlarmNotification(context);
        mNotificationManager.notify(alarm.getId(), notification);
    }

    @SuppressLint("NewApi")
    public static void checkIfIAwakeNotification(Context context, Alarm alarm) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the prompt sends ACTION_CHECK_IF_AWAKE for this alarm with set_check false,
        // while checkIfAwakeAlarmNotification schedules the same action with set_check true.
        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_CHECK_IF_AWAKE");
        intent.putExtra("alarm_id", alarm.getId());
        intent.putExtra("set_check", false);
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.check_if_title))
                .setContentText(context.getString(R.string.check_if_text)).setTicker(context.getString(R.string.check_if_title))
                .setSmallIcon(R.drawable.ic_notification_tray)
                .setContentIntent(sender)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 400, 500})
                .setWhen(0)
                .setSound(Uri.parse("android.resource://com.cyvalor.puzzlealarmclock/2131099650"));
        Notification notification;
        if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
        else notification = builder.build();
        cancelNextAlarmNotification(context);
        mNotificationManager.notify(alarm.getId(), notification);
    }

    @SuppressLint("NewApi")
    public static void timeToBedNotification(Context context, Alarm alarm, boolean sound) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = String.format("%s %s", context.getString(R.string.time_to_bed_notification_text), Formatter.GetTimeToBed(alarm));
        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_TIME_TO_BED");
        intent.putExtra("time_to_bed_mode", true);
        // Request code and notification id are alarm id * 99, matching
        // cancelTimeToBedNotification. The tap sends ACTION_TIME_TO_BED with time_to_bed_mode
        // true, as a PendingIntent separate from the scheduled id * 101 broadcast.
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getId() * 99, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        if (sound) {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.time_to_bed_notification_title))
                    .setContentText(text)
                    .setTicker(context.getString(R.string.time_to_bed_notification_title))
                    .setSmallIcon(R.drawable.ic_notification_tray)
                    .setContentIntent(sender)
                    .setAutoCancel(true)
                    .setSound(Uri.parse("android.resource://com.cyvalor.puzzlealarmclock/2131099655"))
                    .setWhen(0);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(context.getString(R.string.time_to_bed_notification_title))
                    .setContentText(text)
                    .setTicker(context.getString(R.string.time_to_bed_notification_title))
                    .setSmallIcon(R.drawable.ic_notification_tray)
                    .setContentIntent(sender)
                    .setAutoCancel(true)
                    .setDefaults(0)
                    .setWhen(0);
        }
        Notification notification;
        if (Build.VERSION.SDK_INT < 16) notification = builder.getNotification();
        else notification = builder.build();
        mNotificationManager.notify(alarm.getId() * 99, notification);
    }

    public static void checkIfAwakeAlarmNotification(Context context, Alarm alarm) {
        // Schedules the check-if-awake broadcast five minutes ahead. All alarms share request code
        // 0, so a later call, even for another alarm, replaces the pending broadcast's extras and
        // time.
        Intent intent = new Intent("com.cyvalor.puzzlealarmclock.ACTION_CHECK_IF_AWAKE");
        intent.putExtra("alarm_id", alarm.getId());
        intent.putExtra("set_check", true);
        DateTime dt = new DateTime().plusMinutes(5);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, dt.getMillis(), sender);
    }

    /**
     * Removes only the notification with id alarm id * 99; the scheduled bedtime broadcast is
     * cancelled in removeAlarm.
     */
    public static void cancelTimeToBedNotification(Context context, Alarm alarm) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            mNotificationManager.cancel(alarm.getId() * 99);
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes every notification this app has posted, including ongoing ones, and ignores any
     * exception.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            mNotificationManager.cancelAll();
        } catch (Exception ignored) {
        }
    }

    public static void cancelNextAlarmNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.cancel(68416126);
        } catch (Exception ignored) {
        }
    }

    /**
     * Schedules ACTION_ALARM_CHECKER three hours from now. The fixed request code 0 means repeated
     * calls move the single pending check rather than add more.
     */
    public static void setAlarmChecker(Context context) {
        Intent inte = new Intent("com.cyvalor.puzzlealarmclock.ACTION_ALARM_CHECKER");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, inte, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        DateTime dt = new DateTime().plusHours(3);
        am.set(AlarmManager.RTC_WAKEUP, dt.getMillis(), sender);
    }

    /**
     * Reconciles each alarm with the schedule: it skips alarms in an awake check, expires old
     * snoozes, reschedules active alarms and cancels inactive ones. A null list does nothing.
     */
    public static void resetAlarmState(List<Alarm> alarms, Context context) {
        if (alarms != null) {
            for (Alarm alarm : alarms) {
                LogHelper.logMessage("Alarm: " + alarm.getName());
                LogHelper.logMessage("isAwake: " + alarm.isAwake());
                LogHelper.logMessage("isCheckNotificationClicked: " + alarm.isCheckNotificationClicked());
                // An alarm still waiting for the check-if-awake answer is left untouched.
                if (alarm.isAwake() && !alarm.isCheckNotificationClicked()) {
                    LogHelper.logMessage("check if awake in progress");
                    continue;
                }
                if (alarm.IsSnoozed()) {
                    //if snooze pressed
                    LogHelper.logMessage("is snoozed");
                    // Finds the most recent past occurrence of the alarm time: today if it has
                    // passed, otherwise yesterday. With the alarm at 07:00 and now 09:30, today
                    // 07:00 plus 2h is 09:00, before now, so the snooze is cancelled; at 08:30 it
                    // would be kept.
                    DateTime dt = new DateTime().withHourOfDay(alarm.getHour()).withMinuteOfHour(alarm.getMinutes()).withSecondOfMinute(0);
                    if (dt.isAfterNow()) {
                        dt = dt.minusDays(1);
                    }
                    DateTime dt1 = dt.plusHours(2);
                    if (dt1.isBeforeNow()) {
                        LogHelper.logMessage("canceling snooze");
                        //if more than 2 hours after original alarm time has passed
                        removeAlarm(context, alarm, false);
                        alarm.setIsSnoozed(false);
                        alarm.setCheckNotificationClicked(true);
                        alarm.saveAlarm(context);
                        // Clears all the app's notifications, including the ongoing snooze one.
                        cancelAllNotifications(context);
                    }
                    // A snoozed alarm still inside its two-hour window keeps its pending snooze
                    // and is not rescheduled.
                    continue;
                }
                if (alarm.isActive()) {
                    LogHelper.logMessage("is active");
                    // addAlarm also resets the snooze flags and saves, shows no toast, and
                    // refreshes the next-alarm notification.
                    addAlarm(context, alarm, false);
                } else {
                    alarm.setIsSnoozed(false);
                    alarm.setCheckNotificationClicked(true);
                    alarm.saveAlarm(context);
                    LogHelper.logMessage("deleting");
                    // Passing false skips the notification and widget refresh for each alarm in
                    // the list.
                    AlarmManagerHelper.removeAlarm(context, alarm, false);
                }
            }
        }
    }
}
