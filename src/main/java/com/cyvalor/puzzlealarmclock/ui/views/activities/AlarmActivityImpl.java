/*
 * Hosts the alarm screen's fragment and forwards its alarm control calls to a bound service. Until
 * onServiceConnected supplies the service, each call is stored as a QueuedCall in pendingCalls. On
 * connection the queue is replayed through the same control methods, which now reach the service,
 * and then it is cleared. A disconnect drops the service and starts a fresh queue, finishing the
 * screen stops the service, and the window flags let the screen turn on and show over the lock
 * screen.
 */
package com.cyvalor.puzzlealarmclock.ui.views.activities;

import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cyvalor.puzzlealarmclock.api.services.AlarmServiceImpl;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AlarmControl;
import unnamed.AlarmFragment;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ErrorReporter;
import unnamed.EventStream;
import unnamed.WakefulReceiver;

public class AlarmActivityImpl extends BaseActivity implements ServiceConnection, AlarmControl {

    /**
     * Holds the calls made while alarmService is null; it is created in onCreate and again on each
     * disconnect.
     */
    public CopyOnWriteArrayList<QueuedCall> pendingCalls;
    /**
     * Non-null only between a service connection and its disconnect; every control method checks
     * it to choose between forwarding a call and queuing it.
     */
    public AlarmControl alarmService;

    @Override
    public final BaseFragment createFragment() {
        return new AlarmFragment();
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        // Without the LOCK_SCREEN extra, the window keeps the screen on, shows over the keyguard
        // and dismisses it; with the extra, only the fullscreen and turn-screen-on flags below are
        // added.
        if (!getIntent().hasExtra("LOCK_SCREEN")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getIntent().removeExtra("LOCK_SCREEN");
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onBackPressed() { }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for volume down, up and mute consumes those keys so they never change the
        // volume; all other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The control object is cast to an Android Service and stopped, so finishing the screen
        // also ends the alarm service.
        if (alarmService != null) ((Service) alarmService).stopSelf();
        super.finish();
    }

    @Override
    protected final boolean isBaseBehaviorEnabled() {
        return false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder's reference yields the service, so the replayed calls below forward instead
        // of queuing again; replay errors go to logServiceError, and the queue is cleared when the
        // replay completes.
        alarmService = ((AlarmServiceImpl.LocalBinder) service).service.get();
        // replay the calls queued while the service was not connected
        EventStream.from(pendingCalls).subscribe(call -> {
            // The priority value picks the method to replay: 0 is a message with its text, 1
            // started, 2 paused, 3 resumed, 4 snoozed and 5 dismissed, the same values the queuing
            // methods store.
            switch (call.priority) {
                case 0:
                    onAlarmMessage(call.message);
                    break;
                case 1:
                    onAlarmStarted();
                    break;
                case 2:
                    onAlarmPaused();
                    break;
                case 3:
                    onAlarmResumed();
                    break;
                case 4:
                    onAlarmSnoozed();
                    break;
                case 5:
                    onAlarmDismissed();
                    break;
            }
        }, AlarmActivityImpl::logServiceError, () -> pendingCalls.clear());
    }

    /**
     * Reports a failure during replay, tagged with the method where the replay runs.
     */
    public static void logServiceError(Throwable e) {
        ErrorReporter.report(e, null, "AlarmActivityImpl.onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A new empty list replaces the queue, so calls made after the service goes away are kept
        // until a later connection replays them.
        pendingCalls = new CopyOnWriteArrayList<>();
        alarmService = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue must exist before any control call, because calls that arrive before binding
        // are appended to it.
        pendingCalls = new CopyOnWriteArrayList<>();
        // Marks the wakeful intent that started this screen as completed.
        WakefulReceiver.completeWakefulIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // unbindService throws if this connection is not bound; that exception is ignored so
        // destruction always continues.
        try {
            unbindService(this);
        } catch (Exception e) {
            // already unbound
        }
        super.onDestroy();
    }

    @Override
    public final void onAlarmMessage(String title) {
        // Every control method follows this pattern: forward the call when the service is bound,
        // or else queue a QueuedCall. The message variant queues its title with priority 0.
        if (alarmService != null) {
            alarmService.onAlarmMessage(title);
        } else {
            pendingCalls.add(new QueuedCall(title));
        }
    }

    @Override
    public final void onAlarmStarted() {
        if (alarmService != null) {
            alarmService.onAlarmStarted();
        } else {
            pendingCalls.add(new QueuedCall(1));
        }
    }

    @Override
    public final void onAlarmPaused() {
        if (alarmService != null) {
            alarmService.onAlarmPaused();
        } else {
            pendingCalls.add(new QueuedCall(2));
        }
    }

    @Override
    public final void onAlarmSnoozed() {
        if (alarmService != null) {
            alarmService.onAlarmSnoozed();
        } else {
            pendingCalls.add(new QueuedCall(4));
        }
    }

    @Override
    public final void onAlarmResumed() {
        if (alarmService != null) {
            alarmService.onAlarmResumed();
        } else {
            pendingCalls.add(new QueuedCall(3));
        }
    }

    @Override
    public final void onAlarmDismissed() {
        if (alarmService != null) {
            alarmService.onAlarmDismissed();
        } else {
            pendingCalls.add(new QueuedCall(5));
        }
    }

    /**
     * One deferred control call. compareTo orders calls by ascending priority, so a started call
     * (1) sorts before a dismissed one (5).
     */
    public static final class QueuedCall implements Comparable {

        public String message;
        public int priority;

        QueuedCall (String title) {
            this.priority = 0;
            this.message = title;
        }

        /**
         * Used for calls without a payload, so message stays null.
         */
        QueuedCall (int priority) {
            this.priority = priority;
        }

        @Override
        public final int compareTo(Object object) {
            return Integer.compare(priority, ((QueuedCall) object).priority);
        }
    }
}
