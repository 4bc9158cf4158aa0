/*
 * Handles a set-alarm intent by reading the hour, minutes, vibration, message, ringtone and days
 * from its extras. It searches the stored alarms for one set to the same hour and minute, and
 * saves that alarm updated and activated before finishing. An intent that is missing or has
 * another action finishes at once, and so does a requested time of 0:00.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;

import java.util.ArrayList;

import unnamed.AlarmRepository;
import unnamed.CompatActivity;
import unnamed.EventStream;
import unnamed.SchedulerTransformers;
import unnamed.SettingsRepository;
import unnamed.SimpleSubscriber;
import unnamed.StreamSubscription;

public class SetAlarmActivityImpl extends CompatActivity {

    AlarmRepository alarmRepository = new AlarmRepository();
    SettingsRepository settings = new SettingsRepository();
    private StreamSubscription alarmSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Only the set-alarm action is handled; a missing or different intent goes to the finish
        // in the else branch.
        if (i != null && AlarmClock.ACTION_SET_ALARM.equals(i.getAction())) {
            final int hour = i.getIntExtra(AlarmClock.EXTRA_HOUR, 0);
            final int minutes = i.getIntExtra(AlarmClock.EXTRA_MINUTES, 0);
            final boolean vibrate = i.getBooleanExtra(AlarmClock.EXTRA_VIBRATE, false);
            final String message = i.getStringExtra(AlarmClock.EXTRA_MESSAGE);
            final String ringtone = i.getStringExtra(AlarmClock.EXTRA_RINGTONE);
            final ArrayList<Integer> days = i.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS);

            // Both extras default to 0 when absent, and an explicit 0:00 request ends the same
            // way: the activity finishes with no change.
            if (hour == 0 && minutes == 0) {
                finish();
            } else {
                // Only stored alarms already at the requested hour and minute pass the filter, and
                // schedulers are applied before subscribing.
                EventStream<AlarmModel> query = AlarmRepository.getAlarms()
                        .filter(alarmModel -> alarmModel.minutes() == minutes && alarmModel.hour() == hour)
                        .compose(SchedulerTransformers.applySchedulers());
                alarmSubscription = EventStream.subscribe(new SimpleSubscriber() {
                    @Override
                    public final void onNext(Object o) {
                        AlarmModel alarmModel = (AlarmModel) o;
                        // The matched alarm is copied into a builder, so hour, minutes and
                        // vibration come from the intent while other fields keep their stored
                        // values unless set below.
                        AlarmModel.Builder builder = alarmModel.toBuilder()
                                .setHour(hour)
                                .setMinutes(minutes)
                                .setVibrating(vibrate);

                        if (!TextUtils.isEmpty(message)) {
                            builder.setName(message);
                        }

                        // A ringtone is applied only when one is given and it differs from the
                        // system default alarm sound URI, so asking for the default keeps the
                        // alarm's current sound.
                        if (!TextUtils.isEmpty(ringtone)
                                && !"content://settings/system/alarm_alert".equals(ringtone)) {
                            builder.setAlarmSound(AlarmSound.builder()
                                    .setId(ringtone).build());
                        }

                        // Listed days are switched on, and days not listed keep whatever state the
                        // stored alarm already had.
                        if (days != null) {
                            for (Integer day : days) {
                                builder.setWeekDay(day, true);
                            }
                        }

                        builder.setActive(true);

                        alarmRepository.saveAlarm(builder.build());
                        // After saving, the subscription is cancelled and the activity finishes,
                        // so the stream stops delivering further matches.
                        alarmSubscription.unsubscribe();
                        SetAlarmActivityImpl.this.finish();
                        super.onNext(alarmModel);
                    }
                }, query);
            }
        } else {
            finish();
        }
    }
}
