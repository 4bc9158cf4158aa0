/*
 * Moves an alarm from start() to ringing: start sends the alarm id, and the playing state when
 * known, to onStartCommand, which puts the service in the foreground with the notice from
 * buildAlarmNotification, marks the alarm as ringing on the AlarmMediaController, pushes the
 * playing state and arms the 30 s timeout. onCreate injects the dependencies and subscribes the
 * combined sound, vibration and flash streams to MediaServiceAction instances, keeping each
 * subscription and timer in disposables. The static instance lets stop() reach the running
 * service, and the static AlarmPlayer.mediaPlayer is released in both onDestroy and onTaskRemoved.
 * Removing the task silences the output and schedules a restart for the same alarm one second
 * later.
 */
package com.cyvalor.puzzlealarmclock.features.alarm.media;

import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import dagger.Lazy;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Pair;
import timber.log.Timber;
import unnamed.AlarmInteractor;
import unnamed.AlarmMediaController;
import unnamed.AlarmNotifier;
import unnamed.AlarmPlayer;
import unnamed.CrashReporter;
import unnamed.IntentFactory;
import unnamed.MediaServiceAction;
import unnamed.MediaServiceInjector;
import unnamed.TorchController;

/**
 * Rings the alarm in the foreground (type mediaPlayback): its sound, its vibration and, with the
 * flashlight power-up, the torch, while the alarm plays (AlarmMediaController.playingState). After
 * 30 s without the alarm screen taking over, the ring times out: the ringing notice is posted and
 * the alarm snoozed (AlarmInteractor.handleTimeout).
 */
public final class MediaService extends Service implements GeneratedComponentManager<Object> {
  /**
   * Set in onCreate and cleared first in onDestroy; being static, it lets stop() reach the service
   * without a binding.
   */
  public static MediaService instance;

  /**
   * Read as a Vibrator pattern: no initial delay, then 400 ms on and 500 ms off.
   */
  public static final long[] vibratePattern = {0, 400, 500};

  /**
   * Set in onStartCommand once an id is found and cleared in onDestroy; onTaskRemoved schedules a
   * restart only while it is non-null.
   */
  public String currentAlarmId;

  /**
   * The pending 30 s timeout; each start disposes the previous one before arming a new one.
   */
  public Disposable autoStopDisposable;

  public Disposable flashlightDisposable;

  public CrashReporter crashReporter;

  public Lazy<TorchController> torchController;

  public Lazy<AlarmPlayer> alarmPlayer;

  public AlarmMediaController mediaController;

  public Lazy<AlarmNotifier> alarmNotifier;

  public Lazy<AlarmInteractor> alarmInteractor;

  public Lazy<Vibrator> vibrator;

  /**
   * Holds the three stream subscriptions and each timeout timer; once disposed in onDestroy,
   * anything added to it is disposed at once.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  public volatile boolean stopRequested;

  public volatile ServiceComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the lock is taken only while the manager is missing, and the second
    // test stops two threads from building two.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initDependencies() {
    if (!injected) {
      injected = true;
      // Sets alarmPlayer, torchController, vibrator, alarmNotifier and
      // alarmInteractor (each lazily), mediaController and crashReporter.
      ((MediaServiceInjector) generatedComponent()).injectMediaService(this);
    }
    // super.onCreate is called from here, so onCreate must go through initDependencies to reach
    // Service.onCreate; it runs whether or not injection had already happened.
    super.onCreate();
  }

  public final AlarmMediaController getMediaController() {
    return mediaController;
  }

  public final void stopFlashlight() {
    Disposable disposable = this.flashlightDisposable;
    // Disposes a live flash subscription before the torch is switched off.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    TorchController torchController = this.torchController.get();
    torchController.setTorchMode(false);
  }

  public final void stopVibration() {
    // Any exception from getting or cancelling the vibrator is dropped, so teardown in onDestroy
    // and onTaskRemoved goes on.
    try {
      Vibrator vibrator = this.vibrator.get();
      vibrator.cancel();
    } catch (Exception ignored) {
    }
  }

  @Nullable
  @Override
  public final IBinder onBind(@NonNull Intent intent) {
    // Throws NullPointerException for a null intent; returning null means clients cannot bind, so
    // the service is driven only through start commands.
    intent.getClass();
    return null;
  }

  @Override
  public final void onCreate() {
    Timber.Forest.d("Media service created");
    initDependencies();
    TorchController flashlight = torchController.get();
    flashlight.cameraManager.registerTorchCallback(flashlight.torchCallback, null);
    instance = this;
    AlarmMediaController mediaController = getMediaController();
    // Sound, vibration and flash each follow playingState combined with the ringing alarm; every
    // subscription goes into disposables and ends in onDestroy.
    Observable<Pair<Boolean, Optional<String>>> shouldPlay = Observable.combineLatest(
        mediaController.playingState,
        mediaController.ringingAlarmUpdates().map(mediaController::soundOf),
        Pair::new
    );
    // combineLatest emits only after both sources have emitted once, then on each new value from
    // either; this pair stream has no distinctUntilChanged, so a repeated state reaches the action
    // again.
    disposables.add(shouldPlay.subscribe(new MediaServiceAction(this, 2)));

    AlarmMediaController mediaController2 = getMediaController();
    // Example: playing true and an alarm with vibrating false give false; if the alarm then turns
    // vibrating true, true is emitted, while repeats of the same Boolean are dropped.
    Observable<Boolean> shouldVibrate = Observable.combineLatest(
        mediaController2.playingState,
        mediaController2.ringingAlarmUpdates().map(AlarmModel::getVibrating),
        (playing, vibrating) -> playing && vibrating
    ).distinctUntilChanged();
    disposables.add(shouldVibrate.subscribe(new MediaServiceAction(this, 1)));

    AlarmMediaController mediaController3 = getMediaController();
    Observable<Boolean> shouldFlash = Observable.combineLatest(
        mediaController3.playingState,
        mediaController3.ringingAlarmUpdates().map(alarm -> alarm.getPowerUp("flashlight").isActive()),
        (playing, flash) -> playing && flash
    ).distinctUntilChanged();
    disposables.add(shouldFlash.subscribe(new MediaServiceAction(this, 0)));
  }

  /**
   * Starts the service for the alarm; playing, when present, sets whether it plays. False when
   * the system doesn't let the app start a foreground service now (from the background).
   */
  public static boolean start(Context context, String alarmId, Optional<Boolean> playing, CrashReporter callbacks) {
    try {
      Intent intent = new Intent(context, MediaService.class);
      intent.putExtra("extra_alarm_id", alarmId);
      // Without this extra, onStartCommand leaves the controller's playing state as it was.
      if (playing.isPresent()) {
        intent.putExtra("media_state", playing.get().booleanValue());
      }
      context.startForegroundService(intent);
      return true;
    } catch (ForegroundServiceStartNotAllowedException e) {
      Timber.Forest.w(e, "Media service of alarm %s not started", alarmId);
      if (callbacks != null) {
        callbacks.recordException(null, e);
      }
      return false;
    }
  }

