/*
 * Runs an alarm screen that is dismissed by scanning a code with the camera. On create it fills in
 * the alarm name and current time, starts sound and vibration, and wires the stop and snooze
 * buttons. A stop button hides the alarm screen, shows the camera view in landscape and sets the
 * static isRecognizing flag. onResume rebuilds the camera and scanner state from the intent, then
 * picks which screen to show from that flag and the snooze settings. handleDecode stops the alarm
 * only when the scanned text matches one fixed phrase; any other code restarts scanning and may
 * send the user back to the snooze screen.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;

import java.util.Calendar;

public class QRWakeActivity extends BaseAlarmActivity
{
	ProgressBar timeBar;

	Button stopButton;
	Button stopButtonSnooze;

	Button snoozeFive;

	FrameLayout qrView;
	
	Button snoozeTen;
	Button snoozeFiveTeen;

	TextView alarmName;
	TextView alarmHour;
	
	TextView alarmNameSnooze;
	TextView alarmHourSnooze;


	Handler handler;
	
	/**
	 * Static, so its value is shared by every instance of the activity; onResume reads it to
	 * decide whether to reopen the camera view and then clears it.
	 */
	public static boolean isRecognizing = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogHelper.LogMessage("QR onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_screen_qr);		

		stopButton = (Button) findViewById(R.id.alarm_screen_stop_alarm);
		stopButtonSnooze = (Button) findViewById(R.id.alarm_screen_stop_alarm_with_snooze);
		alarmHourSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_hour_with_snooze);
		alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
		alarmNameSnooze = (TextView) findViewById(R.id.alarm_screen_alarm_name_with_snooze);
		alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
		
		snoozeFive = (Button) findViewById(R.id.alarm_screen_snooze_five);
		snoozeTen = (Button) findViewById(R.id.alarm_screen_snooze_ten);
		snoozeFiveTeen = (Button) findViewById(R.id.alarm_screen_snooze_fiveteen);

		qrView = (FrameLayout) findViewById(R.id.alarm_screen_qr_view);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
		alarmHourSnooze.setTypeface(tf);
		alarmHour.setTypeface(tf);
		stopButton.setTypeface(tf);
		stopButtonSnooze.setTypeface(tf);
		snoozeFive.setTypeface(tf);
		snoozeTen.setTypeface(tf);
		snoozeFiveTeen.setTypeface(tf);
		// The hour labels show the current wall-clock time, not the alarm's set time; the
		// minute-tick receiver below keeps them current.
		Calendar cal = Calendar.getInstance();
		alarmNameSnooze.setText(alarm.getName());
		alarmName.setText(alarm.getName());
		alarmHourSnooze.setText(Formatter.GetHourFromInt(this,cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
		alarmHour.setText(Formatter.GetHourFromInt(this,cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
		stopButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.alarm_screen).setVisibility(View.GONE);
				qrView.setVisibility(View.VISIBLE);
				// Scanning runs in landscape; the wrong-code path in handleDecode sets portrait
				// again when it returns to the snooze screen.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isRecognizing = true;
			}
		});

		stopButtonSnooze.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);
				qrView.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isRecognizing = true;
			}
		});
	
		snoozeFive.setOnClickListener(new OnClickListener()
		{         	
			@Override
			public void onClick(View v)
			{
				LogHelper.LogMessage("QR snoozeFive");
				// Each snooze button passes its own length in minutes (5, 10 or 15) for the
				// current alarm.
				setSnooze(QRWakeActivity.this, alarm, 5);
			}
		});

		snoozeTen.setOnClickListener(new OnClickListener()
		{         	
			@Override
			public void onClick(View v)
			{
				LogHelper.LogMessage("QR snoozeTen");
				setSnooze(QRWakeActivity.this, alarm, 10);
			}
		});

		snoozeFiveTeen.setOnClickListener(new OnClickListener()
		{         	
			@Override
			public void onClick(View v)
			{
				LogHelper.LogMessage("QR snoozeFiveTeen");
				setSnooze(QRWakeActivity.this, alarm, 15);
			}
		});
		
		playSound(this, getAlarmUri());
		startVibrator();
		handler = new Handler();

		setUpKeygourd();
		// Registered for ACTION_TIME_TICK, which the system sends once a minute, so both hour
		// labels change when the minute changes.
		timeChangedReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				Calendar cal = Calendar.getInstance();
				alarmHourSnooze.setText(Formatter.GetHourFromInt(QRWakeActivity.this,
						cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
				alarmHour.setText(Formatter.GetHourFromInt(QRWakeActivity.this,
						cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));

			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(timeChangedReceiver, intentFilter);
	}

	@Override
	protected void onResume()
	{
		LogHelper.LogMessage("QR onResume");
		LogHelper.LogMessage("QR isRecognizing:" + isRecognizing);
		super.onResume();

		// A new CameraManager is built on every resume because onPause closes its driver; the
		// viewfinder must receive it before initCamera or the surface callback runs.
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		// Clears the decode handler and the last result so a fresh scan starts with no state left
		// from the previous session.
		handler = null;
		lastResult = null;

		resetStatusView();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push-buffer surfaces are the type the camera preview writes into on older Android
			// versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		inactivityTimer.onResume();

		Intent intent = getIntent();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// True only when the stored preference (default true) is on and the intent does not pass
		// SAVE_HISTORY as false; a null intent counts as allowing it.
		copyToClipboard = prefs.getBoolean("preferences_copy_to_clipboard",
			true) && (intent == null || intent.getBooleanExtra("SAVE_HISTORY", true));

		// Scan source, formats and character set are reset before the intent is read, so values
		// from an earlier intent are not reused.
		source = IntentSource.NONE;
		decodeFormats = null;
		characterSet = null;

		if (intent != null) {

			String action = intent.getAction();
			String dataString = intent.getDataString();

			if ("com.google.zxing.client.android.SCAN".equals(action)) {

				// Scan the formats the intent requested.
				source = IntentSource.NATIVE_APP_INTENT;
				decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);

				if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
					int width = intent.getIntExtra("SCAN_WIDTH", 0);
					int height = intent.getIntExtra("SCAN_HEIGHT", 0);
					// A manual framing rectangle is set only when both extras are present and
					// positive; for example, width 300 with height 0 leaves the default frame.
					if (width > 0 && height > 0) {
						cameraManager.setManualFramingRect(width, height);

					}
				}

			} else if (dataString != null && dataString.contains("http://www.google")
					&& dataString.contains("/m/products/scan")) {

				// Scan only products.
				source = IntentSource.PRODUCT_SEARCH_LINK;
				sourceUrl = dataString;
				// A product-search link limits decoding to product barcode formats.
				decodeFormats = DecodeFormatManager.PRODUCT_FORMATS;

			} else if (isZXingURL(dataString)) {

				// Scan formats requested in query string.
				source = IntentSource.ZXING_LINK;
				sourceUrl = dataString;
				Uri inputUri = Uri.parse(sourceUrl);
				// The ret query parameter becomes the return-URL template, and the formats to scan
				// are read from the same URI.
				returnUrlTemplate = inputUri.getQueryParameter("ret");
				decodeFormats = DecodeFormatManager.parseDecodeFormats(inputUri);

			}

			characterSet = intent.getStringExtra("CHARACTER_SET");
		}
		
		unlockScreen();
		
		// When a stop button was pressed before this resume, both alarm screens stay hidden and
		// the camera view is shown again; the flag is then cleared, so a later resume without a
		// new press shows an alarm screen.
		if (isRecognizing)
		{
			findViewById(R.id.alarm_screen).setVisibility(View.GONE);
			findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);
			qrView.setVisibility(View.VISIBLE);
			isRecognizing=false;
		}
		else
		{
			// The snooze screen is used when snooze is on and the repetition setting is 0 or above
			// the stored count; with a setting of 3 and a stored count of 2 it appears, with a
			// count of 3 the plain screen is shown.
			if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > prefs.getInt("snooze_repetition", 0)))
			{
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.VISIBLE);
				findViewById(R.id.alarm_screen).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.GONE);
				findViewById(R.id.alarm_screen).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void handleDecode(Result rawResult, Bitmap barcode)
	{
		LogHelper.LogMessage("Scanned code " + rawResult.getText());

		// Only the trimmed result text equal to this exact phrase counts as a match; a match stops
		// the alarm, plays a beep and clears the scanning flag.
		if (rawResult.toString().trim().equals("Nobody expects the Spanish Inquisition!"))
		{
			LogHelper.LogMessage("is recognized");
			stopAlarm();
			playBeep(this);
			isRecognizing = false;
		}
		else
		{
			// After a wrong code, scanning restarts after 2000 ms. With snooze on and repetitions
			// left, the user is also returned to the portrait snooze screen.
			restartPreviewAfterDelay(2000);
			if (this.alarm.isSnooze() && (this.alarm.getSnoozeRepetition() == 0 || this.alarm.getSnoozeRepetition()
					> PreferenceManager.getDefaultSharedPreferences(this).getInt("snooze_repetition", 0)))
			{
				isRecognizing = false;
				findViewById(R.id.alarm_screen_with_snooze).setVisibility(View.VISIBLE);
				qrView.setVisibility(View.GONE);
				// Same snooze test as in onResume: the camera view is hidden and the orientation
				// goes back to portrait, so the user can snooze or press stop to scan again.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	protected void onPause()
	{
		LogHelper.LogMessage("QR onPause");
		// The decode handler is shut down and dropped before the camera driver closes, so decoding
		// does not keep using a closed camera.
		if (handlers != null) {
			handlers.quitSynchronously();
			handlers = null;
		}
		inactivityTimer.onPause();
		cameraManager.closeDriver();
		// Without a live surface the callback added in onResume is removed, so a later
		// surfaceCreated does not reach this paused activity.
		if (!this.hasSurface)
		{
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}
	
	@Override
	protected void onStart()
	{
		LogHelper.LogMessage("QR onStart");
		super.onStart();
		// The screen is shut and then woken on every start, and shut again on stop.
		shutScreen();
		wakeScreen();
	}

	@Override
	protected void onStop()
	{
		LogHelper.LogMessage("QR onStop");
		super.onStop();
		shutScreen();
	}

	@Override
	protected void onDestroy()
	{
		// The inactivity timer is shut down only here, after its pause and resume calls over the
		// activity's lifetime.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

}
