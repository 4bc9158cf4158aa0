package com.cyvalor.puzzlealarmclock.features.alarm.media;

import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmMediaController;
import unnamed.AlarmNotifier;
import unnamed.CallbackDispatcher;
import unnamed.CombiningFunction;
import unnamed.CompositeDisposable;
import unnamed.CrashHandlerHolder;
import unnamed.CrashReporter;
import unnamed.DebugLogger;
import unnamed.Disposable;
import unnamed.ErrorReporter2;
import unnamed.ErrorSink;
import unnamed.ExtrasValidator;
import unnamed.GeneratedComponent;
import unnamed.HiltServiceComponentManager;
import unnamed.Logger;
import unnamed.MediaServiceAction;
import unnamed.ComponentProvider;
import unnamed.Observable2;
import unnamed.OperatorWrapper;
import unnamed.PlaybackStateFunction;
import unnamed.PredicateFunction;
import unnamed.Scheduler;
import unnamed.SchedulerHolder;
import unnamed.SchedulerProvider;
import unnamed.ServiceComponent;
import unnamed.ServiceGraph;
import unnamed.SharedHelpers;
import unnamed.TimerOperator;
import unnamed.TorchController;
import unnamed.TorchProviderHolder;
import unnamed.VibratingPropertyRef;

public final class MediaService extends Service implements ComponentProvider {
  public static MediaService instance;

  /**
   * As a Vibrator pattern: no delay, vibrate 400 ms, pause 500 ms.
   */
  public static final long[] vibratePattern = {0, 400, 500};

  public String currentAlarmId;

  public Disposable autoStopDisposable;

  public Disposable flashlightDisposable;

  public CrashReporter crashReporter;

  public TorchProviderHolder flashlightHelper;

  public TorchProviderHolder mediaPlayerHolder;

  public AlarmMediaController mediaState;

  public TorchProviderHolder pacNotificationManager;

  public TorchProviderHolder sessionHolder;

  public TorchProviderHolder vibratorService;

  public final CompositeDisposable disposables = new CompositeDisposable(0);

  public volatile boolean stopRequested;

  public volatile HiltServiceComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new HiltServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * The injected flag keeps a second call from replacing the held dependencies. Service.onCreate
   * is called from here, not from onCreate.
   */
  public final void initDependencies() {
    if (!injected) {
      injected = true;
      ServiceGraph graph = ((GeneratedComponent) (ServiceComponent) generatedComponent()).graph;
      mediaPlayerHolder = TorchProviderHolder.of(graph.mediaPlayerProvider);
      flashlightHelper = TorchProviderHolder.of(graph.flashlightHelperProvider);
      vibratorService = TorchProviderHolder.of(graph.vibratorProvider);
      pacNotificationManager = TorchProviderHolder.of(graph.notificationManagerProvider);
      sessionHolder = TorchProviderHolder.of(graph.sessionProvider);
      mediaState = (AlarmMediaController) graph.mediaStateProvider.get();
      crashReporter = (CrashReporter) graph.crashReporterProvider.get();
    }
    super.onCreate();
  }

  public final AlarmMediaController getMediaState() {
    return mediaState;
  }

  public final void stopFlashlight() {
    Disposable disposable = this.flashlightDisposable;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    TorchController torchController = (TorchController) (flashlightHelper.get());
    torchController.setEnabled(false);
  }

  public final void stopVibration() {
    try {
      Vibrator vibrator = (Vibrator) (vibratorService.get());
      vibrator.cancel();
    } catch (Exception ignored) {
    }
  }

  @Nullable
  @Override
  public final IBinder onBind(@NonNull Intent intent) {
    intent.getClass();
    return null;
  }

