/*
 * Shows an alarm screen that is dismissed by shaking the phone. When no call is in progress,
 * onCreate sizes the progress bar to the alarm's shake number plus 10 and sets up the clock,
 * snooze and a per-minute time receiver. onSensorChanged counts accelerometer readings whose x
 * component passes the alarm's shake strength. Meanwhile, runner runs every 550 ms from onResume
 * until onPause and takes one count back whenever no shake has been counted for over a second.
 * Once the count exceeds the bar's maximum, the next accelerometer event stops the alarm.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShakeWakeActivity extends BaseAlarmActivity implements SensorEventListener {
    private SensorManager mSensorManager;
    private TextView alarmHour;
    private TextView alarmAMPM;
    private TextView alarmName;
    private ProgressBar mShakeBar;
    /**
     * Shared by the sensor callback, which raises it, and runner's posted decay, which lowers it;
     * the bar shows its value.
     */
    private int mShakeCount;
    /**
     * Time in milliseconds of the last counted shake; it starts at 0, so decay can begin as soon
     * as runner first runs.
     */
    private long mLastShakeCountTime;
    private Handler mShakeHandler;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_screen_shake);
        setupWindow();

        TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (t.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
            alarmAMPM = (TextView) findViewById(R.id.alarm_screen_alarm_am_pm);
            alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
            mShakeBar = (ProgressBar) findViewById(R.id.alarm_screen_shake_progress);
            snooze = (Button) findViewById(R.id.alarm_screen_snooze);
            // With a shake number of 20 the maximum is 30, and success needs the count to pass it,
            // so at least 31 counted readings.
            mShakeBar.setMax(alarm.getShakeNumber() + 10);
            mShakeBar.setProgress(0);
            Calendar cal = Calendar.getInstance();

            alarmName.setText(alarm.getName());
            alarmHour.setText(Formatter.GetHourFromInt(this,
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            if (!DateFormat.is24HourFormat(this)) {
                if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                    alarmAMPM.setText("PM");
                else
                    alarmAMPM.setText("AM");
                alarmAMPM.setVisibility(TextView.VISIBLE);
            } else {
                alarmAMPM.setVisibility(TextView.GONE);
            }
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            mShakeCount = 0;
            // The handler is created only here, so a null value tells onResume and onPause that
            // setup was skipped during a call.
            mShakeHandler = new Handler();


            mTimeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Calendar cal = Calendar.getInstance();
                    alarmHour.setText(Formatter.GetHourFromInt(ShakeWakeActivity.this,
                            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
                    if (!DateFormat.is24HourFormat(ShakeWakeActivity.this)) {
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

            snooze.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogHelper.logMessage("Touch snoozeTen");
                    setAlarmSnooze(ShakeWakeActivity.this, alarm, alarm.isPaidSnooze());
                }
            });

            if (alarm.isPaidSnooze())
                snooze.setText(R.string.payed_snooze_button);

            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alarm_started_type", alarm.getWakeType().toString());
            parameters.put("alarm_started_shakenumber", alarm.getShakeNumber()+"");
            FlurryAgent.logEvent("alarm_started", parameters, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // mSensorManager is null when setup was skipped, and the resulting exception is caught
            // and ignored.
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }
        if (mShakeHandler == null)
            return;
        // onPause removes runner, so each resume starts exactly one polling chain.
        mShakeHandler.post(runner);
        if (alarm.isSnooze() &&
                (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > alarm
                        .getSnoozePressedCount()))
            snooze.setVisibility(View.VISIBLE);
        else
            snooze.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
        if (mShakeHandler != null)
            mShakeHandler.removeCallbacks(runner);
    }

    Runnable runner = new Runnable() {
        @Override
        public void run() {
            // For example, a count of 10 followed by two seconds without a qualifying reading
            // loses about three counts, one per 550 ms tick after the one-second grace. Runner
            // reschedules itself only while isAlarmRinging is true.
            if (isAlarmRinging) {
                if (mLastShakeCountTime + 1000 < new Date().getTime()) {
                    mShakeBar.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checking the bar's progress keeps the decay from pushing the count
                            // below zero.
                            if (mShakeBar.getProgress() >= 1) {
                                mShakeCount--;
                                mShakeBar.setProgress(mShakeCount);
                            }
                        }
                    });
                }
                mShakeHandler.postDelayed(this, 550);
            }
        }
    };

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Success is checked before counting, so it fires on the first accelerometer event
            // after the count has passed the maximum. The listener is unregistered first so that
            // later events do not repeat stopAlarm.
            if (mShakeCount > mShakeBar.getMax()) {
                mSensorManager.unregisterListener(this);
                Log.i("PUZZLECLOCK", "Success");
                stopAlarm();
                playPing();
                FlurryAgent.endTimedEvent("alarm_started");
            } else {
                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                Log.i("PUZZLECLOCK", "x: " + x + " y: " + y + " z: " + z);
                // Only the x axis is tested, against a symmetric threshold: a strength of 15
                // counts x below -15 or above 15, but not exactly ±15. Every qualifying event
                // counts, so one long swing can add several counts.
                if (x < -alarm.getShakeStrength() || x > alarm.getShakeStrength()) {


                    LogHelper.logMessage("Shake++");
                    mLastShakeCountTime = new Date().getTime();
                    mShakeCount++;
                    Log.i("PUZZLECLOCK", "shakeCount: " + mShakeCount);
                    mShakeBar.setProgress(mShakeCount);
                }
            }
        }
    }

}
