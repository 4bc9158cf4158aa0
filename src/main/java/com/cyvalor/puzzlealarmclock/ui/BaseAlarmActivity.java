/*
 * Runs a ringing alarm, or a puzzle preview, in a full-screen activity that shows over the lock
 * screen. onCreate loads the alarm named in the intent extras, or builds a bare one for a preview.
 * If a phone call is already active it snoozes at once; otherwise it schedules a ten-minute
 * auto-stop. stopAlarm restores audio and stops playback and vibration, then either shows a loaded
 * interstitial ad, whose dismissal leads to finishApp, or calls finishApp directly; finishApp
 * updates counters and sleep stats in shared preferences, reschedules alarms, relocks the screen,
 * refreshes widgets and finishes. The media player, vibrator and keyguard lock are static and
 * shared across instances, and the wake lock lives in AlarmReceiver's static fields.
 */
package com.cyvalor.puzzlealarmclock.UI;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.zxing.client.android.CaptureActivity;
import com.cyvalor.puzzlealarmclock.AlarmTypeEnum;
import com.cyvalor.puzzlealarmclock.Data.Alarm;
import com.cyvalor.puzzlealarmclock.Data.Stat;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.Helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.FBHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Receivers.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.Receivers.WidgetProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BaseAlarmActivity extends CaptureActivity implements AdListener {
	
	/**
	 * Created and registered in onResume only while null; onDestroy unregisters it and sets it
	 * back to null.
	 */
	protected BroadcastReceiver phoneCallReceiver;
	InterstitialAd interstitial;	
	SharedPreferences prefs;
	/**
	 * True from onResume to onPause; the ten-minute runner stops the alarm only while this is
	 * true.
	 */
	boolean isScreenVisbile;
	/**
	 * Read from the is_puzzle_preview extra; a preview skips alarm saving, call checks, volume
	 * restore, keyguard and wake-lock handling.
	 */
	boolean isPreview;
	Handler isStiilVisibleHandler; 
	Alarm alarm;
	/**
	 * Wall-clock milliseconds when ringing began; set only for a real alarm with no call in
	 * progress.
	 */
	long startTime;
	ProgressDialog progressDialog;
	
	/**
	 * STREAM_MUSIC volume from before the alarm changed it; stopAlarm and setSnooze write it back.
	 */
	int normalStreamVolume;
	/**
	 * Static, so it is shared by every instance of this activity; each play method releases the
	 * previous player through stopMediaPlayer before creating a new one.
	 */
	static MediaPlayer mediaPlayer;
	AudioManager audioManager;
	NotificationManager notificationManager;
	
	/**
	 * True from onCreate of a real alarm until stopAlarm or setSnooze clears it.
	 */
	public static boolean isRinging = false;
	/**
	 * Last volume index applied by playSound or calmRunner.
	 */
	public static int volumeLevel = 0;
	static Vibrator vibrator;
	
	/**
	 * Prefix for bundled sound URIs; callers append a numeric resource id.
	 */
	final String uriPath = "android.resource://com.cyvalor.puzzlealarmclock/";
	
	/**
	 * Posted ten minutes after onCreate; if the activity is still in the foreground it stops the
	 * alarm, and it then removes any queued copy of itself.
	 */
	Runnable isStillVisibleRunner  = new Runnable() {
		public void run() {	
			LogHelper.LogMessage("Base isStillVisibleRunner");
			if(isScreenVisbile)
			{
				LogHelper.LogMessage("stop alarm after time");
				stopAlarm();	
			}
			isStiilVisibleHandler.removeCallbacks(isStillVisibleRunner);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogHelper.LogMessage("Base onCreate");
		// The flags are set before super.onCreate so the window appears above the lock screen and
		// dismisses the keyguard.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, 0);
		super.onCreate(savedInstanceState);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		isPreview = getIntent().getExtras().getBoolean("is_puzzle_preview");
		if(!isPreview)
		{
			isRinging = true;
			alarm = new Alarm(this,getIntent().getExtras().getInt("alarm_id"));
			// finishApp re-adds only alarms that are active, so a one-shot alarm saved as inactive
			// here is not scheduled again.
			if(!alarm.isRepetable())
			{
				alarm.setIsActive(false);
				alarm.SaveAlarm(this, false);
			}
			AlarmManagerHelper.cancelTimeToBedNotification(this, alarm);
		}
		else
		{
			// A preview alarm starts from the default constructor; only the puzzle difficulty
			// comes from the extras.
			alarm = new Alarm();
			alarm.setPuzzleDifficulty(DifficultyEnum.FromInt(getIntent().getExtras().getInt("puzzle_difficulty")));
		}		
		
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		isStiilVisibleHandler = new Handler();

		if(!isPreview)
		{
			//protecting from phone call
			TelephonyManager t = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			normalStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// With a call ringing or in progress, the alarm is snoozed for five minutes instead of
			// ringing, and setSnooze finishes the activity.
			if(t.getCallState()!=TelephonyManager.CALL_STATE_IDLE)
			{
				setSnooze(this,alarm,5);
			}
			else
			{
				AlarmManagerHelper.setUpNotificationDuringAlarm(this,alarm);

				//retrieving audio values
				normalStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				//for counting time 
				startTime = (new Date()).getTime();
				// 10*60*1000 = 600,000 ms, which is ten minutes.
				isStiilVisibleHandler.postDelayed(isStillVisibleRunner, 10*60*1000);
			}
		}
		
		// The ad loads for previews and real alarms alike, so it may be ready by the time
		// stopAlarm runs.
		loadAd();
	}
	
	/**
	 * Returning true consumes back, volume, camera and focus keys, so none of them can leave the
	 * screen or change the volume while it rings; all other keys go to the parent.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		LogHelper.LogMessage("Base onKeyDown");
        switch (keyCode)
        {
        	case KeyEvent.KEYCODE_BACK:
        	case KeyEvent.KEYCODE_VOLUME_DOWN:
        	case KeyEvent.KEYCODE_VOLUME_UP:
        	case KeyEvent.KEYCODE_CAMERA:
        	case KeyEvent.KEYCODE_FOCUS:
        	{
        		return true;
        	}
        	default:
                return super.onKeyDown(keyCode, event);
        }
	}
	
	/**
	 * The spinner cannot be cancelled by the user; it is dismissed only by the ad callbacks below.
	 */
	public void showProgressBar() {
		progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading ad");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
	
	/**
	 * stopAlarm shows this interstitial only if isReady() reports that loading has finished.
	 */
	public void loadAd()
	{
		LogHelper.LogMessage("Base loadAd");
		interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
	}
	
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		LogHelper.LogMessage("Base onPresentScreen");
	}

	/**
	 * Closing the ad that stopAlarm showed is what leads to finishApp; a NullPointerException from
	 * a dialog that was never created is caught and ignored.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		LogHelper.LogMessage("Base onDismissScreen");
		try
		{
			progressDialog.dismiss();
		}
		catch (Exception e) {
			
		}
		
		finishApp();
	}

	/**
	 * Leaving the app through the ad also completes the stop, in the same way as dismissing it.
	 */
	@Override
	public void onLeaveApplication(Ad arg0) {
		LogHelper.LogMessage("Base onLeaveApplication");

		try
		{
			progressDialog.dismiss();
		}
		catch (Exception e) {
			
		}
		
		finishApp();
	}

	@Override
	public void onReceiveAd(Ad arg0) {
	}
	
	@Override
	protected void onResume() {		
		LogHelper.LogMessage("Base onResume");
		super.onResume();
		// The visibility flag is set before the phone-call receiver is hooked.
		isScreenVisbile = true;
		registerReceiver();
		
	}
	
	@Override
	protected void onPause() {		
		LogHelper.LogMessage("Base onPause");
		super.onPause();
		isScreenVisbile = false;
		
	}
	
	/**
	 * Releases any earlier player, sets the volume by alarm type, picks a data source and loops
	 * playback. For Normal, with a max index of 15 and an alarm volume of 60, the index is
	 * 15/100*60 = 9.
	 */
	public void playSound(Context context, Uri alert) {
		LogHelper.LogMessage("Base playSound");
		stopMediaPlayer();
		
		mediaPlayer = new MediaPlayer();
				
		try {													
			// Set the stream type
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			switch(alarm.getAlarmType())
			{
				case Normal:
				{
					volumeLevel = (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/100.0F*alarm.getVolume());
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
						
					break;
				}
				case Bomb:
				{
					volumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
						
					break;
				}
				// Calm starts silent, and calmRunner then raises the volume one percent at a time.
				case Calm:
				{
					currentVolume = 0;
					volumeLevel = currentVolume;
					audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
					calmHandler.post(calmRunner);
					
					break;
				}
			}
					
				
			// For ringtone types other than 3, the given URI is used. For type 3, a bundled sound
			// is picked by Calm ringtone id 0 to 2, or a single sound for Bomb. Any other case
			// sets no source, so prepare throws and the catch falls back to the default alarm
			// tone.
			if(alarm.getRingtoneUriType()!=3)
				mediaPlayer.setDataSource(context, alert);
			else if(alarm.getAlarmType()==AlarmTypeEnum.Calm)
			{								
				switch((int)alarm.getRingtoneId())
				{
					case 0:
					{
						mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034112));
						break;
					}
					case 1:
					{
						mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034115));
						break;
					}
					case 2:
					{
						mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034117));
						break;
					}				
				}
			}
			else if(alarm.getAlarmType()==AlarmTypeEnum.Bomb)
				mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034114));
							
			
			mediaPlayer.prepare();
			mediaPlayer.setLooping(true);
			
			// With this preference, MODE_IN_CALL and speakerphone route the sound through the
			// loudspeaker; stopAlarm and setSnooze undo both.
			if(prefs.getBoolean("is_speaker_always_on", false))
			{
				audioManager.setMode(AudioManager.MODE_IN_CALL);
	            audioManager.setSpeakerphoneOn(true);		            		            
			}
			mediaPlayer.start();
		
		} catch (Exception e) {
			e.printStackTrace();
			// A sound that cannot be played gives way to the default alarm tone.
			try
			{
				// reset returns the failed player to the idle state so it can take a new source.
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	Handler calmHandler = new Handler();
	int currentVolume;
	/**
	 * Each run adds one to currentVolume, sets that percent of the max index, and reposts after
	 * 400 ms until alarm.getVolume() is reached. For a volume of 50 that is 50 steps, about 20 s.
	 * With a max of 15, steps 1 to 6 round down to index 0, and step 7 gives 1.05, which is index
	 * 1.
	 */
	Runnable calmRunner = new Runnable() {
		public void run() {	
			LogHelper.LogMessage("Base calmRunner");
			currentVolume ++;
			volumeLevel = (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/100.0F*currentVolume);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);

			if(currentVolume<alarm.getVolume())
				calmHandler.postDelayed(calmRunner, 400);
		}
	};
	
	
	
	/**
	 * Runs only when the alarm is set to tick; it loops a bundled sound at half the max index, for
	 * example 15*0.5 = 7.5, giving 7.
	 */
	public void playTicker(Context context) {
		if(alarm.isTicking())
		{		
			LogHelper.LogMessage("Base playTicker");
			stopMediaPlayer();
			
			mediaPlayer = new MediaPlayer();
			
			try {													
				// Set the stream type
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.5), 0);

				mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034118));
				mediaPlayer.prepare();
				if(prefs.getBoolean("is_speaker_always_on", false))
				{
					audioManager.setMode(AudioManager.MODE_IN_CALL);
		            audioManager.setSpeakerphoneOn(true);		            		            
				}
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} catch (Exception e) {
	
				e.printStackTrace();
	
			}
		}

	}
	
	/**
	 * Has the same isTicking gate and volume as playTicker, but plays once without looping.
	 */
	public void playBeep(Context context) {
		if(alarm.isTicking())
		{
			
			LogHelper.LogMessage("Base playBeep");
			stopMediaPlayer();
			
			mediaPlayer = new MediaPlayer();
					
			try {													
				// Set the stream type
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.5), 0);
					
				mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034113));
				mediaPlayer.prepare();
				if(prefs.getBoolean("is_speaker_always_on", false))
				{
					audioManager.setMode(AudioManager.MODE_IN_CALL);
		            audioManager.setSpeakerphoneOn(true);		            		            
				}
				mediaPlayer.setLooping(false);
				mediaPlayer.start();
			
			} catch (Exception e) {
	
				e.printStackTrace();
	
			}
		}

	}
	
	/**
	 * Has no alarm gate; it plays once at 70% of the max index, for example 15*0.7 = 10.5, giving
	 * 10.
	 */
	public void playPing(Context context) {
		
		LogHelper.LogMessage("Base playPing");
		stopMediaPlayer();
		
		mediaPlayer = new MediaPlayer();
				
		try {													
			// Set the stream type
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*0.7), 0);
			
			mediaPlayer.setDataSource(context, Uri.parse(uriPath + 2131034116));
			mediaPlayer.prepare();
			if(prefs.getBoolean("is_speaker_always_on", false))
			{
				audioManager.setMode(AudioManager.MODE_IN_CALL);
	            audioManager.setSpeakerphoneOn(true);		            		            
			}
			mediaPlayer.setLooping(false);
			mediaPlayer.start();
		
		} catch (Exception e) {

			e.printStackTrace();

		}
	}
	
	/**
	 * stop can throw for a player that was never started; that exception is swallowed so release
	 * still runs. The field is then nulled so a repeat call does nothing.
	 */
	public void stopMediaPlayer() {
		
		LogHelper.LogMessage("Base stopMediaPlayer");
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception ex) {
			}
			try {
				mediaPlayer.release();
				mediaPlayer = null;
			} catch (Exception ex) {
				
			}
		}
	}
	
	/**
	 * No initial delay, then 400 ms on and 500 ms off; vibrate with repeat index 0 loops the whole
	 * pattern until cancel.
	 */
	long[] pattern = {0, 400, 500};
	int vibrationFlag = 0;
	public void startVibrator() {
		LogHelper.LogMessage("Base startVibrator");
		// A Bomb alarm vibrates even when vibration is turned off for the alarm.
		if(alarm.isVibration() || alarm.getAlarmType()==AlarmTypeEnum.Bomb)
		{
			if (vibrator == null)
				vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			
			if (vibrator != null)
				vibrator.vibrate(pattern, 0);
		}
	}
	
	public void stopVibrator() {	
		LogHelper.LogMessage("Base stopVibrator");
		if (vibrator != null)
			try {
				vibrator.cancel();
			} catch (Exception e) {
				
			}
	}
	
	/**
	 * With a nonzero id and ringtone type 0, the id indexes external media; with any type other
	 * than 0, 2 or 3, it indexes internal media. For types 2 and 3, the id is passed as a
	 * RingtoneManager type. A zero id, or no result, falls back to the default alarm, then
	 * notification, then ringtone URI.
	 */
	public Uri getAlarmUri() {
		  Uri alert = null;
		 
		  if (alarm.getRingtoneUriType()!=2 && alarm.getRingtoneUriType()!=3 && alarm.getRingtoneId()!=0)
			       alert = ContentUris.withAppendedId(
			    		   alarm.getRingtoneUriType()==0?
			    		   MediaStore.Audio.Media.EXTERNAL_CONTENT_URI:MediaStore.Audio.Media.INTERNAL_CONTENT_URI, alarm.getRingtoneId());
		  else if(alarm.getRingtoneId()!=0)
			       alert = RingtoneManager.getDefaultUri((int)alarm.getRingtoneId());		  

		  if (alert == null) {
		    alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		 
		    if (alert == null) {
		      alert = RingtoneManager
		        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		 
		      if (alert == null) {
		        alert = RingtoneManager
		          .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		      }
		    }
		  }
		 
		  return alert;
	}
	
	static KeyguardManager keyguardManager;
	static KeyguardManager.KeyguardLock lock; 
	/**
	 * Disables the keyguard for a real alarm, creating the static lock on first use; lockScreen
	 * re-enables it later.
	 */
	public void unlockScreen(){
		LogHelper.LogMessage("Base unlockScreen");
		if(!isPreview)
		{
			if(lock==null)
				setUpKeygourd();
			
			try
			{
				lock.disableKeyguard();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Cancels the pending auto-stop and the vibration, then unregisters both receivers, each in
	 * its own try so one failure does not skip the other.
	 */
	@Override
	protected void onDestroy() {
		LogHelper.LogMessage("Base onDestroy");
		super.onDestroy();		
		
		isStiilVisibleHandler.removeCallbacks(isStillVisibleRunner);
		if(!isPreview)
		{
			if(vibrator != null)
				vibrator.cancel();
		}
		try
		{
			unHookReceiver();
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			unregisterReceiver(timeChangedReceiver);
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Re-enables the keyguard and releases the wake lock after 20 s when true, which leaves time
	 * for a launched app, or after 1 s when false. The runnable is posted on a new Handler, so it
	 * still runs after finish().
	 */
	public void lockScreen(boolean type)
	{
		LogHelper.LogMessage("Base lockScreen");
		if(!isPreview)
		{
			if(type){
				new Handler().postDelayed(new Runnable() 
				{
				    public void run() 
				    {
				    			LogHelper.LogMessage("lock after 20 sec");
				    			if(lock != null)
				    			{
				    				try
				    				{
				    					lock.reenableKeyguard();
				    				}
				    				catch (Exception e) {
				    					e.printStackTrace();
				    				}
				    			}
				    			shutScreen();
							   
				    }
				}, 20000);
			}
			else  
			{			
				new Handler().postDelayed(new Runnable() {
				    public void run() {
				    					    				
							LogHelper.LogMessage("lock after 1 sec");
			    			if(lock != null)
			    			{
			    				try
			    				{
			    					lock.reenableKeyguard();
			    				}
			    				catch (Exception e) {
			    					e.printStackTrace();
			    				}
			    			}
			    			shutScreen();
								    
				    }
				}, 1000);
			}
		}
	}
	
	/**
	 * Builds the shared static lock, using KEYGUARD_SERVICE as its tag.
	 */
	public void setUpKeygourd()
	{
		LogHelper.LogMessage("Base setUpKeygourd");
		if(!isPreview)
		{
			keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
		}
	}
	
	/**
	 * Stores the wake lock in AlarmReceiver's static fields so shutScreen can release it.
	 * ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it lit briefly after
	 * release.
	 */
	public void wakeScreen() {
		if(!isPreview)
		{
			LogHelper.LogMessage("Base wakeScreen");								
	        
	        AlarmReceiver.pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	        AlarmReceiver.wl = AlarmReceiver.pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "PUZZLECLOCK");	        	
	        AlarmReceiver.wl.acquire();		 					
		}
	}
	
	/**
	 * Releases the wake lock only if one is held, then clears both statics, so repeated calls from
	 * setSnooze and lockScreen are harmless.
	 */
	public void shutScreen() {
		if(!isPreview)
		{
			LogHelper.LogMessage("Base shutScreen");
	        if(AlarmReceiver.wl!=null){
	        	AlarmReceiver.wl.release();
	        	AlarmReceiver.pm = null;
	        	AlarmReceiver.wl = null;
	        }
		}
	}
	
	/**
	 * The calm ramp is removed before the volume is restored; otherwise a queued step could raise
	 * the volume again. The ad is shown only if var_is_f is false and the ad is ready.
	 */
	public void stopAlarm() {
		LogHelper.LogMessage("Base stopAlarm");
		isRinging = false;
		calmHandler.removeCallbacks(calmRunner);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		if(prefs.getBoolean("is_speaker_always_on", false))
			audioManager.setSpeakerphoneOn(false);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normalStreamVolume, 0);
		
		alarm.setIsSnoozed(false);			     
	    alarm.SaveAlarm(this,false);
	    
		stopMediaPlayer();
		
		stopVibrator();
			   						
		if(!prefs.getBoolean("var_is_f", false) && interstitial.isReady())		
			interstitial.show();
		else
			finishApp();
	}
	
	/**
	 * A stop that follows one or more snoozes counts toward wake_off_time; otherwise it counts
	 * toward wake_on_time.
	 */
	public void finishApp()
	{
		LogHelper.LogMessage("Base finishApp");
		if(prefs.getInt("snooze_repetition", 0)>0)
		{
			prefs.edit().putInt("wake_off_time", prefs.getInt("wake_off_time", 0)+1).commit();
		}
		else
		{
			prefs.edit().putInt("wake_on_time", prefs.getInt("wake_on_time", 0)+1).commit();
		}
		
		try
		{
			notificationManager.cancel(alarm.getId());
			notificationManager.cancelAll();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		// A sleep stat is recorded only if a bedtime is stored and is less than 1000*60*60*16 =
		// 57,600,000 ms (16 h) old. For example, bed at 23:00 and a stop at 07:00 is 8 h. The stat
		// is dated to the previous day.
		if(prefs.getLong("time_went_bed", 0)!=0 && Calendar.getInstance().getTimeInMillis() - prefs.getLong("time_went_bed", 0) < (1000*60*60*16))
		{
			Stat stat = new Stat(this);
			if(!stat.isIsSet())
			{
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_YEAR, -1);
				stat.setIsSet(true);
				stat.setDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));
				stat.setDayOfYear(cal.get(Calendar.DAY_OF_YEAR));
				stat.setYear(cal.get(Calendar.YEAR));
				stat.setIsSnoozed(prefs.getInt("snooze_repetition", 0)>0);
				stat.setHourWakeUp(Calendar.getInstance().getTimeInMillis());
				stat.setHour(Formatter.GetHoursFromDate(Calendar.getInstance().getTimeInMillis(), prefs.getLong("time_went_bed", 0)));
				stat.SaveStat(this);
			}
		}
		else
		{
			Stat stat = new Stat(this);
			stat.SaveStat(this);
		}
		
		// Clears the bedtime so the next stop does not measure sleep from it again.
		prefs.edit().putLong("time_went_bed", 0).commit();
		
		// This preference alternates. The first stop sets it and, when the alarm has isAwake set,
		// schedules a ten-minute check. When that check is stopped, the flag is cleared, the alarm
		// is rescheduled and the snooze counters are reset.
		if(prefs.getBoolean("check_if_i_awake", false)){
			prefs.edit().putBoolean("check_if_i_awake", false).commit();
			if(alarm.isActive())
				AlarmManagerHelper.addAlarm(this,alarm,false);
				
			FBHelper.sendPostToWall(this,alarm);
	
			prefs.edit().putInt("snooze_time", 0).commit();
			prefs.edit().putInt("snooze_repetition", 0).commit();
			lockScreen(false);
	}
		else{
			prefs.edit().putBoolean("check_if_i_awake", true).commit();	
			try
			{
				// A launched app gets the 20 s relock delay; going home relocks after 1 s. Any
				// exception is ignored so finishing continues.
				if(!alarm.getApplicationToLaunch().equals(""))
				{													
					Intent intent = getPackageManager().getLaunchIntentForPackage(alarm.getApplicationToLaunch());
					if(intent == null)
						lockScreen(false);
			    	startActivity(intent);
	
			    	lockScreen(true);
				}
				else
				{										
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					lockScreen(false);
				}
			}
			catch(Exception e)
			{
				
			}
	
			// Without an awake check, every alarm is unsnoozed and each active one is rescheduled,
			// which replaces pending snoozes.
			if(!alarm.isAwake())
			{
				//cancel all snoozes
				
				ArrayList<Alarm> alarms = Alarm.LoadAllAlarms(this);
						
				LogHelper.LogMessage("Alarms list: " + alarms.size());
				for(int i=0;i<alarms.size();i++){			
					alarms.get(i).setIsSnoozed(false);
					alarms.get(i).SaveAlarm(this,false);
					if(alarms.get(i).isActive())
					{
						LogHelper.LogMessage("Alarm: " + alarms.get(i).getName() + " is Active");
						AlarmManagerHelper.addAlarm(this,alarms.get(i),false);	
					}
				}
				
				FBHelper.sendPostToWall(this,alarm);
		
				prefs.edit().putInt("snooze_time", 0).commit();
				prefs.edit().putInt("snooze_repetition", 0).commit();
			}
			else
			{
				checkIfIAwake();
			}
		}
		
		// When no alarm remains active, an ALARM_CHANGED broadcast with alarmSet false is sent.
		if(!Alarm.isAnyAlarmActive(this,alarm))
		{
			Intent alarmChanged = new Intent("android.intent.action.ALARM_CHANGED");
			alarmChanged.putExtra("alarmSet", false);
			sendBroadcast(alarmChanged);
		}
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		ComponentName thisWidget = new ComponentName(this, WidgetProvider.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		// Each widget gets freshly built RemoteViews.
		for (int widgetId : allWidgetIds) {
			RemoteViews remoteViews = WidgetProvider.updateWidget(this);
			
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
				
		Toast.makeText(this, R.string.stop_alarm_toast, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	/**
	 * Audio is restored only if a player exists, and the stream volume only for a real alarm. Two
	 * five-minute snoozes leave snooze_repetition at 2 and snooze_time at 10. The activity then
	 * goes home, finishes, releases the wake lock now and relocks after 1 s.
	 */
	public void setSnooze(Context context,Alarm alarm,int minutes)
	{		
		LogHelper.LogMessage("Base setSnooze");
		isRinging = false;
		stopVibrator();
		calmHandler.removeCallbacks(calmRunner);
		// Only what a playing alarm changed is restored, so a call in progress keeps its audio.
		if(mediaPlayer != null)
		{
			if(prefs.getBoolean("is_speaker_always_on", false))
			{
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(false);
			}
			if(!isPreview)
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normalStreamVolume, 0);
		}
			
		prefs.edit().putInt("snooze_repetition", prefs.getInt("snooze_repetition", 0)+1).commit();
		prefs.edit().putInt("snooze_time", prefs.getInt("snooze_time", 0)+minutes).commit();
		
		AlarmManagerHelper.addSnooze(context,alarm,minutes,false);

		alarm.setIsSnoozed(true);
		alarm.SaveAlarm(context,false);
		
		stopMediaPlayer();
		try{
			notificationManager.cancel(alarm.getId());
		}
		catch (NullPointerException e) {
			
		}
		
		
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			startActivity(startMain);
		}
		catch (Exception e) {
			
		}
		
		finish();

		lockScreen(false);
		
		shutScreen();		
    }
	
	/**
	 * Clears the clicked flag, shows the check notification and schedules a ten-minute snooze with
	 * the check flag set.
	 */
	public void checkIfIAwake()
	{
		LogHelper.LogMessage("Base checkIfAwake");
		prefs.edit().putBoolean("check_if_i_awake_clicked", false).commit();
		AlarmManagerHelper.checkIfAwakeAlarmNotification(this,alarm);
		AlarmManagerHelper.addSnooze(this,alarm,10,true);
	}	
	
	/**
	 * The null check stops repeated onResume calls from registering a second receiver. Any
	 * phone-state change to a non-idle state snoozes for five minutes.
	 */
	private void registerReceiver() {
		
		if(phoneCallReceiver==null)
        {
			
			phoneCallReceiver = new BroadcastReceiver() {
	            public void onReceive(Context context, Intent intent) {
	            	LogHelper.LogMessage("Base phoneCallReceiver");
	            	TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	            	if(t.getCallState()!=TelephonyManager.CALL_STATE_IDLE)
	            	{
	            		setSnooze(BaseAlarmActivity.this, alarm, 5);
	            	}
	            }
	        };
	        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	        registerReceiver(phoneCallReceiver, filter);
        }
	}
	
	private void unHookReceiver() {
	    if (phoneCallReceiver != null){
	    	try{
	    		unregisterReceiver(phoneCallReceiver);
	    	}
	    	catch (Exception e) {
	    		
			}
	    	// Nulling the field lets a later onResume register a fresh receiver.
	    	phoneCallReceiver = null;
	    }
	}
	
	/**
	 * onDestroy swallows any exception from unregistering this receiver.
	 */
	public BroadcastReceiver timeChangedReceiver;
	
}