  @Override
  public final void onCreate() {
    DebugLogger.log(new Object[0]);
    initDependencies();
    TorchController flashlight = (TorchController) (flashlightHelper.get());
    // Registered once per service life; onDestroy unregisters the same callback, so keep the two
    // paired.
    flashlight.cameraManager.registerTorchCallback(flashlight.torchCallback, null);
    instance = this;
    AlarmMediaController mediaState = getMediaState();
    // Sound, vibration and flash each follow playingState combined with the filtered preview flow;
    // every subscription goes into disposables and ends in onDestroy.
    Observable2<Boolean> shouldPlay = Observable2.combine(
        mediaState.playingState,
        mediaState.createPreviewFlow().filter(new OperatorWrapper(new PredicateFunction(24), 8)),
        new OperatorWrapper(new CombiningFunction(15), 1)
    );
    disposables.add(shouldPlay.subscribe(new CallbackDispatcher(new MediaServiceAction(this,0), 27)));

    AlarmMediaController mediaState2 = getMediaState();
    VibratingPropertyRef vibratingRef = VibratingPropertyRef.INSTANCE;
    Observable2<Boolean> shouldVibrate = Observable2.combine(
        mediaState2.playingState,
        mediaState2.createPreviewFlow().filter(new Logger(13)),
        new OperatorWrapper(new CombiningFunction(13), 5)
    );
    disposables.add(shouldVibrate.subscribe(new CallbackDispatcher(new MediaServiceAction( this,1), 28)));

    AlarmMediaController mediaState3 = getMediaState();
    Observable2<Boolean> shouldFlash = Observable2.combine(
        mediaState3.playingState,
        mediaState3.createPreviewFlow().filter(new OperatorWrapper(new PlaybackStateFunction(mediaState3, 2), 6)),
        new OperatorWrapper(new CombiningFunction(14), 7)
    );
    disposables.add(shouldFlash.subscribe(new CallbackDispatcher(new MediaServiceAction(this,2), 29)));
  }

  @Override
  public final void onDestroy() {
    DebugLogger.log(new Object[0]);
    instance = null;
    // Subscriptions are cut before vibration, flash and player are stopped, so no late emission
    // can start them again.
    disposables.dispose();

    stopVibration();
    stopFlashlight();

    CrashHandlerHolder mediaPlayer = (CrashHandlerHolder) mediaPlayerHolder.get();
    AudioManager audioManager = mediaPlayer.audioManager;
    Disposable playbackDisposable = mediaPlayer.playbackDisposable;
    if (playbackDisposable != null && !playbackDisposable.isDisposed()) {
      playbackDisposable.dispose();
    }
    audioManager.setMode(0);
    audioManager.setSpeakerphoneOn(false);
    try {
      MediaPlayer player = CrashHandlerHolder.player;
      if (player != null) {
        player.release();
      }
    } catch (Exception ignored) {
    }
    CrashHandlerHolder.player = null;

    // Empties the player's composite without setting its disposed flag; the items are taken out
    // under the lock and disposed outside it.
    CompositeDisposable disposables = ((CrashHandlerHolder) (mediaPlayerHolder.get())).disposables;
    if (!disposables.disposed) {
      HashSet<Disposable> oldItems = null;
      synchronized (disposables) {
        if (!disposables.disposed) {
          HashSet<Disposable> set = (HashSet) disposables.items;
          if (set != null) {
            disposables.items = null;
            oldItems = set;
          }
        }
      }
      if (oldItems != null) {
        CompositeDisposable.disposeAll(oldItems);
      }
    }

    TorchController flashlight = (TorchController) (flashlightHelper.get());
    flashlight.cameraManager.unregisterTorchCallback(flashlight.torchCallback);

    AlarmMediaController mediaState = getMediaState();
    // Ringtone and playing state are reset together under the controller's lock.
    synchronized (mediaState) {
      mediaState.ringtoneUri = null;
      mediaState.playingState.set(Boolean.FALSE);
    }

    currentAlarmId = null;
    super.onDestroy();
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    DebugLogger.log(new Object[0]);
    if (intent == null) {
      // START_NOT_STICKY: a restart with a null intent has no alarm id, so nothing is done.
      return 2;
    }

    String alarmId = intent.getStringExtra("extra_alarm_id");
    if (alarmId == null) {
      ExtrasValidator.reportMissingAlarmId();
      return 2;
    }

    currentAlarmId = alarmId;
    try {
      Notification notification = SharedHelpers.buildAlarmNotification(this, alarmId);
      // The notification id comes from the alarm id, so the same alarm always reuses one
      // notification; type 2 is media playback.
      startForeground(alarmId.hashCode(), notification, 2);
    } catch (ForegroundServiceStartNotAllowedException exception) {
      // When the platform refuses a foreground start, the alarm is shown only as a notification
      // and the service stops.
      DebugLogger.warn(new Object[] {alarmId});
      ((ErrorReporter2) crashReporter).report(null, exception);
      ((AlarmNotifier) pacNotificationManager.get()).showRingingAlarm(alarmId);
      stopSelf();
      return 2;
    }

    getMediaState().setRingtone(alarmId);
    AlarmMediaController mediaState = getMediaState();
    // playingState changes only when the extra is present.
    if (intent.hasExtra("media_state")) {
      mediaState.playingState.set(intent.getBooleanExtra("media_state", false));
    }

    // Each start cancels the previous timer, so the 30000 ms countdown (30 s) restarts from this
    // command, and its result is delivered on the main thread.
    stopRequested = false;
    Disposable disposable = this.autoStopDisposable;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    Scheduler scheduler = SchedulerHolder.get().scheduler;
    this.autoStopDisposable = Observable2.timer(new TimerOperator(30000, TimeUnit.MILLISECONDS, scheduler))
        .subscribeOn(SchedulerHolder.get().scheduler)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(new OperatorWrapper(new MediaServiceAction(this, 3), 0), new Logger(12));

    // Also held in disposables so onDestroy cancels a pending timer.
    disposables.add(autoStopDisposable);

    return 2;
  }

