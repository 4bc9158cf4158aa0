/*
 * Shows the alarm's name and the current time on a screen where the user stops the alarm or
 * snoozes it by pressing a button. onCreate binds two parallel sets of views, one for a layout
 * with snooze buttons and one without. It fills both sets, wires the stop buttons to stopAlarm and
 * the snooze buttons to setSnooze, starts sound and vibration, and registers a receiver that
 * refreshes the hour on each system time tick. onResume then decides which of the two layouts is
 * visible from the alarm's snooze settings and the stored "snooze_repetition" count. The alarm,
 * prefs and screen helpers are inherited from BaseAlarmActivity.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.util.Calendar;

/**
 * Alarm screen that is dismissed or snoozed by touching a button
 *
 */
public class TouchWakeActivity extends BaseAlarmActivity {

    /**
     * Each text has a plain-layout view and a "Snooze" twin, and both are always filled, so
     * whichever layout onResume shows already holds correct data.
     */
    TextView alarmHour, alarmHourSnooze, alarmName, alarmNameSnooze; //Name and hour of alarm
    Button stopButton, stopButtonSnooze, snoozeFive, snoozeTen, snoozeFiveTeen; //Stop button and snooze buttons
    ProgressBar timeBar; //ProgressBar as a visual representation of time passed

    Handler handler;

    /**
     * Initialize layout elements
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.LogMessage("Touch onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alarm_screen_touch);

        stopButton = (Button) findViewById(R.id.alarm_screen_stop_alarm);
        stopButtonSnooze = (Button) findViewById(R.id.alarm_screen_stop_alarm_with_snooze);

        alarmHourSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_hour_with_snooze);
        alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
        alarmNameSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_name_with_snooze);
        alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);

        snoozeFive = (Button) findViewById(R.id.alarm_screen_snooze_five);
        snoozeTen = (Button) findViewById(R.id.alarm_screen_snooze_ten);
        snoozeFiveTeen = (Button) findViewById(R.id.alarm_screen_snooze_fiveteen);

        // The font is applied to the hour views and the buttons only, so the name views keep the
        // font set in the layout.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");

        alarmHourSnooze.setTypeface(tf);
        alarmHour.setTypeface(tf);
        stopButton.setTypeface(tf);
        stopButtonSnooze.setTypeface(tf);
        snoozeFive.setTypeface(tf);
        snoozeTen.setTypeface(tf);
        snoozeFiveTeen.setTypeface(tf);

        // One Calendar snapshot feeds both hour views, so they cannot differ by a minute. It is
        // the current wall-clock time, not the alarm's scheduled time.
        Calendar cal = Calendar.getInstance();

        alarmNameSnooze.setText(alarm.getName());
        alarmName.setText(alarm.getName());

        alarmHourSnooze.setText(Formatter.GetHourFromInt(this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
        alarmHour.setText(Formatter.GetHourFromInt(this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));

        stopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAlarm();
            }
        });

        // This stop button belongs to the snooze layout and behaves exactly like the plain one, so
        // only one of the two is reachable at a time.
        stopButtonSnooze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopAlarm();
            }
        });

        // The three snooze buttons differ only in the value passed to setSnooze: 5, 10 or 15, each
        // with this activity and the current alarm.
        snoozeFive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.LogMessage("Touch snoozeFive");
                setSnooze(TouchWakeActivity.this, alarm, 5);
            }
        });

        snoozeTen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.LogMessage("Touch snoozeTen");
                setSnooze(TouchWakeActivity.this, alarm, 10);
            }
        });

        snoozeFiveTeen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogHelper.LogMessage("Touch snoozeFiveTeen");
                setSnooze(TouchWakeActivity.this, alarm, 15);
            }
        });

        // Sound and vibration start as soon as the views are wired, before the screen-handling
        // calls in onStart and onResume run.
        playSound(this, getAlarmUri());
        startVibrator();

        handler = new Handler();
        setUpKeygourd();

        // Refresh the displayed hour every minute
        timeChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Calendar cal = Calendar.getInstance();

                alarmHourSnooze.setText(Formatter.GetHourFromInt(TouchWakeActivity.this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
                alarmHour.setText(Formatter.GetHourFromInt(TouchWakeActivity.this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        // ACTION_TIME_TICK is delivered once a minute and only to receivers registered in code,
        // which is why this receiver is registered here rather than declared in the manifest. It
        // is kept in the inherited timeChangedReceiver field.
        registerReceiver(timeChangedReceiver, intentFilter);
    }

    /**
     * Unlock keyguard and check if snooze count is available
     */
    @Override
    protected void onResume() {
        LogHelper.LogMessage("Touch onResume");
        super.onResume();

        unlockScreen();

        // The snooze layout shows when snooze is enabled and the limit is 0, meaning no cap, or
        // the limit exceeds the stored count (default 0). With a limit of 3, a count of 2 shows
        // snooze (3 > 2), while a count of 3 falls to the plain layout.
        if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition", 0))) {
            findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.VISIBLE);
            findViewById(R.id.alarm_screen).setVisibility(View.GONE);
        } else {
            findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);
            findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wake the screen and shut the previous one
     */
    @Override
    protected void onStart() {
        LogHelper.LogMessage("Touch onStart");
        super.onStart();

        // shutScreen runs before wakeScreen, so the inherited screen state is reset before it is
        // acquired again each time the activity becomes visible.
        shutScreen();
        wakeScreen();
    }

    /**
     * Shut screen
     */
    @Override
    protected void onStop() {
        LogHelper.LogMessage("Touch onStop");
        super.onStop();

        // Only shutScreen runs on stop; the receiver registered in onCreate is not touched here.
        shutScreen();
    }
}
