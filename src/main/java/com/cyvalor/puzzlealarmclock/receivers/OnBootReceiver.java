/*
 * On a boot broadcast, reloads every saved alarm, clears its snoozed flag and saves it back. It
 * then re-registers each active alarm through AlarmManagerHelper, because alarms set with the
 * system AlarmManager do not survive a reboot.
 */
package com.cyvalor.puzzlealarmclock.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.ArrayList;

public class OnBootReceiver extends BroadcastReceiver
	{
	@Override
	public void onReceive(Context context, Intent intent)
		{
		LogHelper.LogMessage("OnBootReceiver");

		ArrayList<Alarm> alarms = Alarm.LoadAllAlarms(context);

		LogHelper.LogMessage("Alarms list: " + alarms.size());
		for(int i = 0; i < alarms.size(); i++)
			{
			// The snooze state is cleared before the active check, so inactive alarms are also
			// saved unsnoozed.
			alarms.get(i).setIsSnoozed(false);
			alarms.get(i).SaveAlarm(context, false);
			if(alarms.get(i).isActive())
				{
				LogHelper.LogMessage("Alarm: " + alarms.get(i).getName() + " is Active");
				AlarmManagerHelper.addAlarm(context, alarms.get(i), false);
				}
			}
		}
	}
