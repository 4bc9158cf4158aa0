/*
 * Handles an alarm-firing intent on IntentService's worker thread. onStartCommand first puts the
 * service in the foreground with a notification, then queues the intent for onHandleIntent.
 * onHandleIntent looks up the alarm by its id extra. It then delays the alarm during a phone call,
 * or starts the media service and either shows a notification (Android Q and up) or launches an
 * activity directly.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.internal.ads.zzdpp;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import unnamed.Logger;
import unnamed.Flags;
import unnamed.Initializer;
import unnamed.NotificationHelper;
import unnamed.AppComponent;
import unnamed.WakefulHelper;
import unnamed.AlarmRepository;
import unnamed.AlarmSetup;
import unnamed.ComponentHolder;
import unnamed.NotificationBuilder;
import unnamed.MediaServiceStarter;
import unnamed.PhoneStateHelper;

public final class StartAlarmService extends IntentService {
    // FIELDS

    public PhoneStateHelper phoneStateHelper;
    public AlarmRepository alarmRepository;
    public AlarmSetup alarmSetup;
    public NotificationHelper notificationHelper;


    // CONSTRUCTORS

    public StartAlarmService() {
        super("StartAlarmService");
        // With redelivery off, an intent whose handling is cut short by the process dying is
        // dropped rather than queued again.
        setIntentRedelivery(false);
    }


    // BASE METHODS

    @Override
    public void onCreate() {
        Logger.DEFAULT.debug("onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.DEFAULT.debug("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String alarmID = intent.getStringExtra("extra_alarm_id");
        Logger.DEFAULT.debug("onHandleIntent for alarm: %s", alarmID);

        // Only the presence of the extra counts, not its value, so an intent carrying it with
        // false still sets showGames.
        boolean showGames = intent.hasExtra("extra_show_games");

        // Dependencies are pulled from the application component on every intent and stored in the
        // public fields, so those fields are only populated once an intent has been handled.
        AppComponent component = (AppComponent) ((ComponentHolder) zzdpp.b(this)).component;
        phoneStateHelper = component.phoneStateHelper();
        zzdpp.a(phoneStateHelper, "Cannot return null from a non-@Nullable component method");
        alarmRepository = component.alarmRepository();
        zzdpp.a(alarmRepository, "Cannot return null from a non-@Nullable component method");
        alarmSetup = component.alarmSetup();
        zzdpp.a(alarmSetup, "Cannot return null from a non-@Nullable component method");
        notificationHelper = component.notificationHelper();
        zzdpp.a(notificationHelper, "Cannot return null from a non-@Nullable component method");

        Initializer.initialize();
        // Setup is initialised with the id before the repository lookup, even when no alarm exists
        // for it.
        alarmSetup.init(alarmID);

        // Get the appropriate alarm model from repository.
        AlarmModel model = alarmRepository.findById(alarmID).optional().orElse(null);

        // No alarm found for this id.
        if (model == null) {
            // An unknown id ends handling here, but the wake lock held for the intent is still
            // released.
            WakefulHelper.completeWakefulIntent(intent);
            return;
        }

        if (phoneStateHelper.isPhoneCallActive(this)) {
            Logger.DEFAULT.debug("isPhoneCall delaying alarm: %s", alarmID);

            // Postpone the alarm while a call is active.
            alarmRepository.delayAlarm(model);

            // Release the wake lock acquired for this intent.
            WakefulHelper.completeWakefulIntent(intent);
        }
        // Android Q and above: show a notification
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.DEFAULT.debug("Starting media service");

            // The flag is the inverse of showGames; when the extra is present, Flags.of(false) is
            // passed.
            MediaServiceStarter.start(this, alarmID, Flags.of(Boolean.valueOf(!showGames)));

            Logger.DEFAULT.debug("Start alarm activity notification.");
            notificationHelper.showNotification(model.id());

            // Release the wake lock acquired for this intent.
            WakefulHelper.completeWakefulIntent(intent);
        }
        // Below Android Q: start the activity directly
        else {
            Logger.DEFAULT.debug("Starting media service");

            MediaServiceStarter.start(this, model.id(), Flags.of(Boolean.valueOf(!showGames)));

            Logger.DEFAULT.debug("Starting alarm activity");
            // This branch does not call completeWakefulIntent. Instead, the intent's wake lock id
            // (0 when absent) goes into the intent built for startActivity.
            startActivity(zzdpp.a(this, alarmID, intent.getIntExtra("android.support.content.wakelockid", 0)));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationBuilder notificationBuilder = NotificationHelper.builder(this, "maintenance");
        notificationBuilder.setContentTitle(getString(R.string.notification_alarm_service_title));
        notificationBuilder.setFlag(16, false);
        notificationBuilder.setFlag(2, true);

        notificationBuilder.priority = -2;
        notificationBuilder.category = "service";

        // This runs on the main thread for every start request, before the intent reaches
        // onHandleIntent, so the service is in the foreground while it waits in the queue.
        startForeground(124, notificationBuilder.build());

        // The superclass queues the intent, and with redelivery off it returns START_NOT_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }
}
