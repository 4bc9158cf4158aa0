/*
 * Shows the simplest alarm screen, which a single tap on stop dismisses. onCreate does its setup
 * only when no call is in progress: it fills in the alarm name and current time, wires stop and
 * snooze, registers a per-minute receiver that refreshes the clock, unlocks the screen and starts
 * the timed alarm_started analytics event. The stop click ends that event, and onResume reapplies
 * the main view's visibility and the snooze rule on each return to the screen.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TouchWakeActivity extends BaseAlarmActivity {
    Button stop;
    TextView alarmHour, alarmAMPM, alarmName;
    ProgressBar timeBar;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.logMessage("Touch onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_screen_touch);
        setupWindow();

        TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (t.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            stop = (Button) findViewById(R.id.alarm_screen_stop_alarm);
            alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
            alarmAMPM = (TextView) findViewById(R.id.alarm_screen_alarm_am_pm);
            alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
            snooze = (Button) findViewById(R.id.alarm_screen_snooze);
            Calendar cal = Calendar.getInstance();

            alarmName.setText(alarm.getName());
            alarmHour.setText(Formatter.GetHourFromInt(this,
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            if (!DateFormat.is24HourFormat(this)) {
                // The AM/PM label follows the current hour, where 12 and later is PM, matching
                // the hour text, which shows the current time.
                if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                    alarmAMPM.setText("PM");
                else
                    alarmAMPM.setText("AM");
                alarmAMPM.setVisibility(TextView.VISIBLE);
            } else {
                alarmAMPM.setVisibility(TextView.GONE);
            }

            // Stops the alarm directly, with no puzzle, and closes the timed event that onCreate
            // started.
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopAlarm();
                    FlurryAgent.endTimedEvent("alarm_started");
                }
            });

            snooze.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogHelper.logMessage("Touch snoozeTen");
                    // The alarm's paid-snooze flag is passed through, matching the button label
                    // set just below.
                    setAlarmSnooze(TouchWakeActivity.this, alarm, alarm.isPaidSnooze());
                }
            });

            if (alarm.isPaidSnooze())
                snooze.setText(R.string.payed_snooze_button);

            // Runs on every ACTION_TIME_TICK, once a minute, and redraws the hour and AM/PM label
            // with the same rule as onCreate.
            mTimeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Calendar cal = Calendar.getInstance();
                    alarmHour.setText(Formatter.GetHourFromInt(TouchWakeActivity.this,
                            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
                    if (!DateFormat.is24HourFormat(TouchWakeActivity.this)) {
                        if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                            alarmAMPM.setText("PM");
                        else
                            alarmAMPM.setText("AM");
                        alarmAMPM.setVisibility(TextView.VISIBLE);
                    } else {
                        alarmAMPM.setVisibility(TextView.GONE);
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(mTimeChangedReceiver, intentFilter);

            unlockScreen();
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alarm_started_type", alarm.getWakeType().toString());
            // The true argument makes the event timed, so its duration runs until the stop click
            // calls endTimedEvent.
            FlurryAgent.logEvent("alarm_started", parameters, true);
            
        }

    }

    @Override
    protected void onResume() {
        LogHelper.logMessage("Touch onResume");
        super.onResume();
        // Runs even when onCreate skipped setup during a call, so it looks views up directly
        // instead of relying on the fields.
        findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
        // Snooze shows when it is enabled and either the repetition limit is 0 or presses remain;
        // a limit of 2 with 2 presses hides it.
        if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0
                || alarm.getSnoozeRepetition() > alarm.getSnoozePressedCount()))
            findViewById(R.id.alarm_screen_snooze).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);
    }
}
