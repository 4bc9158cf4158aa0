/*
 * Runs periodic housekeeping. It reloads all alarms, hands them to
 * AlarmManagerHelper.resetAlarmState and refreshes the widget, which also starts its clock
 * service. It then schedules itself again three hours ahead, so the chain goes on only while each
 * run reaches the am.set call.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class AlarmCheckerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper
                .logMessage("AlarmCheckerReceiver action: "
                        + intent.getAction());
        List<Alarm> mAlarmList = Alarm.getAllAlarms(context);
        if (mAlarmList != null) {
            LogHelper.logMessage("Alarms list: " + mAlarmList.size());
            AlarmManagerHelper.resetAlarmState(mAlarmList, context);
        }

        WidgetProvider.updateWidgetHour(context, true);
        Intent inte = new Intent(
                "com.cyvalor.puzzlealarmclock.ACTION_ALARM_CHECKER");
        // The fixed request code 0 and FLAG_CANCEL_CURRENT replace any pending check from an
        // earlier run, so at most one such check stays scheduled.
        PendingIntent sender = PendingIntent.getBroadcast(
                context, 0, inte, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Calendar c = Calendar.getInstance();
        DateTime dt = new DateTime();
        // The next run is three hours from now, e.g. a run at 09:15 schedules 12:15, and
        // RTC_WAKEUP wakes the device for it.
        dt = dt.plusHours(3);
        am.set(AlarmManager.RTC_WAKEUP, dt.getMillis(), sender);
    }

}
