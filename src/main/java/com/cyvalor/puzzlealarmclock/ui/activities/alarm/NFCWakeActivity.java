/*
 * Shows an alarm screen that is dismissed by scanning an NFC tag. onCreate binds the clock views
 * and the buttons. The stop button silences the alarm, starts a 45-step countdown in timeRunner on
 * mTimeHandler, and turns on NFC foreground dispatch so that tags arrive in onNewIntent. A
 * matching tag calls stopNfcAlarm. If the countdown reaches zero first, the media restarts and the
 * stop button returns. The flags isRecognizingNfc and mAlarmHasBeenStoped are shared by these
 * paths and decide which path takes effect.
 */
package com.cyvalor.puzzlealarmclock.ui.activities.alarm;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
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
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class NFCWakeActivity extends BaseAlarmActivity {

    private TextView alarmHour, alarmAMPM, hint;
    private ProgressBar mTimeBar;
    /**
     * Steps left in the countdown. The first step runs at once and each later step runs 550 ms
     * apart, so 45 steps end after 44 × 550 = 24200 ms.
     */
    private int mTimeBarProgress = 45;
    /**
     * Set to true by the stop button and back to false only when the countdown expires. While it
     * is false, onNewIntent ignores every intent, and onResume restores the stop-button layout.
     */
    private boolean isRecognizingNfc = false;
    /**
     * Relaunches this same activity with SINGLE_TOP, so a dispatched tag is delivered to
     * onNewIntent of the running instance.
     */
    private PendingIntent mPendingIntent;
    /**
     * True while a tag can still stop the alarm. stopNfcAlarm clears it, so later tags and the end
     * of the countdown have no effect.
     */
    private boolean mAlarmHasBeenStoped;

    private NfcAdapter mNfcAdapter;

    //to jest pod budzik na nfc

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Assign XML to this activity
        setContentView(R.layout.alarm_screen_nfc);
        //Setup alarm window
        setupWindow();

        // When there is no alarm or a call is not idle, no views or adapter are bound. The null
        // checks and try blocks in the later methods handle this case.
        if (alarm != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {

                alarmHour = (TextView) findViewById(R.id.alarm_screen_alarm_hour_nfc);
                TextView alarmName = (TextView) findViewById(R.id.alarm_screen_alarm_name_nfc);
                alarmAMPM = (TextView) findViewById(R.id.alarm_screen_alarm_am_pm);
                mTimeBar = (ProgressBar) findViewById(R.id.alarm_screen_nfc_time_bar);
                hint = (TextView) findViewById(R.id.alarm_screen_nfc_hint);
                Button stop = (Button) findViewById(R.id.alarm_screen_stop_alarm);
                snooze = (Button) findViewById(R.id.alarm_screen_snooze);
                Calendar cal = Calendar.getInstance();

                alarmName.setText(alarm.getName());
                //Setting interface for 12h and 24h format
                if (!DateFormat.is24HourFormat(this)) {
                    // The AM/PM label follows the current hour, not the alarm's hour. For example,
                    // at 13:05 it shows PM.
                    if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                        alarmAMPM.setText("PM");
                    else
                        alarmAMPM.setText("AM");

                    alarmAMPM.setVisibility(View.VISIBLE);
                } else {
                    alarmAMPM.setVisibility(View.GONE);
                }
                alarmHour.setText(Formatter.GetHourFromInt(this,
                        cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));

                mPendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                // On a device without NFC this is null. enableForegroundDispatch then throws, and
                // the stop button's try block catches it.
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

                mAlarmHasBeenStoped = true;
                //Snooze button activity

                // TODO: czy do tej funkcji musi być przekazywane "this"/zobaczymy :|

                snooze.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        setAlarmSnooze(NFCWakeActivity.this, alarm, alarm.isPaidSnooze());
                    }
                });

                // A paid snooze changes only the label here. The flag is also passed to
                // setAlarmSnooze on click.
                if (alarm.isPaidSnooze())
                    snooze.setText(R.string.payed_snooze_button);

                //Refresh hour
                mTimeChangedReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Calendar cal = Calendar.getInstance();

                        alarmHour.setText(Formatter.GetHourFromInt(NFCWakeActivity.this,
                                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));

                        if (!DateFormat.is24HourFormat(NFCWakeActivity.this)) {
                            if (cal.get(Calendar.HOUR_OF_DAY) >= 12)
                                alarmAMPM.setText("PM");
                            else
                                alarmAMPM.setText("AM");

                            alarmAMPM.setVisibility(View.VISIBLE);
                        } else {
                            alarmAMPM.setVisibility(View.GONE);
                        }
                    }
                };

                // Each press resets the bar and progress to 45 and starts the ticker. A new press
                // does not cancel a timeRunner post that is already queued.
                stop.setOnClickListener(view -> {

                    stopAlarmMedia();
                    mTimeBar.setVisibility(View.VISIBLE);
                    hint.setVisibility(View.VISIBLE);
                    mTimeBar.setMax(45);
                    mTimeBar.setProgress(45);
                    mTimeBarProgress = 45;
                    mTimeHandler.post(timeRunner);
                    playTicker();
                    try {
                        isRecognizingNfc = true;
                        // Null filters and tech lists ask for every discovered tag to be sent to
                        // this activity.
                        mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.alarm_screen_button).setVisibility(View.GONE);
                    // This timed event is ended by stopNfcAlarm with success true, or by
                    // timeRunner at zero with success false.
                    FlurryAgent.logEvent("alarm_started_nfc_click", true);
                });


                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                this.registerReceiver(mTimeChangedReceiver, intentFilter);

                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("alarm_started_type", alarm.getWakeType().toString());
                FlurryAgent.logEvent("alarm_started", parameters, true);
            }
        }
    }

    //Progress bar that turn off alarm
    Runnable timeRunner = new Runnable() {

        // Each run decrements the progress first, then decides whether to schedule the next step.
        @Override
        public void run() {
            Log.i("PAC", "timeRunner:" + mTimeBarProgress + " Isscreen:" + isAlarmRinging);
            mTimeBarProgress--;
            // The bar is updated through its own post, so the update takes place on the UI thread.
            mTimeBar.post(new Runnable() {

                @Override
                public void run() {
                    mTimeBar.setProgress(mTimeBarProgress);

                }
            });

            // If the alarm is no longer ringing, no further step is scheduled and the countdown
            // stops where it is.
            if (isAlarmRinging) {
                if (mTimeBarProgress != 0) {
                    mTimeHandler.postDelayed(timeRunner, 550);
                } else {
                    mTimeHandler.removeCallbacks(timeRunner);

                    // After a successful tag this is false, so reaching zero does not restart the
                    // alarm.
                    if (mAlarmHasBeenStoped) {
                        LogHelper.logMessage("timeRunner finished counting");
                        startAlarmMedia();
                        isRecognizingNfc = false;
                        mNfcAdapter = NfcAdapter.getDefaultAdapter(NFCWakeActivity.this);
                        try {
                            mNfcAdapter.disableForegroundDispatch(NFCWakeActivity.this);
                        } catch (Exception e) {
                        }
                        mTimeBar.setVisibility(View.GONE);
                        hint.setVisibility(View.GONE);
                        findViewById(R.id.alarm_screen_button).setVisibility(View.VISIBLE);
                        // The snooze button is shown when snooze is enabled and the limit is 0 or
                        // not yet used up. With a limit of 3, it shows after 2 presses and hides
                        // after 3.
                        if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > alarm.getSnoozePressedCount()))
                            findViewById(R.id.alarm_screen_snooze).setVisibility(View.VISIBLE);
                        else
                            findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("alarm_started_nfc_success", "false");
                        FlurryAgent.endTimedEvent("alarm_started_nfc_click", parameters);
                    }
                }
            }
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        // Foreground dispatch is also enabled in onResume, but tags are acted on only after the
        // stop button is pressed.
        if (isRecognizingNfc) {
            String action = intent.getAction();
            LogHelper.logMessage("action: " + action);
            LogHelper.logMessage("isUseCustomNFC: " + alarm.isUseCustomNFC());
            // Any intent received during recognition sets the progress to 1. If the tag does not
            // stop the alarm, the next tick drops it to 0 within about 550 ms, which restarts the
            // alarm.
            mTimeBarProgress = 1;

            if(alarm.isUseCustomNFC()){
                LogHelper.logMessage("intent.getType(): " + intent.getType());
                // In custom mode the tag must carry an NDEF record whose MIME type is
                // "application/" followed by this app's package name.
                if (intent.getType() != null && intent.getType().equals("application/" + getPackageName())) {
                    Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                            NfcAdapter.EXTRA_NDEF_MESSAGES);
                    // Only the first record of the first message is read. Its payload is decoded
                    // with the platform default charset before the comparison.
                    NdefMessage msg = (NdefMessage) rawMsgs[0];
                    NdefRecord relayRecord = msg.getRecords()[0];
                    String nfcData = new String(relayRecord.getPayload());
                    LogHelper.logMessage("nfcData: " + nfcData);
                    if (nfcData.equals("com.cyvalor.puzzlealarmclock") && mAlarmHasBeenStoped) {
                        stopNfcAlarm();
                    }
                }
            }
            else{
                // Without custom NFC, any NDEF, tag or tech discovery stops the alarm.
                if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                        || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                        || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                    if(mAlarmHasBeenStoped)
                        stopNfcAlarm();

                }
            }
        }
    }

    /**
     * The flag is cleared before anything else so that repeated taps do nothing. Removing
     * timeRunner stops the countdown before it can restart the media. Both timed analytics events
     * are closed here.
     */
    private void stopNfcAlarm() {
        mAlarmHasBeenStoped = false;
        mTimeHandler.removeCallbacks(timeRunner);
        LogHelper.logMessage("alarmHasBeenStoped");
        stopAlarm();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("alarm_started_nfc_success", "true");
        FlurryAgent.endTimedEvent("alarm_started_nfc_click", parameters);
        FlurryAgent.endTimedEvent("alarm_started");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Dispatch is requested again on every resume. When the adapter is null, the exception
            // is caught.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A resume outside a countdown returns to the stop-button state.
        if (mTimeBar != null && !isRecognizingNfc) {
            mTimeBar.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            findViewById(R.id.alarm_screen_button).setVisibility(View.VISIBLE);
            // Uses the same snooze visibility rule as timeRunner at zero.
            if (alarm.isSnooze() && (alarm.getSnoozeRepetition() == 0 || alarm.getSnoozeRepetition() > alarm.getSnoozePressedCount()))
                findViewById(R.id.alarm_screen_snooze).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.alarm_screen_snooze).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is fetched again because it may never have been set in onCreate. Dispatch is
        // disabled on every pause, and onResume enables it again.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Devices without NFC have no adapter
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

}
