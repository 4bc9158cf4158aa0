/*
 * Listens for a broadcast and checks whether the saved time zone still has the same UTC offset as
 * the device's current default zone; if it differs, the new zone is stored and all alarms are
 * rescheduled.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

import unnamed.AlarmRepository;
import unnamed.SettingsRepository;

public class OnTimeZoneChanged extends BroadcastReceiver {

    AlarmRepository alarmRepository = new AlarmRepository();
    SettingsRepository settings = new SettingsRepository();

    @Override
    public void onReceive(Context context, Intent intent) {
        String savedTimeZone = settings.store.getTimeZoneId();
        String currentTimeZone = TimeZone.getDefault().getID();
        long now = System.currentTimeMillis();

        // Offsets at this instant are compared, not ids, so moving between zones that currently
        // share an offset (both +01:00, say) changes nothing, while a null saved id always stores
        // the zone and reschedules.
        if (savedTimeZone == null ||
            TimeZone.getTimeZone(savedTimeZone).getOffset(now) != TimeZone.getTimeZone(currentTimeZone).getOffset(now)) {
            settings.store.setTimeZoneId(currentTimeZone);
            alarmRepository.rescheduleAlarms();
        }
    }
}
