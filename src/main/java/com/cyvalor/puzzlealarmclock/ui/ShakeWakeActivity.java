/*
 * Runs an alarm screen that is dismissed by shaking the phone, measured with the accelerometer.
 * Each reading whose x value is beyond the alarm's shake strength adds one to a count shown on a
 * progress bar. A runnable repeating every 550 ms while the screen is visible takes one off the
 * count when no shake was seen for over a second. When the count passes the maximum, the next
 * reading stops the alarm. While snooze repetitions remain, laying the phone face down snoozes the
 * alarm.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.util.Calendar;
import java.util.Date;

public class ShakeWakeActivity extends BaseAlarmActivity implements SensorEventListener
{
	private SensorManager sensorManager;
	
	TextView shakeTitle;
	TextView snoozeTitle;
	ImageView shakeImage;
	ImageView snoozeImage;
	ProgressBar shakeBar;
	TextView alarmName;
	TextView alarmHour;
	Paint paint;

	RelativeLayout snoozeView;

	Handler handler;
	
	/**
	 * Can fall back to zero through the decay runnable but not below it; it is reset on create.
	 */
	int shakeCount;
	int maxProgress = 25;
	/**
	 * Time in milliseconds of the last counted shake; the decay runnable compares it with the
	 * current time.
	 */
	long lastShakeCountTime;
	
	float maxZCount;
	

	boolean isVisible = true;
	boolean wasOnBottom = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_screen_shake);
		alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
		alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
		shakeTitle = (TextView) findViewById(R.id.alarm_screen_shake_title);		
		snoozeTitle = (TextView) findViewById(R.id.alarm_screen_shake_snooze_title);
		snoozeView = (RelativeLayout) findViewById(R.id.alarm_screen_shake_snooze_view);
		shakeImage = (ImageView) findViewById(R.id.alarm_screen_shake_icon);
		snoozeImage = (ImageView) findViewById(R.id.alarm_screen_shake_snooze_icon);
		shakeBar = (ProgressBar) findViewById(R.id.alarm_screen_shake_progress);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		alarmHour.setTypeface(tf);
		shakeTitle.setTypeface(tf);
		snoozeTitle.setTypeface(tf);
		// The bar's maximum is the alarm's shake number plus 10; with a shake number of 15 the
		// maximum is 25.
		maxProgress = alarm.getShakeNumber() + 10;
		shakeBar.setMax(maxProgress);
		shakeBar.setProgress(0);
		Calendar cal = Calendar.getInstance();
		alarmName.setText(alarm.getName());
		alarmHour.setText(Formatter.GetHourFromInt(this,cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		playSound(this, getAlarmUri());
		startVibrator();
		shakeCount = 0;
		maxZCount = 0;

		setUpKeygourd();
		handler = new Handler();
		timeChangedReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				Calendar cal = Calendar.getInstance();
				alarmHour.setText(Formatter.GetHourFromInt(ShakeWakeActivity.this,
						cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));

			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeChangedReceiver, intentFilter);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		shutScreen();
		wakeScreen();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		shutScreen();
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		unlockScreen();
		try
		{
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
		catch(Exception e)
		{
		}
		isVisible = true;
		// Removing any queued runner before posting keeps one decay loop; without it each resume
		// would add another loop and speed up the decay.
		handler.removeCallbacks(runner);
		handler.post(runner);
		
		// The snooze hint is shown while the repetition setting is 0 or above the stored count,
		// and hidden once the count reaches the setting.
		if (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition",0))
		{
			snoozeView.setVisibility(View.VISIBLE);
		}
		else if (alarm.getSnoozeRepetition() <= prefs.getInt("snooze_repetition",0))
		{
			snoozeView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		try
		{
			sensorManager.unregisterListener(this);
		}
		catch(Exception e)
		{
		}
		// Clearing this flag makes the runner stop rescheduling itself after its next run.
		isVisible = false;

	}

	Runnable runner = new Runnable()
	{
		@Override
		public void run()
		{
			// Decay starts only after more than 1000 ms without a counted shake, then removes one
			// step each 550 ms cycle.
			if (lastShakeCountTime + 1000 < new Date().getTime())
			{
				shakeBar.post(new Runnable()
				{
					public void run()
					{
						// The decrement runs on the bar's UI queue and only while progress is at
						// least 1, so the count stays at zero or above.
						if (shakeBar.getProgress() >= 1)
						{
							shakeCount--;
							shakeBar.setProgress(shakeCount);
						}

					}
				});
			}
			if (isVisible)
			{
				handler.postDelayed(runner,550);
			}
		}
	};

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			// The alarm stops only once the count is greater than the maximum; with a maximum of
			// 25 that takes 26 counted shakes, and the stop happens on the following sensor event.
			if (shakeCount > maxProgress)
			{
				Log.i("PUZZLECLOCK", "Success"); // STOP
				stopAlarm();
				playPing(this);
			}
			else
			{
				// fetch the 3 values 
				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];
				
				Log.i("PUZZLECLOCK", "x: " +  x + " y: " + y + " z: " + z);

				
				// this defines the shake sensitivity
				if (x < -alarm.getShakeStrength() || x > alarm.getShakeStrength())
				{
					LogHelper.LogMessage("Shake++");
					lastShakeCountTime = new Date().getTime();
					shakeCount++;
					Log.i("PUZZLECLOCK", "shakeCount: " +  shakeCount );
					shakeBar.setProgress(shakeCount);
				}
				else 
				{
					// checks if the phone is lying on the back (for snooze)
					if (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition",0))
					{
						if( x > -7 && x < 7 )
						{
							if(8 < z) 
							{
								if(wasOnBottom)
								{
									LogHelper.LogMessage("Is on Top");
								}
							}
							// Face down means x between -7 and 7 and z below -8; each such reading
							// snoozes for the alarm's own snooze length and shows a toast.
							if(8 < -z)
							{
								wasOnBottom = true;
								LogHelper.LogMessage("Is on Back");
								setSnooze(this, alarm, alarm.getSnoozeLenght());
								Toast.makeText(getBaseContext(),
										getBaseContext().getString(R.string.toast_five_minute_snooze),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}	
	}
}
