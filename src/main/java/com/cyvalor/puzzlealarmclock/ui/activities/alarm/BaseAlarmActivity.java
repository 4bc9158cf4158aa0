/*
 * Drives the full-screen alarm and puzzle-preview screen that subclasses build on, sharing
 * playback with AlarmService over a bound Messenger. For a real alarm, onCreate loads the alarm by
 * id, drops triggers more than ten minutes off schedule, arms an auto-silence timeout, reschedules
 * and clears notifications, then either snoozes at once during a phone call or starts and binds
 * the service, whose connection callback starts the media. Preview mode uses a blank Alarm
 * carrying only a difficulty and asks the service for a ticker instead. A stop goes through
 * stopAlarm, then finishApp (sleep stats, awake check, widget), then an optional Kiip reward or
 * AdMob interstitial whose dismissal calls finish. The static fields mService, isBound and
 * isRecognizing are shared by every instance of this class and its subclasses.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.Stat;
import com.cyvalor.puzzlealarmclock.DifficultyEnum;
import com.cyvalor.puzzlealarmclock.PaymentTypeEnum;
import com.cyvalor.puzzlealarmclock.WakeTypeEnum;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.helpers.ApiHelper;
import com.cyvalor.puzzlealarmclock.helpers.ConnectionHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.helpers.PowerManagerHelper;
import com.cyvalor.puzzlealarmclock.receivers.WidgetProvider;
import com.cyvalor.puzzlealarmclock.services.AlarmService;
import com.cyvalor.puzzlealarmclock.ui.activities.PaymentActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Poptart;

import org.joda.time.DateTime;

public class BaseAlarmActivity extends SherlockFragmentActivity
{
	public NotificationManager mNotificationManager;
	public SharedPreferences mPreferences;	
	/**
	 * Static and restored from the "is_recognizing" saved-state key; while true, a new service
	 * connection starts neither alarm media nor the ticker.
	 */
	public static boolean isRecognizing = false;	
	/**
	 * True only between onStart and onStop; being static, it can be read without an instance.
	 */
	public static boolean isActivityRunning = false;
	/**
	 * Read from the "is_puzzle_preview" extra; it selects the blank alarm, the ticker instead of
	 * alarm media, no ad loading and the slide-out transition.
	 */
	public boolean isPreview;
	
	/**
	 * Unregistered in onDestroy inside a try, because unregistering a receiver that was never
	 * registered throws.
	 */
	public BroadcastReceiver mTimeChangedReceiver;
	public final int EASY_MAX_PROGRESS = 30;
	public final int MEDIUM_MAX_PROGRESS = 45;
	public final int HARD_MAX_PROGRESS = 60;
	
	/**
	 * Static and created only when null, so every instance posts to the same Handler.
	 */
	protected static Handler mTimeHandler;
	private BroadcastReceiver mPhoneCallReceiver;
	/**
	 * Set by setAlarmSnooze on both the paid and unpaid paths, so finish does not launch the
	 * after-alarm app.
	 */
	private boolean isSnooze;
	private InterstitialAd mInterstitialAd;
	private Window window;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	private static final String KIIP_TAG = "kiip_fragment_tag";
    private static final int PAYED_SNOOZE_REQUEST = 1000; // some code that is unique to other request codes in this activity
    public Alarm alarm;
    /**
     * True from onCreate for a real alarm until stop, snooze or timeout; both failCheckRunner and
     * the phone-call receiver act only while it is set.
     */
    public boolean isAlarmRinging;
	private KiipFragmentCompat mKiipFragment;
	/**
	 * Created only for a real alarm that passes the active, snoozed and time-window checks, so
	 * code that uses it wraps the call in a try.
	 */
	private Handler failCheckHandler;

	Button snooze;
    /**
     * Set on connection and cleared on disconnect; every send method checks it for null, so
     * messages sent before the connection arrives are dropped.
     */
    static Messenger mService = null;
    /**
     * Set true by doBindService right after bindService, before the connection arrives, so the
     * calls from onCreate and onStart bind only once.
     */
    static boolean isBound = false;
    /**
     * Passed as replyTo in the message sent before unbinding.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
	/**
	 * Messages arriving from the service are handed to the default Handler processing.
	 */
	class IncomingHandler extends Handler
	{ 
		@Override
		public void handleMessage(Message msg)
		{
			int what = msg.what;
			
			super.handleMessage(msg);
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			Log.i("PAC", "serviceConnection");
			
			mService = new Messenger(service);
			isBound = true;
			
			// The service may connect after each onStart bind, so media is started here and not in
			// onCreate; while recognizing, nothing is restarted.
			if (!isRecognizing)
			{
				if (!isPreview)
					startAlarmMedia();
				else
					playTicker();
			}
		}
		
		public void onServiceDisconnected(ComponentName arg0)
		{
			// Clearing mService turns all later send calls into no-ops until the service
			// reconnects.
			isBound = false;			
            mService = null;			
		}	
	};
	
	/**
	 * Cleared only when a non-snoozed, non-awake alarm fires outside its ten-minute window, so
	 * that finish does not open the after-alarm app for a stale trigger.
	 */
	private boolean canLaunchAppAfter = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogHelper.logMessage("Base onCreate");
		
		// The action bar is hidden before super.onCreate runs.
		getSupportActionBar().hide();
		super.onCreate(savedInstanceState);
		
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		isPreview = getIntent().getBooleanExtra("is_puzzle_preview", false);
		
		if (savedInstanceState != null)
			isRecognizing = savedInstanceState.getBoolean("is_recognizing", false);
       	    
	    if (mTimeHandler == null)
	    	mTimeHandler = new Handler();
	    
	    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    
	    if (!isPreview)
	    {
			try
			{
				isAlarmRinging = true;
				// Reads the "alarm_id" extra; any exception thrown anywhere in this block,
				// including missing extras, is printed and execution continues at loadAd.
				alarm = Alarm.getAlarm(this, getIntent().getExtras().getInt("alarm_id"));
				
				if (alarm == null)
				{
					finish();
					return;
				}
				
				// An alarm that is neither active nor snoozed skips all setup here and goes
				// straight on to loadAd.
				if (alarm != null && (alarm.isActive() || alarm.IsSnoozed()))
				{
					if (alarm.isActive() && !alarm.IsSnoozed())
					{
						// Builds today's alarm time with seconds zeroed; milliseconds keep the
						// current value.
						DateTime dt = new DateTime().withMinuteOfHour(alarm.getMinutes()).withHourOfDay(alarm.getHour()).withSecondOfMinute(0);								
						
						if (!alarm.isAwake())
						{
							// The trigger is accepted within ten minutes either side; for a 7:00
							// alarm at 7:12, 7:00 is before 7:02, so the activity finishes, while
							// at 6:55 it proceeds.
							if (dt.isBefore(new DateTime().minusMinutes(10).toInstant()) || dt.isAfter(new DateTime().plusMinutes(10).toInstant()))
							{
								canLaunchAppAfter = false;
								finish();
								return;
							}
						}
					}
					
					failCheckHandler = new Handler();

					// The preference holds minutes as a string, default "30", and 0 disables the
					// timeout; 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms.
					if (Integer.parseInt(mPreferences.getString("silence_alarm_after", "30")) != 0)
						failCheckHandler.postDelayed(failCheckRunner, Integer.parseInt(mPreferences.getString("silence_alarm_after", "30")) * 60 * 1000);
					
					alarm.setIsSnoozed(false);	
					
					Log.i("PAC", "isRepetable:" + alarm.isRepetable());
					
					// Repeating alarms stay active and one-shot alarms are deactivated; the alarm
					// is saved before its scheduled trigger is removed.
					alarm.setIsActive(alarm.isRepetable());
					alarm.saveAlarm(getApplicationContext());			
					
    				AlarmManagerHelper.removeAlarm(this, alarm, false);
    				AlarmManagerHelper.cancelTimeToBedNotification(this, alarm);
    				AlarmManagerHelper.cancelAllNotifications(this);
    				
    				TelephonyManager t = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    				// During a ringing or active call the alarm snoozes at once and returns, so
    				// the service is never bound, no ad is loaded and no Kiip fragment is created.
    				if (t.getCallState() != TelephonyManager.CALL_STATE_IDLE)
    				{
    					setAlarmSnooze(this, alarm, false);
    					AlarmManagerHelper.setUpPhoneCallNotificationInfo(this, alarm);
    					return;
    				}

					Map<String, String> parameters = new HashMap<String, String>();
					parameters.put("alarm_settings_alarmtype", alarm.getWakeType().toString()); 			
					// Each value is turned into a string with + "" because Flurry parameters are a
					// String map.
					parameters.put("alarm_settings_sms", ((alarm.getContactNumber() == null || alarm.getContactNumber().equals(""))) + ""); 			
					parameters.put("alarm_settings_appafter", alarm.getApplicationToLaunch());
					parameters.put("alarm_settings_ischeck", alarm.isActive() + ""); 			
					parameters.put("alarm_settings_issnooze", alarm.isSnooze() + ""); 			
					parameters.put("alarm_settings_snoozelimit", alarm.getSnoozeRepetition() + ""); 			
					parameters.put("alarm_settings_isticking", alarm.isTicking() + ""); 			
					parameters.put("alarm_settings_ispaidsnooze", alarm.isPaidSnooze() + ""); 			
					FlurryAgent.logEvent("alarm_settings", parameters);
					
					Map<String, String> soundparams = new HashMap<String, String>();
					soundparams.put("alarm_sound_alarmtype", alarm.getWakeType().toString());
					soundparams.put("alarm_sound_issystemsound", alarm.isUseSystemSettings() + "");	
					
					// Ringtone details are logged only when the alarm uses its own sound settings.
					if (!alarm.isUseSystemSettings())
					{
						soundparams.put("alarm_sound_soundtype", alarm.getRingtoneUriType() + "");	
						soundparams.put("alarm_sound_isincreasing", alarm.isIncreasing() + "");	
						soundparams.put("alarm_sound_song", alarm.getRingtone());					
					}
					
					FlurryAgent.logEvent("alarm_sound", soundparams);
					
					// onStart also calls doBindService; the isBound guard keeps this to a single
					// bind.
					doBindService();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			// The interstitial is preloaded at creation so it can be ready by the time the alarm
			// is stopped.
			loadAd();
	    }
	    else
	    {
	    	// A preview alarm is never saved; only its puzzle difficulty, from the
	    	// "puzzle_difficulty" extra, is set.
	    	alarm = new Alarm();
	    	alarm.setPuzzleDifficulty(DifficultyEnum.FromInt(getIntent().getExtras().getInt("puzzle_difficulty")));
	    }
		
		// After recreation the fragment manager already holds the Kiip fragment, so it is looked
		// up by tag instead of a second one being added.
		if (savedInstanceState != null)
		{
			mKiipFragment = (KiipFragmentCompat) getSupportFragmentManager().findFragmentByTag(KIIP_TAG);
		}
		else
		{
			mKiipFragment = new KiipFragmentCompat();
			getSupportFragmentManager().beginTransaction().add(mKiipFragment, KIIP_TAG).commit();
		}
	}

	protected void onDestroy()
	{
		LogHelper.logMessage("Base onDestroy");
		
		try
		{
			// Both unregister steps are wrapped because either receiver may be unregistered or
			// missing at this point.
			unhookPhoneCallReceiver();
		}
		catch(Exception ex){}
		
	    try
	    {
	    	unregisterReceiver(mTimeChangedReceiver);
	    }
	    catch (Exception ex) {}
	    
		// If unlockScreen never ran, mKeyguardLock is null and lockScreen catches and prints the
		// exception.
		lockScreen();
		PowerManagerHelper.getInstance().realaseScreen();
		
		super.onDestroy();
	}
	
	protected void onStart()
	{
		LogHelper.logMessage("Base onStart");
		
	    super.onStart();

	    // Once a Kiip poptart is shown, returning to the activity does not bind the service again,
	    // so the alarm media does not restart.
	    if (!showingKiip)
	    	doBindService();
		
		isActivityRunning = true;
		FlurryAgent.onStartSession(this);
		
		// Registration is guarded by a null check, so repeated onStart calls keep a single
		// receiver.
		registerPhoneCallReceiver();
		
	    Kiip.getInstance().startSession(
	    	new Kiip.Callback() {
	            @Override
	            public void onFailed(Kiip manager, Exception exception) {
	            	
	            }

	            @Override
	            public void onFinished(Kiip manager, Poptart result) {
	               
	            }
	    	}
	    );		
	}
	
	protected void onStop()
	{
		LogHelper.logMessage("Base onStop");
		
	    // doBindService also starts the service, so unbinding here does not by itself stop it; the
	    // service is told to stop through stopAlarmService.
	    doUnbindService();
	    
		isActivityRunning = false;
		FlurryAgent.onEndSession(this);
		
	    Kiip.getInstance().endSession(
			    	new Kiip.Callback() {
			            @Override
			            public void onFailed(Kiip manager, Exception exception) {				            	
			            	
			            }
	
			            @Override
			            public void onFinished(Kiip manager, Poptart result) {
			               
			            }
			    	}
			    );		

	    super.onStop();
	}
	 
	/**
	 * The flags let the window show over the lock screen, turn the screen on, dismiss the keyguard
	 * and hide the status bar.
	 */
	protected void setupWindow()
	{
		window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	@Override
	public void finish()
	{
		LogHelper.logMessage("Base finish");
		
		if (!isPreview && !isSnooze && canLaunchAppAfter)
			launchAppAfterAlarm();
		
		super.finish();
		
		if (isPreview)
			overridePendingTransition(0, R.anim.slide_to_right);
		else
			overridePendingTransition(0, R.anim.fade_out);
		
		lockScreen();
		PowerManagerHelper.getInstance().realaseScreen();
	}
	
	/**
	 * Creates one KeyguardLock tagged "PAC" on first use and keeps it, so lockScreen re-enables
	 * the same lock; it is called when the interstitial opens.
	 */
	public void unlockScreen()
	{
		LogHelper.logMessage("Base unlockScreen");
		
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		if (mKeyguardLock == null)
			mKeyguardLock = keyguardManager.newKeyguardLock("PAC");
		
		try
		{
			mKeyguardLock.disableKeyguard();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void lockScreen()
	{
		LogHelper.logMessage("Base lockScreen");
		
		try
		{
			mKeyguardLock.reenableKeyguard();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Called with the result of the "alarm_stop" moment; it shows the poptart if there is one,
	 * otherwise the loaded interstitial, otherwise finishes.
	 */
	private void onPoptart(Poptart poptart)
	{
	    // Kiip gets the device account as its email only when none is set and the account value
	    // contains "@".
	    if (Kiip.getInstance().getEmail() == null || (Kiip.getInstance().getEmail() != null && Kiip.getInstance().getEmail().equals("")))
	    {
	    	String email = ApiHelper.getUserAccount(this);
	    	if (email.contains("@"))
	    		Kiip.getInstance().setEmail(email);
	    }
	    
	    mKiipFragment.setOnDismissListener(new DialogInterface.OnDismissListener() 
	    {
			@Override
			public void onDismiss(final DialogInterface dialog)
			{
				LogHelper.logMessage("mKiipFragment onDismiss");
				
				// The question dialog appears at most once, because its flag is cleared before it
				// is shown; answering No sets PREFS_FULL_KIIP_ADS to false, which stopAlarm then
				// checks.
				if (mPreferences.getBoolean("var_is_f", false) && mPreferences.getBoolean("PREFS_SHOW_FULL_KIIP_DIALOG", true))
				{
	            	mPreferences.edit().putBoolean("PREFS_SHOW_FULL_KIIP_DIALOG", false).commit();
					
					AlertDialog.Builder builder = new AlertDialog.Builder(BaseAlarmActivity.this);
					builder.setTitle(R.string.kiip_dialog_title);
					builder.setMessage(R.string.kiip_dialog_message);

					 builder.setPositiveButton(R.string.common_yes, (dialogInterface, i) -> {
								dialogInterface.dismiss();
								finish();
							})
							.setNegativeButton(R.string.common_no, (dialogInterface, i) -> {
								mPreferences.edit().putBoolean("PREFS_FULL_KIIP_ADS", false).commit();
								dialogInterface.dismiss();
								finish();
							});

					try
					{
						builder.create().show();
					}
					catch(Exception ex){}
				 }
				 else
				 {
					 finish();
				 }
				
				FlurryAgent.logEvent("adb_fullscreen_click_kiip");
			}
	    });
	    
	    mKiipFragment.setOnShowListener(new DialogInterface.OnShowListener()
	    {

			@Override
			public void onShow(DialogInterface dialog)
			{
				// Clearing KIIP_NOT_SHOWN stops later stops from falling back to the interstitial.
				mPreferences.edit().putBoolean("KIIP_NOT_SHOWN", false).commit();
				
				FlurryAgent.logEvent("adb_fullscreen_fill_kiip");
				
				LogHelper.logMessage("stopAlarm show kiip");
			}
	    });
	    
	    LogHelper.logMessage("onPoptart showPoptart");
	    
	    if (poptart != null)
	    {
	    	// showingKiip stops onStart from binding the service again while the poptart is up.
	    	showingKiip = true;
	    	mKiipFragment.showPoptart(poptart);
	    }
	    else
	    {
	    	LogHelper.logMessage("mKiipFragment popart is null");
	    	
	    	// The interstitial is a fallback used only when it has loaded, the server switch is on
	    	// and no Kiip poptart has been shown before.
	    	if (mInterstitialAd != null && mInterstitialAd.isLoaded() && 
	    			mPreferences.getBoolean("PREFS_SERVER_ADMOB_ON", true) &&
	    			mPreferences.getBoolean("KIIP_NOT_SHOWN", true))
	    	{
	    		FlurryAgent.logEvent("adb_fullscreen_request_admob");
	    		mInterstitialAd.show();
	    	}
	    	else
	    		finish();
	    }
	}

	private boolean showingKiip = false;
	
	public void loadAd()
	{
		// No interstitial is created when var_is_f is set, so mInterstitialAd stays null and every
		// show check falls through to finish.
		if (!mPreferences.getBoolean("var_is_f", false))
		{
			LogHelper.logMessage("Base loadAd");
			
		    mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId("ADMOB_AD_UNIT_ID");

		    mInterstitialAd.setAdListener(new AdListener() 
		    {
		      public void onAdLoaded()
		      {
		    	  LogHelper.logMessage("Base onAdLoaded");
		      }
	
		      public void onAdFailedToLoad(int error)
		      {
					LogHelper.logMessage("Base onAdFailedToLoad");
		      }
	
		      public void onAdOpened()
		      {
		    	  // The keyguard is disabled while the ad is open, and re-enabled by the
		    	  // lockScreen call that finish makes.
		    	  unlockScreen();
					LogHelper.logMessage("Base onAdOpened");
					FlurryAgent.logEvent("adb_fullscreen_fill_admob");
		      }
	
		      public void onAdClosed()
		      {
					LogHelper.logMessage("Base onAdClosed");
					
					// Both closing the ad and leaving the app end the alarm screen.
					finish();
					
		    	  FlurryAgent.logEvent("adb_fullscreen_click_admob");
		      }
	
		      public void onAdLeftApplication()
		      {
					LogHelper.logMessage("Base onAdLeftApplication");
					
					finish();
					
		    	  FlurryAgent.logEvent("adb_fullscreen_click_admob");
		      }
		    });
		    
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);
			FlurryAgent.logEvent("adb_fullscreen_request_admob");
		}
	}
	
	void doBindService()
	{
	    if (!isBound)
	    {
	    	// The service is started with the settings extras and then bound through a separate
	    	// intent without extras; starting it keeps it running beyond the bind.
	    	Intent inte = new Intent(BaseAlarmActivity.this, AlarmService.class);

	    	if (!isPreview)
	    	{
	    		inte.putExtra("is_playing", true);
		    	inte.putExtra("is_vibrating", alarm.isVibration());
		    	// Camera flashing is never requested for Qr wake type alarms, the same rule
		    	// startAlarmMedia uses.
		    	inte.putExtra("is_flashing", alarm.isCameraFlashing() && alarm.getWakeType() != WakeTypeEnum.Qr);	    		
	    	}

	    	// In preview only alarm_id is sent, taken from the blank alarm.
	    	inte.putExtra("alarm_id", alarm.getId());
	    	startService(inte);
	    	
	    	bindService(new Intent(this, AlarmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	        isBound = true;
	    }
	}

	void doUnbindService()
	{
	    if (isBound)
	    {
	        if (mService != null)
	        {
	            try
	            {
	                // Message code 2 is sent with mMessenger as replyTo before unbinding, and a
	                // RemoteException is ignored.
	                Message msg = Message.obtain(null, 2);
	                assert msg != null;
					msg.replyTo = mMessenger;
	                mService.send(msg);
	            }
	            catch (RemoteException e)
	            {
	                // There is nothing special we need to do if the service has crashed.
	            }
	        }

	        try
			{
	        	unbindService(serviceConnection);
	       	}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	        
	        // isBound is reset even when unbinding throws, so the next doBindService binds again.
	        isBound = false;
	    }
	}
	
	public void startAlarmMedia()
	{
		// Codes 8 (only for flashing, non-Qr alarms), 9, 10 and then 3 are sent in this order;
		// each send has its own try, so one failure does not skip the rest.
		if (mService != null)
		{
			try
			{
				if (alarm.isCameraFlashing() && alarm.getWakeType() != WakeTypeEnum.Qr)
				{
					Message msg = Message.obtain(null, 8, 0, 0);
					mService.send(msg);
				}
			}
			catch (RemoteException e){}
			
			try
			{
				// arg1 is 1 when vibration is off and 0 when it is on.
				Message msg = Message.obtain(null, 9, !alarm.isVibration() ? 1 : 0, 0);
				mService.send(msg);
			}
			catch (RemoteException e){}
			
			try
			{
				Message msg = Message.obtain(null, 10);
				mService.send(msg);
			}
			catch (RemoteException e){}
			
			try
			{
				// arg1 carries the alarm id.
				Message msg = Message.obtain(null, 3, alarm.getId(), 0);
				mService.send(msg);
			}
			catch (RemoteException e){} 
		}
	}

	/**
	 * Sends code 4 alone; stopAlarmMedia sends 4 followed by 5, 6 and 7.
	 */
	public void stopMediaPlayer()
	{
		if (mService != null)
		{
			try
			{
				Message msg = Message.obtain(null, 4);
				mService.send(msg);
			}
			catch (RemoteException e){}
		}
	}
	
	public void stopAlarmService()
	{
		if (mService != null)
		{
			try
			{
				// Code 14 is sent only from stopAlarm, not on snooze or timeout.
				Message msg = Message.obtain(null, 14);
				mService.send(msg);
			}
			catch (RemoteException e){}
		} 
	}
	
	public void stopAlarmMedia()
	{
		if (mService != null)
		{
			try
			{
				Message msg = Message.obtain(null, 4);
				mService.send(msg);
			}
			catch (RemoteException e){}
			
			try
			{
				Message msg = Message.obtain(null, 5);
				mService.send(msg);
			}
			catch (RemoteException e){} 
			
			try
			{
				Message msg = Message.obtain(null, 6);
				mService.send(msg);
			}
			catch (RemoteException e){} 
			
			try
			{
				Message msg = Message.obtain(null, 7);
				mService.send(msg);
			}
			catch (RemoteException e){} 
		} 

	}
	
	public void playPing()
	{
		if (mService != null)
		{			
			try
			{
				// arg1 is 1 when ticking is off; playTicker uses the same encoding with code 11.
				Message msg = Message.obtain(null, 13, !alarm.isTicking() ? 1 : 0, 0);
				mService.send(msg);
			}
			catch (RemoteException e){}
		}	
	}
	
	public void playTicker()
	{
		if (mService != null)
		{			
			try
			{
				Message msg = Message.obtain(null, 11, !alarm.isTicking() ? 1 : 0, 0);
				mService.send(msg);
			}
			catch (RemoteException e){}
		}	
	}
	
	public void stopAlarm()
	{
		// Order matters: the timeout is cancelled and the service told to stop before finishApp
		// reads the alarm, and finish only comes from the ad step at the end.
		LogHelper.logMessage("Base stopAlarm");
		
		isAlarmRinging = false;
		
	    try
	    {
	    	// In preview failCheckHandler is null; the try absorbs the resulting exception.
	    	failCheckHandler.removeCallbacks(failCheckRunner);
	    }
	    catch (Exception ex) {}
	    
		stopAlarmMedia();
		stopAlarmService();
		alarm.setIsSnoozed(false);
		alarm.saveAlarm(getApplicationContext());
		finishApp();
		
		// The ad step runs only with a network and when full Kiip ads are allowed or var_is_f is
		// false; for example, with var_is_f true after the user answered No, it finishes at once.
		if (ConnectionHelper.HaveNetworkConnection(BaseAlarmActivity.this) && 
				(mPreferences.getBoolean("PREFS_FULL_KIIP_ADS", true) || !mPreferences.getBoolean("var_is_f", false)))
		{
			LogHelper.logMessage("saveMoment");
			
			if (mPreferences.getBoolean("PREFS_SERVER_KIIP_ON", true))
			{
				FlurryAgent.logEvent("adb_fullscreen_request_kiip");
				
				// saveMoment is asynchronous; the activity stays open until onPoptart or the
				// failure callback reaches finish or shows an ad.
				Kiip.getInstance().saveMoment("alarm_stop", new Kiip.Callback()
				{
					@Override
					public void onFinished(Kiip manager, Poptart result)
					{
						LogHelper.logMessage("saveMoment onFinished");	
						
						onPoptart(result);
					}

					@Override
					public void onFailed(Kiip manager, Exception error)
					{
						LogHelper.logMessage("saveMoment onFailed");  
						
				    	// The interstitial is shown when available and finishes the activity when it
				    	// closes. Otherwise the activity finishes at once.
				    	if (BaseAlarmActivity.this.mInterstitialAd != null && BaseAlarmActivity.this.mInterstitialAd.isLoaded() && 
				    			mPreferences.getBoolean("PREFS_SERVER_ADMOB_ON", true) &&
				    			mPreferences.getBoolean("KIIP_NOT_SHOWN", true))
				    	{
				    		FlurryAgent.logEvent("adb_fullscreen_request_admob");
				    		mInterstitialAd.show();
				    	}
				    	else
				    		finish();
					}
				});
			}
			else
			{
				// Here PREFS_SERVER_KIIP_ON was read as false, so the KIIP_NOT_SHOWN test cannot
				// block the interstitial.
				if (mInterstitialAd != null && mInterstitialAd.isLoaded() && mPreferences.getBoolean("PREFS_SERVER_ADMOB_ON", true) && 
						(mPreferences.getBoolean("KIIP_NOT_SHOWN", true) || (!mPreferences.getBoolean("PREFS_SERVER_KIIP_ON", true))))
				{
		    		FlurryAgent.logEvent("adb_fullscreen_request_admob");
		    		mInterstitialAd.show();
				}
				else
					finish();
			}
		}
		else
			finish();
	}

	private void sendEmergencySMS()
	{
		// With no contact number nothing is logged or sent; sending failures are printed and
		// ignored.
		if (alarm.getContactNumber() == null || alarm.getContactNumber().equals(""))
			return;
		
		LogHelper.logMessage("Base sendEmergencySMS");
		
		FlurryAgent.logEvent("alarm_stopped_sms");
		
	    try
	    {
	        SmsManager sms = SmsManager.getDefault();
	        sms.sendTextMessage(alarm.getContactNumber(), null, alarm.getTextMessage(), null, null);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }		
	}

	public void finishApp()
	{
		LogHelper.logMessage("Base finishApp");
		//Clear all notifications
		AlarmManagerHelper.cancelAllNotifications(this);

		// Stats are kept only when a bed time is recorded less than 16 hours ago (57,600,000 ms);
		// bed at 23:00 and waking at 07:00 is 8 hours, so it qualifies.
		if (mPreferences.getLong("time_went_bed", 0) != 0 && (Calendar.getInstance().getTimeInMillis() - mPreferences.getLong("time_went_bed", 0)) <  16 * 60 * 60 * 1000)
		{
			Stat stat = new Stat(this);
			
			// Only the first wake-up for a Stat that is not yet set fills it in, so later alarms
			// leave it unchanged.
			if (!stat.isIsSet())
			{
				Calendar cal = Calendar.getInstance();
				// The night is filed under the previous day, so a Tuesday morning wake-up is
				// recorded as Monday.
				cal.add(Calendar.DAY_OF_YEAR, -1);
				
				stat.setIsSet(true);
				stat.setDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));
				stat.setDayOfYear(cal.get(Calendar.DAY_OF_YEAR));
				stat.setYear(cal.get(Calendar.YEAR));
				stat.setIsSnoozed(alarm.getSnoozePressedCount() > 0);
				stat.setHourWakeUp(Calendar.getInstance().getTimeInMillis());						
				stat.setHour(Formatter.GetHoursFromDate(Calendar.getInstance().getTimeInMillis(), mPreferences.getLong("time_went_bed", 0)));
				stat.SaveStat(this);
			}
		}
		else
		{
			Stat stat = new Stat(this);
			stat.SaveStat(this);
		}

		// The bed time is cleared on every call, so the next wake-up needs a new bed time before
		// it records stats.
		mPreferences.edit().putLong("time_went_bed", 0).commit();
		
		// Awake-check alarms schedule a ten-minute follow-up instead of resetting the state of all
		// alarms.
		if (alarm.isAwake())
		{
			alarm.setCheckNotificationClicked(false);
			alarm.saveAlarm(getApplicationContext());
			
			checkIfIAwake();
		}
		else
		{
			List<Alarm> alarms = Alarm.getAllAlarms(this);
			
			if (alarms != null)
				AlarmManagerHelper.resetAlarmState(alarms, getApplicationContext());
			
			WidgetProvider.updateWidgetHour(getApplicationContext(), true);

			// The accumulated snooze total is reset; the snooze count is reset on this alarm
			// object only and not saved here.
			mPreferences.edit().putInt("snooze_time", 0).commit();
			alarm.setSnoozePressedCount(0);
		}
		
		WidgetProvider.updateWidgetHour(this, true);
	}
	
	private void launchAppAfterAlarm()
	{
		LogHelper.logMessage("Base launchAppAfterAlarm");
		
		try
		{
			// An empty package name opens the home screen; a null name or a launch that throws,
			// for example because no launch intent exists, is ignored.
			if (!alarm.getApplicationToLaunch().equals(""))
			{
				Intent intent = getPackageManager().getLaunchIntentForPackage(alarm.getApplicationToLaunch());
				startActivity(intent);
			}
			else
			{
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
			}
		}
		catch(Exception ex){}
	}
	
	public void setAlarmSnooze(Context context, Alarm alarm, boolean isPayedSnooze)
	{
		// isSnooze is set before the payment screen opens, so a finish while paying does not
		// launch the after-alarm app.
		isSnooze = true;
		
		LogHelper.logMessage("Base setAlarmSnooze isPayedSnooze:" + isPayedSnooze);
		
		if (isPayedSnooze)
		{
			FlurryAgent.logEvent("payment_snooze_clicked");
			
			Intent inte = new Intent(this, PaymentActivity.class);
			inte.putExtra("extra_payment_type", PaymentTypeEnum.GetInt(PaymentTypeEnum.Snooze));
			
			// A paid snooze is completed in onActivityResult, which calls this method again with
			// isPayedSnooze false.
			startActivityForResult(inte, PAYED_SNOOZE_REQUEST);
		}
		else
		{
		    try
		    {
		    	failCheckHandler.removeCallbacks(failCheckRunner);
		    }
		    catch (Exception ex) {}
		    
			// Minutes come from "prefs_snooze_time", default 10; with two presses "snooze_time"
			// goes 0, 10, 20.
			int minutes = mPreferences.getInt("prefs_snooze_time", 10);
			
			stopAlarmMedia();
			
			this.alarm.setSnoozePressedCount(this.alarm.getSnoozePressedCount() + 1);
			mPreferences.edit().putInt("snooze_time", mPreferences.getInt("snooze_time", 0) + minutes).commit();
	
			AlarmManagerHelper.addSnooze(context, alarm, minutes);
	
			alarm.setIsSnoozed(true);
			alarm.saveAlarm(getApplicationContext());
			
			// Launch the HOME screen
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				startActivity(startMain);
			}
			catch(Exception ex){}

			// finish runs before the SMS and notification steps, which still use this alarm object
			// afterwards.
			finish();
			
			if (this.alarm.isSmsDuringSnooze())
				sendEmergencySMS();
			
			AlarmManagerHelper.setSnoozeNotification(context, alarm);
			
			isAlarmRinging = false;
		}
	}
	
	Runnable failCheckRunner = new Runnable()
	{
		@Override
		public void run()
		{
			// Does nothing if the alarm was already stopped or snoozed; otherwise it silences like
			// stopAlarm but shows no ad, and sends the SMS only when isSmsDuringSilence is set.
			if (isAlarmRinging)
			{
			    try
			    {
			    	failCheckHandler.removeCallbacks(failCheckRunner);
			    }
			    catch (Exception ex) {}
				
				isAlarmRinging = false;

				LogHelper.logMessage("Base failCheckRunner");
				
				stopAlarmMedia();
				
				alarm.setIsSnoozed(false);
				alarm.saveAlarm(getApplicationContext());
				
				finishApp();
				finish();

				if (alarm.isSmsDuringSilence())
					sendEmergencySMS();
				
				FlurryAgent.logEvent("alarm_stopped_failed");
			}
		}
	};
	
	public void checkIfIAwake()
	{
		LogHelper.logMessage("Base checkIfAwake");
		
		// Schedules a follow-up ten minutes out through the snooze mechanism and posts the
		// awake-check notification.
		AlarmManagerHelper.addSnooze(this, alarm, 10);
		AlarmManagerHelper.checkIfAwakeAlarmNotification(this, alarm);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogHelper.logMessage("Base onKeyDown");	

	    // Volume, back, camera and focus keys are consumed so they cannot dismiss or quiet the
	    // alarm screen.
	    switch (keyCode) 
	    {	    
	    	case KeyEvent.KEYCODE_VOLUME_UP:
	    	case KeyEvent.KEYCODE_VOLUME_DOWN:
	    	case KeyEvent.KEYCODE_BACK:
	    	case KeyEvent.KEYCODE_CAMERA:
	    	case KeyEvent.KEYCODE_FOCUS:
	    		return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		Log.d("PAC", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		if (requestCode == PAYED_SNOOZE_REQUEST)
		{
			// A cancelled payment leaves the alarm ringing, but isSnooze stays true, so the later
			// finish opens no after-alarm app.
			if (resultCode == RESULT_OK)
			{
				setAlarmSnooze(this, alarm, false);
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void registerPhoneCallReceiver()
	{
		if (mPhoneCallReceiver == null)
		{
			// Each phone-state change is checked against the current call state rather than the
			// intent's extras.
			mPhoneCallReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context c, Intent i)
				{
					LogHelper.logMessage("Base phoneCallReceiver");
					
					TelephonyManager t = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
					 
					// Any phone state other than idle (ringing or in a call) snoozes a ringing alarm.
					if (isAlarmRinging && t.getCallState() != TelephonyManager.CALL_STATE_IDLE)
					{
						stopAlarmMedia();
						setAlarmSnooze(BaseAlarmActivity.this, alarm, false);
					}
				}
			};
			IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			
			registerReceiver(mPhoneCallReceiver, filter);
		}	
	}
	
	private void unhookPhoneCallReceiver()
	{
		if (mPhoneCallReceiver != null)
		{
			try
			{
				unregisterReceiver(mPhoneCallReceiver);
			}
			catch(Exception ex){}
			
			// Clearing the field lets the next onStart register a new receiver.
			mPhoneCallReceiver = null;
		}
	}
}
