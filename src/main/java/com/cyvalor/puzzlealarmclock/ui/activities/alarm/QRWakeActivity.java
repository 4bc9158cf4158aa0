/*
 * Shows an alarm screen that is dismissed by scanning one particular QR code with the camera. When
 * no phone call is in progress, onCreate wires the views, a ZBar scanner and the stop and snooze
 * buttons. Tapping stop does not end the alarm: it hides the button area, opens the camera preview
 * and starts timeRunner, which counts a progress bar down every 550 ms. Each preview frame goes
 * through previewCb to the scanner, and a match with the expected text stops the alarm; if the
 * count reaches zero first, the camera is released and the alarm media restarts. The isRecognizing
 * flag is shared by the click handler, onSaveInstanceState, onResume and releaseCamera, and it
 * decides which layout onResume restores.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.Helpers.LogHelper;
import com.cyvalor.puzzlealarmclock.ui.views.CameraPreview;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QRWakeActivity extends BaseAlarmActivity {
    private Camera mCamera;
    private CameraPreview mPreview;
    private FrameLayout qrView;
    private TextView alarmHour;
    private TextView alarmAMPM;
    private ImageScanner mScanner;
    private ProgressBar mTimeBar;
    /**
     * Remaining ticks of the scan countdown; at 550 ms per tick, a start of 45 gives the user
     * roughly 24 seconds to scan.
     */
    private int mTimeBarProgress = 45;
    static {
        // Runs once when the class is initialized, so the native library is loaded before onCreate
        // builds any ImageScanner.
        System.loadLibrary("iconv");
    }

    /**
     * Returns null instead of throwing when Camera.open fails, for example when another app holds
     * the camera, so callers must check for null.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.logMessage("QR onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_screen_qr);
        setupWindow();

        TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // All setup is skipped during a ringing or active call; qrView then stays null, which
        // onResume checks before touching any view.
        if (t.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            LogHelper.logMessage("isRecognizing:false");

            mScanner = new ImageScanner();
            // A density of 3 makes the scanner sample every third column and row, trading
            // detection accuracy for speed on each frame; symbology 0 applies the setting to all
            // symbologies.
            mScanner.setConfig(0, Config.X_DENSITY, 3);
            mScanner.setConfig(0, Config.Y_DENSITY, 3);

            qrView = (FrameLayout) findViewById(R.id.alarm_screen_qr_view);
            Button stop = (Button) findViewById(R.id.alarm_screen_stop_alarm);

            alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour);
            alarmAMPM = (TextView) findViewById(R.id.alarm_screen_alarm_am_pm);
            TextView alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name);
            snooze = (Button) findViewById(R.id.alarm_screen_snooze);
            mTimeBar = (ProgressBar) findViewById(R.id.alarm_screen_qr_progress);

            Calendar cal = Calendar.getInstance();

            alarmName.setText(alarm.getName());
            alarmHour.setText(Formatter.GetHourFromInt(this,
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
            // The hour text shows the current time, and the AM/PM label follows that same
            // hour, where 12 and later reads PM.
            if (!DateFormat.is24HourFormat(this)) {
                if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                    alarmAMPM.setText("PM");
                else
                    alarmAMPM.setText("AM");
                alarmAMPM.setVisibility(TextView.VISIBLE);
            } else {
                alarmAMPM.setVisibility(TextView.GONE);
            }

            // Switches the screen into scanning mode and resets the countdown to 45 of 45. The
            // camera and its preview view are created only when mCamera is null, so a repeated tap
            // reuses the open camera and only restarts its preview.
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.logMessage("isRecognizing:true");
                    isRecognizing = true;
                    findViewById(R.id.alarm_screen_button).setVisibility(View.GONE);
                    qrView.setVisibility(View.VISIBLE);
                    mTimeBar.setVisibility(View.VISIBLE);
                    stopAlarmMedia();
                    mTimeBar.setMax(45);
                    mTimeBar.setProgress(45);
                    mTimeBarProgress = 45;
                    // Clearing pending runs before posting keeps a second tap from starting a
                    // parallel chain that would tick the bar down twice as fast.
                    mTimeHandler.removeCallbacks(timeRunner);
                    mTimeHandler.post(timeRunner);
                    playTicker();
                    if (mCamera == null) {
                        mCamera = getCameraInstance();
                        mPreview = new CameraPreview(QRWakeActivity.this, previewCb, mCamera);
                        qrView.addView(mPreview);
                    }
                    if (mCamera != null) {
                        mCamera.setPreviewCallback(previewCb);
                        mCamera.startPreview();
                    }
                    // Starts a timed analytics event that is closed either by timeRunner on
                    // timeout, with success false, or by previewCb on a match, with success true.
                    FlurryAgent.logEvent("alarm_started_qr_click",true);
                }
            });

            snooze.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogHelper.logMessage("QR snoozeTen");
                    setAlarmSnooze(QRWakeActivity.this, alarm, alarm.isPaidSnooze());
                }
            });

            if (alarm.isPaidSnooze())
                snooze.setText(R.string.payed_snooze_button);

            // Re-renders the clock on every ACTION_TIME_TICK, which arrives once a minute, using
            // the same AM/PM rule as onCreate.
            mTimeChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Calendar cal = Calendar.getInstance();
                    alarmHour.setText(Formatter.GetHourFromInt(QRWakeActivity.this,
                            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
                    if (!DateFormat.is24HourFormat(QRWakeActivity.this)) {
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
            FlurryAgent.logEvent("alarm_started", parameters);
        }
    }

    /** Counts the scan time down; when it runs out the alarm rings again **/
    Runnable timeRunner = new Runnable() {
        @Override
        public void run() {
            // Each run decrements first and then pushes the new value to the bar on the UI thread.
            // It reschedules itself only while isAlarmRinging is true, so the chain ends once the
            // alarm has stopped.
            Log.i("PAC", "timeRunner:" + mTimeBarProgress);
            mTimeBarProgress--;
            mTimeBar.post(new Runnable() {
                @Override
                public void run() {
                    mTimeBar.setProgress(mTimeBarProgress);
                }
            });
            if (isAlarmRinging) {
                // Counting from 45, the first run is posted immediately and each later one 550 ms
                // after the previous, so the 45th run reaches zero after about 44 × 550 = 24200 ms
                // and takes the timeout branch.
                if (mTimeBarProgress != 0)
                    mTimeHandler.postDelayed(timeRunner, 550);
                else {
                    mTimeHandler.removeCallbacks(timeRunner);
                    releaseCamera();
                    startAlarmMedia();
                    isRecognizing = false;
                    qrView.setVisibility(View.GONE);
                    mTimeBar.setVisibility(View.GONE);
                    findViewById(R.id.alarm_screen_button).setVisibility(View.VISIBLE);
                    // Snooze comes back when it is enabled and either the repetition limit is 0 or
                    // presses remain; with a limit of 3, two presses show it and three hide it.
                    if (alarm.isSnooze() &&
                            (alarm.getSnoozeRepetition() == 0
                                    || alarm.getSnoozeRepetition() > alarm.getSnoozePressedCount())) {
                        findViewById(R.id.alarm_screen_snooze).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);
                    }
                    Map<String, String> paramas = new HashMap<String, String>();
                    paramas.put("alarm_started_qr_sucess", "false");
                    FlurryAgent.endTimedEvent("alarm_started_qr_click",paramas);
                }
            }
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // Y800 is single-channel 8-bit grayscale, so the scanner reads only the leading width
            // × height luminance bytes of the preview frame.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns the number of symbols found, so the results are read only when at
            // least one was decoded.
            int result = mScanner.scanImage(barcode);

            if (result != 0) {
                SymbolSet syms = mScanner.getResults();
                for (Symbol sym : syms) {
                    // The trimmed text must match exactly and case-sensitively, so surrounding
                    // whitespace is tolerated but nothing else. The break stops the handling at
                    // the first match in a frame.
                    if (sym.getData().trim()
                            .equals("Nobody expects the Spanish Inquisition!")) {
                        LogHelper.logMessage("is recognized");
                        stopAlarm();
                        playPing();
                        LogHelper.logMessage("isRecognizing:false");
                        // Cancelling the countdown here keeps it from later calling
                        // startAlarmMedia after a successful scan.
                        mTimeHandler.removeCallbacks(timeRunner);
                        Map<String, String> paramas = new HashMap<String, String>();
                        paramas.put("alarm_started_qr_sucess", "true");
                        FlurryAgent.endTimedEvent("alarm_started_qr_click",paramas);
                        FlurryAgent.endTimedEvent("alarm_started");
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the scanning state under the key is_recognizing so it can be read back when the
        // activity is recreated.
        savedInstanceState.putBoolean("is_recognizing", isRecognizing);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        LogHelper.logMessage("QR onResume");
        LogHelper.logMessage("QR isRecognizing:" + isRecognizing);
        super.onResume();
        // qrView is null only when onCreate skipped setup because of a call, and in that case none
        // of the views below were looked up.
        if (qrView == null)
            return;
        Log.i("PAC", "isreco:" + isRecognizing);
        // releaseCamera clears isRecognizing whenever a camera was open, so after onPause has
        // released an open camera this check takes the else branch.
        if (isRecognizing) {
            findViewById(R.id.alarm_screen_button).setVisibility(View.GONE);
            qrView.setVisibility(View.VISIBLE);
            mTimeBar.setVisibility(View.VISIBLE);
            stopAlarmMedia();
            mTimeBarProgress = 60;
            mTimeHandler.removeCallbacks(timeRunner);
            mTimeHandler.post(timeRunner);
            playTicker();
        } else {
            // Restores the non-scanning layout and applies the same snooze visibility rule as the
            // timeout branch of timeRunner.
            releaseCamera();
            qrView.setVisibility(View.GONE);
            mTimeBar.setVisibility(View.GONE);
            findViewById(R.id.alarm_screen_button).setVisibility(View.VISIBLE);

            if (alarm.isSnooze() &&
                    (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > alarm
                            .getSnoozePressedCount()))
                findViewById(R.id.alarm_screen_snooze).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);

        }
    }

    @Override
    protected void onPause() {
        LogHelper.logMessage("QR onPause");
        // Releasing on every pause gives the camera back to the system while the screen is hidden;
        // the next stop tap reopens it because mCamera is then null.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogHelper.logMessage("QR onDestroy");
        releaseCamera();
        super.onDestroy();
    }

    /**
     * The preview is stopped and its frame callback detached before release, so no onPreviewFrame
     * call arrives for a freed camera. mCamera is set to null last, which is what lets the stop
     * handler reopen it. Exceptions from any step are caught and dropped.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            try {
                qrView.removeAllViews();
                isRecognizing = false;
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mPreview.getHolder().removeCallback(mPreview);
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
            }
        }
    }
}