  /**
   * Stops the running service, if there is one.
   */
  public static void stop() {
    MediaService service = instance;
    if (service != null) {
      service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
      service.stopSelf();
    }
  }

  /**
   * The foreground notice on the alarm channel, whose action, tap and full-screen intent all
   * open the alarm screen of the alarm.
   */
  public static Notification buildAlarmNotification(Context context, String alarmId) {
    // One request code per alarm id keeps each alarm's PendingIntent apart; FLAG_UPDATE_CURRENT
    // replaces the extras of an existing one, and two ids with equal hashes share it.
    int requestCode = alarmId.hashCode();
    Intent intent = IntentFactory.alarmIntent(context, alarmId);
    PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.Builder builder = AlarmNotifier.notificationBuilder(context, "alarm");
    builder.setContentTitle(context.getString(R.string.notification_alarm_title));
    builder.setAutoCancel(false);
    // Ongoing and not auto-cancelled, so the notice stays until the foreground service removes it.
    builder.setOngoing(true);
    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
    String body = context.getString(R.string.notification_alarm_body);
    builder.addAction(new NotificationCompat.Action((IconCompat) null, body, activity));
    builder.setContentIntent(activity);
    builder.setFullScreenIntent(activity, true);
    return builder.build();
  }

  @Override
  public final void onDestroy() {
    Timber.Forest.d("Media service destroyed");
    // Cleared first so a stop() call during teardown finds no service.
    instance = null;
    // Disposed before playingState is set to false below, so that last value no longer reaches
    // this service's actions.
    disposables.dispose();

    stopVibration();
    stopFlashlight();

    AlarmPlayer mediaPlayer = alarmPlayer.get();
    AudioManager audioManager = mediaPlayer.audioManager;
    Disposable playbackDisposable = mediaPlayer.playbackDisposable;
    if (playbackDisposable != null && !playbackDisposable.isDisposed()) {
      playbackDisposable.dispose();
    }
    // Puts the audio mode and speaker back to normal once playback ends.
    audioManager.setMode(AudioManager.MODE_NORMAL);
    audioManager.setSpeakerphoneOn(false);
    try {
      MediaPlayer player = AlarmPlayer.mediaPlayer;
      if (player != null) {
        player.release();
      }
    } catch (Exception ignored) {
    }
    // Leaves no released player in the shared static field.
    AlarmPlayer.mediaPlayer = null;

    // Empties the player's composite without disposing the composite itself.
    CompositeDisposable disposables = alarmPlayer.get().disposables;
    disposables.clear();

    TorchController flashlight = torchController.get();
    flashlight.cameraManager.unregisterTorchCallback(flashlight.torchCallback);

    AlarmMediaController mediaController = getMediaController();
    // The controller's monitor is held while the ringing id is cleared and not-playing is
    // published.
    synchronized (mediaController) {
      mediaController.ringingAlarmId = null;
      mediaController.playingState.onNext(Boolean.FALSE);
    }

    currentAlarmId = null;
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Timber.Forest.d("Media service started");
    if (intent == null) {
      // A restart with a null intent has no alarm id, so nothing is done.
      return Service.START_NOT_STICKY;
    }

    String alarmId = intent.getStringExtra("extra_alarm_id");
    // Without an id there is nothing to ring or build a notice for, so the start is dropped.
    if (alarmId == null) {
      Timber.Forest.w("Media service started without an alarm id");
      return Service.START_NOT_STICKY;
    }

    currentAlarmId = alarmId;
    try {
      Notification notification = buildAlarmNotification(this, alarmId);
      // The notification id comes from the alarm id, so the same alarm always reuses one
      // notification.
      startForeground(alarmId.hashCode(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    } catch (ForegroundServiceStartNotAllowedException exception) {
      // Instead of ringing here, the alarm falls back to the ringing notice from AlarmNotifier and
      // the service stops itself.
      Timber.Forest.w(exception, "Alarm %s rings as a notification only", alarmId);
      crashReporter.recordException(null, exception);
      alarmNotifier.get().showRingingAlarm(alarmId);
      stopSelf();
      return Service.START_NOT_STICKY;
    }

    getMediaController().setRingingAlarm(alarmId);
    AlarmMediaController mediaController = getMediaController();
    if (intent.hasExtra("media_state")) {
      // hasExtra is checked first, so the false default is never the value used.
      mediaController.playingState.onNext(intent.getBooleanExtra("media_state", false));
    }

    stopRequested = false;
    Disposable disposable = this.autoStopDisposable;
    if (disposable != null && !disposable.isDisposed()) {
      // A repeated start disposes the running timer, so the 30 s count restarts instead of two
      // timeouts firing.
      disposable.dispose();
    }
    Scheduler scheduler = Schedulers.computation();
    // The 30000 ms timer runs on the computation scheduler and its result is delivered on the main
    // thread through the main executor, where MediaServiceAction with tag 3 handles it.
    this.autoStopDisposable = Observable.timer(30000, TimeUnit.MILLISECONDS, scheduler)
        .subscribeOn(Schedulers.computation())
        .observeOn(Schedulers.from(ContextCompat.getMainExecutor(this)))
        .subscribe(new MediaServiceAction(this, 3), error -> Timber.Forest.e(error, "Alarm timeout"));

    disposables.add(autoStopDisposable);

    // START_NOT_STICKY on every path: if the process is killed, the system does not recreate the
    // service with a null intent.
    return Service.START_NOT_STICKY;
  }

  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    rootIntent.getClass();
    Timber.Forest.d("Task removed");
    // Silences vibration, flash and sound as onDestroy does, but keeps the subscriptions, instance
    // and currentAlarmId.
    stopVibration();
    stopFlashlight();

    AlarmPlayer mediaPlayer = alarmPlayer.get();
    AudioManager audioManager = mediaPlayer.audioManager;
    Disposable playbackDisposable = mediaPlayer.playbackDisposable;
    if (playbackDisposable != null && !playbackDisposable.isDisposed()) {
      playbackDisposable.dispose();
    }
    audioManager.setMode(AudioManager.MODE_NORMAL);
    audioManager.setSpeakerphoneOn(false);
    try {
      MediaPlayer player = AlarmPlayer.mediaPlayer;
      if (player != null) {
        player.release();
      }
    } catch (Exception ignored) {
    }
    AlarmPlayer.mediaPlayer = null;

    String alarmId = currentAlarmId;
    // With no alarm id nothing is scheduled, and super.onTaskRemoved is not called either.
    if (alarmId == null) return;

    // Reschedule the service shortly after the task is removed so the alarm keeps ringing
    Intent restartIntent = new Intent(getApplicationContext(), MediaService.class);
    restartIntent.putExtra("extra_alarm_id", alarmId);
    BehaviorSubject<Boolean> playerState = getMediaController().playingState;
    // media_state is added only when playing is true, so a restart after a paused alarm leaves
    // playingState as it is.
    if (playerState.getValue()) {
      Object value = playerState.getValue();
      value.getClass();
      restartIntent.putExtra("media_state", ((Boolean) value).booleanValue());
    }
    restartIntent.setPackage(getPackageName());

    // Request code 1 with FLAG_ONE_SHOT and FLAG_MUTABLE; the intent can be sent only once.
    PendingIntent pendingIntent = PendingIntent.getForegroundService(
        getApplicationContext(),
        1,
        restartIntent,
        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE
    );
    // Set below with ELAPSED_REALTIME_WAKEUP at 1000 ms from now, so it wakes the device and
    // ignores wall-clock changes.
    Context context = getApplicationContext();
    context.getClass();
    Object systemService = context.getSystemService(AlarmManager.class);
    systemService.getClass();

    ((AlarmManager) systemService).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pendingIntent);
    super.onTaskRemoved(rootIntent);
  }
}
