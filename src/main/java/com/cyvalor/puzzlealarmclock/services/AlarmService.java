/*
 * Plays an alarm's sound, vibration and camera-flash effects inside a service that clients bind to
 * and drive with Messenger messages, or that is started with extras naming an alarm id and which
 * effects to resume. IncomingHandler turns each message code into a start or stop call; playSound,
 * playTicker and playPing share the one static MediaPlayer, and each first calls stopMediaPlayer
 * so at most one player is alive. The alarm, player, vibrator and camera are static and checked
 * for null as the signal that an effect is running. When the app's task is removed, the service
 * restarts itself with extras for the effects still running, which onStartCommand reads back. A
 * phone-state receiver registered in onCreate stops every effect once a call leaves the idle
 * state.
 */
package com.cyvalor.puzzlealarmclock.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.data.model.AlarmRingtone;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmService extends Service {
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    public static final int MSG_PLAY_SOUND = 3;
    public static final int MSG_STOP_MUSIC = 4;
    public static final int MSG_STOP_VIBRATION = 5;
    public static final int MSG_STOP_CAMERA_FLASHING = 6;
    public static final int MSG_UNREGISTER_SCREEN_RECEIVER = 7;
    public static final int MSG_START_CAMERA_FLASHING = 8;
    public static final int MSG_START_VIBRATION = 9;
    public static final int MSG_REGISTER_SCREEN_RECEIVER = 10;
    public static final int MSG_PLAY_TICKER = 11;
    public static final int MSG_PLAY_PING = 13;
    public static final int MSG_STOP_SERVICE = 14;
    public static final String PROCESS_NAME = "com.cyvalor.soundservice";
    /**
     * Set by MSG_PLAY_SOUND and onStartCommand; playSound reads its id, volume and settings, and
     * if it is null the first use throws inside playSound's try, so the fallback tone plays.
     */
    private static Alarm alarm;
    /**
     * Numeric ids appended to this prefix form android.resource URIs for raw sounds packaged with
     * the app.
     */
    final String mUriPath = "android.resource://com.cyvalor.puzzlealarmclock/";
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    BroadcastReceiver mPhoneCallReceiver;
    boolean isLightOn;
    AudioManager mAudioManager;
    SharedPreferences mPrefs;
    /**
     * Target of the gradual ramp, in percent of the stream maximum, taken from alarm.getVolume().
     */
    int mCalmMaxVolume;
    /**
     * Current ramp step in percent; mVolumeLevel holds the matching stream index actually set.
     */
    int mCurrentVolume;
    int mVolumeLevel;
    /**
     * Used with repeat index 0: no initial delay, 400 ms on, 500 ms off, then repeats from the
     * start until cancel() is called.
     */
    private final long[] mPattern = {0, 400, 500,};
    static MediaPlayer mMediaPlayer;
    static Vibrator mVibrator;
    static Camera mCamera;
    Handler mCalmHandler = new Handler();

    public BroadcastReceiver soundAndVibrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                startVibration(isVibration);
                playSound();
                // Only a flash that is on (camera held) is started again.
                if (mCamera != null) {
                    startFlashingLight(isLoopingLight);
                }
            }
        }
    };
    /**
     * Read by flashLightRunnable on every run; stopFlashingLight clears it so a run that is
     * already queued takes the one-burst branch instead of reposting.
     */
    boolean isLooping = false;

    Handler flashLightHandler;
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    /**
     * Remembered so the screen-off receiver and onTaskRemoved know whether vibration should be
     * resumed.
     */
    static boolean isVibration;

    /**
     * Gates creation of a fresh MediaPlayer in each play method; it is private and never
     * reassigned here, so it stays true.
     */
    private boolean isSoundOnDebug = true;
    /**
     * Last looping choice, reused by the screen-off receiver so the flash restarts in the same
     * mode.
     */
    boolean isLoopingLight;

    /**
     * In looping mode the light toggles every 500 ms, so one on/off cycle takes a second.
     * Otherwise it blinks three times with 400 ms on and 400 ms off, sleeping on the handler's
     * own thread for about 2.4 s in total.
     */
    Runnable flashLightRunnable = new Runnable() {

        @Override
        public void run() {
            // Any camera error or interrupted sleep is swallowed, which simply ends this run; in
            // looping mode no repost happens then.
            try {
                if (isLooping) {
                    if (mCamera != null) {
                        if (!isLightOn) {
                            turnLightOn();
                        } else {
                            turnLightOff();
                        }
                    }
                    // Reposting itself keeps the toggle going until stopFlashingLight removes the
                    // callback; it reposts even while mCamera is null.
                    flashLightHandler.postDelayed(flashLightRunnable, 500);
                } else {
                    for (int i = 0; i < 3; i++) {
                        if (mCamera != null) {
                            turnLightOn();
                            // The handler is created on the thread that calls startFlashingLight,
                            // which here is the service's main thread, so incoming messages wait
                            // until the whole burst is over.
                            Thread.sleep(400);
                            turnLightOff();
                            Thread.sleep(400);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    // Raises the alarm volume one step at a time until the alarm's volume is reached
    Runnable calmRunner = new Runnable() {
        @Override
        public void run() {

            mCurrentVolume++;

            // Converts the percent step to a stream index, rounding down: with a maximum of 7 and
            // step 50, 7 / 100 * 50 = 3.5, so index 3.
            mVolumeLevel = (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 100f * mCurrentVolume);
            mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolumeLevel, 0);

            // One step every 400 ms, so a target of 80 takes 80 steps, about 32 seconds;
            // stopMediaPlayer removes this callback to end the ramp early.
            if (mCurrentVolume < mCalmMaxVolume) {
                mCalmHandler.postDelayed(calmRunner, 400);
            }

        }
    };

    public void startVibration(boolean isVibration) {
        LogHelper.logMessage("AlarmService startVibration");
        // A false argument only records the flag; a vibration already running is not cancelled
        // here.
        AlarmService.isVibration = isVibration;
        if (isVibration) {
            if (mVibrator == null) {
                mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            }

            if (mVibrator != null) {
                try {
                    // Cancels any pattern in progress so the new one starts from its beginning
                    // rather than overlapping.
                    mVibrator.cancel();
                } catch (Exception e) {
                }
                LogHelper.logMessage("vibrating");
                // Repeat index 0 loops the pattern until stopVibrator cancels it.
                mVibrator.vibrate(mPattern, 0);
            }
        }
    }

    public void registerScreenOffReceiver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            // Registering or unregistering errors are swallowed, so calling either method twice is
            // harmless; Android throws when unregistering a receiver that is not registered.
            registerReceiver(soundAndVibrationReceiver, filter);
        } catch (Exception e) {
        }
    }

    public void unregisterScreenOffReceiver() {
        try {
            unregisterReceiver(soundAndVibrationReceiver);
        } catch (Exception e) {
        }
    }

    public void startFlashingLight(boolean isLooping) {
        LogHelper.logMessage("AlarmService startFlashingLight");
        isLoopingLight = isLooping;
        this.isLooping = isLooping;
        // The camera is opened once and held until stopFlashingLight; if opening fails, mCamera
        // stays null and the runnable switches nothing on.
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                Log.i("PAC", "Camera.open() failed: " + e.getMessage());
            }
        }
        if (flashLightHandler == null) {
            flashLightHandler = new Handler();
        }
        // Posted rather than run directly, so the flash starts on the handler's next turn.
        flashLightHandler.post(flashLightRunnable);
    }

    public void stopFlashingLight() {
        // Cleared before the callbacks are removed, so the runnable cannot repost itself.
        isLooping = false;
        if (flashLightHandler != null) {
            flashLightHandler.removeCallbacks(flashLightRunnable);
        }
        if (mCamera != null) {
            try {
                // Releasing and nulling the camera lets the next start reopen it, and tells the
                // screen-off receiver and onTaskRemoved that flashing has stopped.
                turnLightOff();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
            }
        }
    }

    private void turnLightOn() {
        if (mCamera != null) {
            // Set before the support checks, so turnLightOff will still reset state and attempt to
            // switch the flash off afterwards.
            isLightOn = true;
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();

            if (flashModes != null) {
                // Check if camera flash exists
                String flashMode = parameters.getFlashMode();
                // Torch mode is preferred because it stays lit; FLASH_MODE_ON is the fallback, and
                // when neither is supported only an error is logged.
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    // Turn on the flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                        mCamera.startPreview();
                        mCamera.autoFocus((success, camera) -> {
                        });
                    } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        mCamera.setParameters(parameters);
                        mCamera.startPreview();
                        mCamera.autoFocus((success, camera) -> {
                        });
                    } else {
                        Log.e("PAC", "FLASH_MODE_TORCH not supported");
                    }
                }
            }
        }
    }

    private void turnLightOff() {
        // Acts only if turnLightOn ran since the last switch-off, so repeated calls are no-ops.
        if (isLightOn) {
            isLightOn = false;

            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();

                String flashMode = parameters.getFlashMode();

                // Check if camera flash exists
                if (flashModes != null) {
                    if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                        // Turn off the flash
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            mCamera.setParameters(parameters);
                            // Preview is stopped here and restarted by turnLightOn on the next
                            // toggle.
                            mCamera.stopPreview();
                        } else {
                            Log.e("PAC", "FLASH_MODE_OFF not supported");
                        }
                    }
                }
            }
        }
    }

    public void stopVibrator() {
        LogHelper.logMessage("AlarmService stopVibrator");
        if (mVibrator != null) {
            try {
                mVibrator.cancel();
            } catch (Exception e) {
            }
            isVibration = false;
            // Nulling the field makes the next startVibration fetch the system service again; the
            // flag is cleared only if a vibrator existed.
            mVibrator = null;
        }
    }

    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogHelper.logMessage("AlarmService handleMessage what:" + msg.what);
            // For the start codes, arg1 == 0 means on or looping; for MSG_PLAY_SOUND, arg1 carries
            // the alarm id.
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    mClients.add(msg.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;
                case MSG_PLAY_SOUND:
                    alarm = Alarm.getAlarm(getApplicationContext(), msg.arg1);
                    if (alarm != null) {
                        playSound();
                        // The alarm id doubles as the foreground notification id, so a later
                        // stopForeground(true) removes that notification.
                        startForeground(alarm.getId(), AlarmManagerHelper.getUpNotificationDuringAlarm(getBaseContext(), alarm));
                    }
                    break;
                case MSG_STOP_MUSIC:
                    stopMediaPlayer();
                    stopForeground(true);
                    break;
                case MSG_STOP_VIBRATION:
                    stopVibrator();
                    break;
                case MSG_STOP_CAMERA_FLASHING:
                    stopFlashingLight();
                    break;
                case MSG_UNREGISTER_SCREEN_RECEIVER:
                    unregisterScreenOffReceiver();
                    break;
                case MSG_START_CAMERA_FLASHING:
                    // arg1 0 gives the endless toggle; any other value gives one burst of three
                    // blinks.
                    startFlashingLight(msg.arg1 == 0);
                    break;
                case MSG_START_VIBRATION:
                    startVibration(msg.arg1 == 0);
                    break;
                case MSG_REGISTER_SCREEN_RECEIVER:
                    registerScreenOffReceiver();
                    break;
                case MSG_PLAY_TICKER:
                    playTicker(msg.arg1 == 0);
                    break;
                case MSG_PLAY_PING:
                    playPing(msg.arg1 == 0);
                    break;
                case MSG_STOP_SERVICE:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.logMessage("AlarmService onBind");
        // Each message a client sends through this binder is handled by IncomingHandler on the
        // service's main thread.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        LogHelper.logMessage("AlarmService onCreate");
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Register mPhoneCallReceiver
        mPhoneCallReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                LogHelper.logMessage("Base phoneCallReceiver");
                TelephonyManager t = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                // Ringing or an active call both count as non-idle; only the effects stop, the
                // service and its notification remain.
                if (t.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    stopAlarm();
                }
            }
        };
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Stays registered for the service's whole life and is removed in onDestroy.
        registerReceiver(mPhoneCallReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.logMessage("AlarmService onStartCommand");
        // Under START_STICKY the system may restart the service with a null intent, which this
        // check turns into a no-op.
        if (intent != null && intent.getExtras() != null) {
            // Extras are those written by onTaskRemoved; if the alarm cannot be loaded, the
            // service stops itself.
            alarm = Alarm.getAlarm(getApplicationContext(), intent.getExtras().getInt("alarm_id"));
            if (alarm != null) {
                if (intent.getExtras().getBoolean("is_playing")) {
                    LogHelper.logMessage("EXTRA_IS_PLAYING true");
                    playSound();
                }
                if (intent.getExtras().getBoolean("is_vibrating")) {
                    LogHelper.logMessage("EXTRA_IS_VIBRATING true");
                    startVibration(true);
                }
                if (intent.getExtras().getBoolean("is_flashing")) {
                    LogHelper.logMessage("EXTRA_IS_FLASHING true");
                    // Flashing is always resumed in looping mode, whatever mode it ran in before.
                    startFlashingLight(true);
                }
                startForeground(alarm.getId(), AlarmManagerHelper
                        .getUpNotificationDuringAlarm(this, alarm));
            } else {
                this.stopSelf();
            }
        }
        return START_STICKY;
    }

    public void playSound() {
        LogHelper.logMessage("AlarmService playSound");
        // Releases any earlier player and cancels a running volume ramp before a new one is built.
        stopMediaPlayer();
        if (isSoundOnDebug) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            AlarmRingtone ringtone = AlarmRingtone.getRandomRingTone(this, alarm.getId());
            Uri alert = AlarmRingtone.getAlarmUri(ringtone);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // With system settings, the app's volume handling and bundled sounds are skipped and a
            // RingtoneManager default URI is used instead.
            if (!alarm.isUseSystemSettings()) {
                if (alarm.isIncreasing()) {
                    mCurrentVolume = 0;
                    mVolumeLevel = mCurrentVolume;
                    mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                    // The ramp starts from silence; calmRunner is posted at once and raises the
                    // volume in steps up to alarm.getVolume().
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mCurrentVolume, 0);
                    mCalmMaxVolume = alarm.getVolume();
                    mCalmHandler.post(calmRunner);
                } else {
                    // Fixed volume as a percent of the stream maximum: with a maximum of 7 and a
                    // volume of 60, 7 / 100 * 60 = 4.2, so index 4.
                    mVolumeLevel = (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 100f
                            * alarm.getVolume());
                    mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, mVolumeLevel, 0);
                }
                // Uri type 3 marks a ringtone bundled with the app
                if (ringtone.getUriType() != 3) {
                    Log.i("PAC", alert.toString());
                    mMediaPlayer.setDataSource(this, alert);
                } else {
                    // Bundled ringtone ids 0 to 3 map to fixed raw resources. Any other id sets no
                    // data source, so prepare() throws and the catch plays the default alarm tone.
                    switch ((int) ringtone.getRingToneId()) {
                        case 0:
                            mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099648"));
                            break;
                        case 1:
                            mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099652"));
                            break;
                        case 2:
                            mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099654"));
                            break;
                        case 3:
                            mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099649"));
                            break;
                    }
                }
            } else {
                // The ringtone id is passed as a RingtoneManager type; a null URI falls back to
                // the alarm, then notification, then ringtone default, in that order.
                Uri alert1 = RingtoneManager.getDefaultUri((int) ringtone.getRingToneId());
                if (alert1 == null) {
                    alert1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    if (alert1 == null) {
                        alert1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        if (alert1 == null) {
                            alert1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                        }
                    }
                }
                mMediaPlayer.setDataSource(this, alert1);
            }
            // Restarting from zero on completion makes the sound repeat without setLooping.
            mMediaPlayer.setOnCompletionListener(player -> {
                player.seekTo(0);
                player.start();
            });
            // Prepared synchronously, so any missing or unreadable source throws here and reaches
            // the catch.
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
            // Covers every failure above, including a missing ringtone, an unmatched bundled id or
            // a null alarm.
            playFallbackTone();
        }
    }

    private void playFallbackTone() {
        try {
            Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // Reuses the player created by playSound after a reset; with no player or no default
            // alarm URI it plays nothing.
            if (mMediaPlayer == null || fallback == null) {
                return;
            }
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setDataSource(this, fallback);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playTicker(boolean isTicking) {
        LogHelper.logMessage("AlarmService playTicker");
        // A false argument does nothing, leaving any current sound playing.
        if (isTicking) {
            stopMediaPlayer();
            if (isSoundOnDebug) {
                mMediaPlayer = new MediaPlayer();
            }
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                // Half the stream maximum, rounded down: a maximum of 7 gives 3.5, so 3.
                int ringVolume = (int) ((float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) * 0.5);
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, ringVolume, 0);

                mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099656"));
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playPing(boolean isTicking) {
        LogHelper.logMessage("AlarmService playPing");
        if (isTicking) {
            stopMediaPlayer();
            if (isSoundOnDebug) {
                mMediaPlayer = new MediaPlayer();
            }
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                // 70 % of the stream maximum, rounded down: a maximum of 7 gives 4.9, so 4; the
                // ping plays once and is not looped.
                int ringVolume = (int) ((float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) * 0.7);
                mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, ringVolume, 0);

                mMediaPlayer.setDataSource(this, Uri.parse(mUriPath + "2131099653"));
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(false);
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopMediaPlayer() {
        LogHelper.logMessage("AlarmService stopMediaPlayer");
        // Cancelled first so the ramp cannot change the volume after the sound has stopped.
        mCalmHandler.removeCallbacks(calmRunner);
        if (mMediaPlayer != null) {
            try {
                // stop() throws when the player was never started; the separate try still lets
                // reset and release run.
                mMediaPlayer.stop();
            } catch (Exception e) {
            }
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                // Nulling lets the next play method build a fresh player and tells onTaskRemoved
                // that no sound is live.
                mMediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    public void stopAlarm() {
        LogHelper.logMessage("AlarmService stopAlarm");
        // Stops every effect and the screen-off receiver but leaves the foreground notification
        // and the service running.
        stopMediaPlayer();
        stopFlashingLight();
        stopVibrator();
        unregisterScreenOffReceiver();
    }

    @Override
    public void onDestroy() {
        LogHelper.logMessage("AlarmService onDestroy");
        // Both receivers are removed; an error from one that was never registered is swallowed.
        unregisterPhoneCallReceiver();
        unregisterScreenOffReceiver();
        super.onDestroy();
    }

    private void unregisterPhoneCallReceiver() {
        try {
            unregisterReceiver(mPhoneCallReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        LogHelper.logMessage("AlarmService onTaskRemoved");
        // Builds a restart intent carrying the alarm id and a flag for each effect that is still
        // live.
        Intent inte = new Intent(this, AlarmService.class);

        if (alarm != null) {
            inte.putExtra("alarm_id", alarm.getId());
        }
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                inte.putExtra("is_playing", true);
            }
        }

        if (mVibrator != null) {
            if (isVibration) {
                inte.putExtra("is_vibrating", true);
            }
        }

        // A held camera counts as flashing even if the light is off between toggles.
        if (mCamera != null) {
            inte.putExtra("is_flashing", true);
        }

        // Restarts only when an alarm is known and at least one effect is live; otherwise nothing
        // is resumed.
        if (alarm != null
                && (mCamera != null || (mVibrator != null && isVibration) || (mMediaPlayer != null && mMediaPlayer
                .isPlaying()))) {
            startService(inte);
        }
        super.onTaskRemoved(rootIntent);
    }
}
