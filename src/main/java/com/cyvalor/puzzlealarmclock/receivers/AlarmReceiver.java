/*
 * Handles an alarm going off. It turns the screen on through the shared wake lock, then looks up
 * the alarm by its "alarm_id" extra. If the alarm still exists, it starts StartAlarmService with
 * that id and the "wake_type" extra. Any exception, such as missing extras, is caught and printed;
 * the screen lock is taken before the try, so it stays held either way.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.helpers.PowerManagerHelper;
import com.cyvalor.puzzlealarmclock.services.StartAlarmService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.logMessage("AlarmReceiver");

        // Runs first so the screen is already on by the time StartAlarmService is started.
        PowerManagerHelper.getInstance().wakeUpScreen(context);

        try {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);

            Intent inte = new Intent(context,
                    StartAlarmService.class);
            // getExtras() must be non-null, otherwise the NullPointerException lands in the catch
            // and no service starts; a missing key reads as 0.
            inte.putExtra("alarm_id",
                    intent.getExtras().getInt(
                            "alarm_id"));
            inte.putExtra("wake_type",
                    intent.getExtras().getInt("wake_type"));
            LogHelper.logMessage("alarm id:" + intent.getExtras().getInt("alarm_id"));
            Alarm alarm = Alarm.getAlarm(context, intent.getExtras().getInt("alarm_id"));
            LogHelper.logMessage("alarm is null:" + (alarm == null));
            if (alarm != null) {
                Log.i("PAC", "isAwake: " + alarm.isAwake());
                Log.i("PAC", "isCheckNotificationClicked: " + alarm.isCheckNotificationClicked());
                // Each trigger of an alarm that is not awake adds 10 to "snooze_time", e.g. 0,
                // then 10, then 20 over three firings; CheckIfAwakeReceiver resets it to 0.
                if (!alarm.isAwake())
                    prefs.edit().putInt("snooze_time", prefs.getInt("snooze_time", 0) + 10).commit();

                context.startService(inte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
