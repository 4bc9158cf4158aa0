/*
 * Runs a bedtime reminder that repeats once a minute. A broadcast with "time_to_bed_mode" true
 * means the reminder was tapped: it sets "time_to_bed_clicked" and opens HomeActivity. Otherwise,
 * while the feature is on, the reminder has not been tapped and the alarm is active, each run
 * compares "optimal_sleep_time_temp" with "optimal_sleep_time", shows or cancels the notification,
 * lowers the temp value by one minute and schedules itself again. An exception is printed and ends
 * the chain.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.ui.activities.HomeActivity;

import java.util.Calendar;

public class TimeToBedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PAC", "TimeToBedReceiver");
        try {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // getExtras() must be non-null; otherwise the exception goes to the catch and nothing
            // is scheduled.
            if (intent.getExtras().getBoolean(
                    "time_to_bed_mode")) {
                prefs.edit()
                        .putBoolean("time_to_bed_clicked", true)
                        .commit();
                Intent inte = new Intent(context,
                        HomeActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                context.startActivity(inte);
            } else {
                // The feature counts as on when the setting was never stored.
                if (prefs.getBoolean("is_time_to_bed_on", true)) {
                    // Once "time_to_bed_clicked" is true, a run stops here without rescheduling,
                    // so the minute-by-minute chain ends.
                    if (!prefs.getBoolean(
                            "time_to_bed_clicked", false)) {

                        Alarm alarm = Alarm.getAlarm(context, intent.getExtras().getInt("alarm_id"));
                        if (alarm.isActive()) {
                            // Splits float hours into whole hours and minutes, e.g. 7.5 gives 7
                            // and (7.5 − 7) × 60 = 30; a missing value falls back to 8. The same
                            // split is applied to "optimal_sleep_time" just below.
                            int hoursOptimal = (int) prefs.getFloat(
                                    "optimal_sleep_time_temp", 8);
                            int minutesOptimal = (int) ((prefs.getFloat(
                                    "optimal_sleep_time_temp", 8) - ((int) prefs
                                    .getFloat(
                                            "optimal_sleep_time_temp",
                                            8))) * 60);
                            int hoursPrefs = (int) prefs.getFloat(
                                    "optimal_sleep_time", 8);
                            int minutesPrefs = (int) ((prefs.getFloat(
                                    "optimal_sleep_time", 8) - ((int) prefs
                                    .getFloat(
                                            "optimal_sleep_time",
                                            8))) * 60);

                            // The reminder goes on while the temp time is more than half the
                            // preferred time. For a preferred 8 h, temp 4.5 passes (4.5 − 4 > 0)
                            // and temp 4.0 ends the chain.
                            if ((hoursOptimal + minutesOptimal / 60f)
                                    - ((hoursPrefs + minutesPrefs / 60f) / 2f) > 0) {
                                // The comparison is strict: true is passed while temp is still
                                // above the preferred value, e.g. 8.2 against 8, and false once it
                                // equals or drops below it.
                                if (((hoursOptimal + minutesOptimal / 60f) - (hoursPrefs + minutesPrefs / 60f)) > 0) {
                                    AlarmManagerHelper.timeToBedNotification(context, alarm,
                                            true);
                                } else {
                                    AlarmManagerHelper.timeToBedNotification(context, alarm,
                                            false);
                                }

                                // Takes 1/60 hour off per run, i.e. one minute per minute of
                                // waiting. Starting from 8 with a preferred 8, it takes about 240
                                // runs to reach the half-way cut-off.
                                prefs.edit()
                                        .putFloat(
                                                "optimal_sleep_time_temp",
                                                prefs.getFloat(
                                                        "optimal_sleep_time_temp", 8) - (1 / 60f))
                                        .commit();

                                AlarmManager am = (AlarmManager) context
                                        .getSystemService(Context.ALARM_SERVICE);

                                Calendar calendar = Calendar.getInstance();
                                // The next run is one minute from now.
                                calendar.add(Calendar.MINUTE, 1);

                                Intent inte = new Intent(
                                        "com.cyvalor.puzzlealarmclock.ACTION_TIME_TO_BED");
                                inte.putExtra("alarm_id", alarm.getId());
                                // A request code of alarm id × 101 gives each alarm its own
                                // pending intent, e.g. id 3 uses 303. FLAG_CANCEL_CURRENT replaces
                                // that alarm's previously pending run.
                                PendingIntent timeToBed = PendingIntent
                                        .getBroadcast(context, alarm.getId() * 101,
                                                inte, PendingIntent.FLAG_CANCEL_CURRENT);

                                am.set(AlarmManager.RTC_WAKEUP,
                                        calendar.getTimeInMillis(), timeToBed);
                            } else {

                                // At the cut-off, the notification is removed and
                                // "time_to_bed_clicked" is set, so later broadcasts stop at the
                                // check above.
                                AlarmManagerHelper.cancelTimeToBedNotification(context, alarm);

                                prefs.edit()
                                        .putBoolean(
                                                "time_to_bed_clicked",
                                                true).commit();
                            }
                        } else {
                            // For an inactive alarm, the notification is cancelled and nothing is
                            // rescheduled.
                            AlarmManagerHelper.cancelTimeToBedNotification(context, alarm);
                        }
                    }
                } else {
                    // With the feature turned off, any reminder still showing for this alarm is
                    // cancelled.
                    Alarm alarm = Alarm.getAlarm(context, intent.getExtras().getInt("alarm_id"));
                    AlarmManagerHelper.cancelTimeToBedNotification(context, alarm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