  @Override
  public final void onTaskRemoved(Intent rootIntent) {
    rootIntent.getClass();
    DebugLogger.log(new Object[0]);
    // Same player teardown as onDestroy, but the subscriptions stay alive.
    stopVibration();
    stopFlashlight();

    CrashHandlerHolder mediaPlayer = (CrashHandlerHolder) mediaPlayerHolder.get();
    AudioManager audioManager = mediaPlayer.audioManager;
    Disposable playbackDisposable = mediaPlayer.playbackDisposable;
    if (playbackDisposable != null && !playbackDisposable.isDisposed()) {
      playbackDisposable.dispose();
    }
    audioManager.setMode(0);
    audioManager.setSpeakerphoneOn(false);
    try {
      MediaPlayer player = CrashHandlerHolder.player;
      if (player != null) {
        player.release();
      }
    } catch (Exception ignored) {
    }
    CrashHandlerHolder.player = null;

    String alarmId = currentAlarmId;
    // With no alarm ringing, no restart is scheduled.
    if (alarmId == null) return;

    // Reschedule the service shortly after the task is removed so the alarm keeps ringing
    Intent restartIntent = new Intent(getApplicationContext(), MediaService.class);
    restartIntent.putExtra("extra_alarm_id", alarmId);
    ErrorSink<Boolean> playerState = getMediaState().playingState;
    // media_state is written only when playback is on, so a restart never forces it off.
    if (playerState.getValue()) {
      Object value = playerState.getValue();
      value.getClass();
      restartIntent.putExtra("media_state", ((Boolean) value).booleanValue());
    }
    restartIntent.setPackage(getPackageName());

    // Request code 1 with FLAG_ONE_SHOT (1073741824) and FLAG_MUTABLE; the intent can be sent only
    // once.
    PendingIntent pendingIntent = PendingIntent.getForegroundService(
        getApplicationContext(),
        1,
        restartIntent,
        1073741824 | PendingIntent.FLAG_MUTABLE
    );
    // Set below with ELAPSED_REALTIME_WAKEUP (2) at 1000 ms from now, so it wakes the device and
    // ignores wall-clock changes.
    Context context = getApplicationContext();
    context.getClass();
    Object systemService = context.getSystemService(AlarmManager.class);
    systemService.getClass();

    ((AlarmManager) systemService).set(2, SystemClock.elapsedRealtime() + 1000, pendingIntent);
    super.onTaskRemoved(rootIntent);
  }
}
