/*
 * Handles two kinds of broadcast for one alarm, told apart by the "set_check" extra. When the
 * extra is false, a notification tap is recorded: the alarm is removed, re-added if active, marked
 * as clicked, and both its snooze count and the shared "snooze_time" are cleared. When it is true,
 * the check notification is shown only if the alarm reports being awake. The widget is refreshed
 * afterwards in every case, even after an exception.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;

public class CheckIfAwakeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PAC", "CheckIfAwakeReceiver");
        try {
            Alarm alarm = Alarm.getAlarm(context,
                    intent.getExtras().getInt("alarm_id"));

            // getBoolean defaults to false, so a broadcast without "set_check" is handled as a
            // notification click.
            if (!intent.getExtras().getBoolean("set_check")) {
                Log.i("PAC", "Notification Clicked");
                // An inactive alarm is only removed here and not scheduled again.
                AlarmManagerHelper.removeAlarm(context, alarm, false);
                if (alarm.isActive())
                    AlarmManagerHelper.addAlarm(context, alarm, false);

                alarm.setCheckNotificationClicked(true);
                alarm.setSnoozePressedCount(0);
                // Saves after both field changes, so the clicked flag and the zeroed snooze count
                // are stored together.
                alarm.saveAlarm(context);

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                prefs.edit().putInt("snooze_time", 0).commit();
            } else {

                if (alarm.isAwake()) {
                    Log.i("PAC", "Showing notification");
                    AlarmManagerHelper.checkIfIAwakeNotification(context, alarm);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        WidgetProvider.updateWidgetHour(context, true);
    }

}
