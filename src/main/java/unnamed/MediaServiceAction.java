/*
 * A single RxJava Consumer type serves several subscriptions of the media service, with the mode
 * picking which reaction runs on each value. Modes 0 and 1 expect a Boolean, mode 2 a Pair of a
 * play flag and an optional sound URI, and any other mode a Long tick. The sound paths share the
 * static MediaPlayer held on AlarmPlayer. Each of the three inline teardown sequences takes the
 * same steps in the same order: dispose playbackDisposable, set the audio mode to normal, turn the
 * speaker off, release the player and clear the static field.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import timber.log.Timber;

/**
 * The mode selects the action: 0 turns the flashing torch (its tick interval) on or off, 1 the
 * vibration, 2 starts or stops the sound from (playing, the alarm's sound), and any other value
 * handles the alarm timeout.
 */
public final class MediaServiceAction implements Consumer<Object> {
    /**
     * Picks the branch that accept runs; it is set once per instance.
     */
    public final int mode;
    public final MediaService service;

    public MediaServiceAction(MediaService mediaService, int i) {
        this.mode = i;
        this.service = mediaService;
    }

    @Override
    public final void accept(Object obj) {
        String str;
        int i = this.mode;
        MediaService mediaService = this.service;
        // Each cast below relies on the mode matching the stream this consumer is subscribed to; a
        // value of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A false value hands off to stopFlashlight; a true value restarts flashing from
                // scratch.
                if (!bool.booleanValue()) {
                    mediaService.stopFlashlight();
                } else {
                    // The earlier interval is disposed first, so repeated true values don't stack
                    // intervals that would flip the torch more than once per tick.
                    Disposable disposable = mediaService.flashlightDisposable;
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    // The first tick comes after 500 ms, then one every 500 ms, each turning the
                    // torch over. The disposable is also added to disposables so it is disposed
                    // with them.
                    Disposable intervalDisposable = Observable.interval(500L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(mediaService)))
                            .subscribe(tick -> {
                                // Ticks are observed on the service's main executor. Each tick
                                // reads the torch's current state and sets the opposite, so the
                                // torch alternates on and off.
                                TorchController torch = mediaService.torchController.get();
                                torch.setTorchMode(!torch.torchOn);
                            });
                    // Storing the interval lets the next true value find and dispose it.
                    mediaService.flashlightDisposable = intervalDisposable;
                    mediaService.disposables.add(intervalDisposable);
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                if (!bool2.booleanValue()) {
                    mediaService.stopVibration();
                } else {
                    // A vibration that is already running is canceled first; any failure there is
                    // ignored, so the new pattern still starts.
                    try {
                        dagger.Lazy<Vibrator> lazyVibrator = mediaService.vibrator;
                        // An unset lazy field throws UninitializedPropertyAccessException.
                        if (lazyVibrator == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                            throw null;
                        }
                        lazyVibrator.get().cancel();
                    } catch (Exception unused) {
                    }
                    // A repeat index of 0 makes the waveform loop from its start until it is
                    // canceled.
                    VibrationEffect vibrationEffect = VibrationEffect.createWaveform(MediaService.vibratePattern, 0);
                    dagger.Lazy<Vibrator> lazyVibrator2 = mediaService.vibrator;
                    if (lazyVibrator2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vibrator");
                        throw null;
                    }
                    Object obj2 = lazyVibrator2.get();
                    ((Vibrator) obj2).vibrate(vibrationEffect);
                }
                return;
            case 2:
                Pair<Boolean, Optional<String>> settings = (Pair<Boolean, Optional<String>>) obj;
                // When the first is false, playback stops: the disposable is disposed, the audio
                // mode is set to normal, the speaker is turned off and the shared player is
                // released.
                if (!settings.getFirst()) {
                    dagger.Lazy<AlarmPlayer> lazyPlayer = mediaService.alarmPlayer;
                    if (lazyPlayer == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmPlayer");
                        throw null;
                    }
                    AlarmPlayer alarmPlayer = lazyPlayer.get();
                    AudioManager audioManager = alarmPlayer.audioManager;
                    Disposable disposable2 = alarmPlayer.playbackDisposable;
                    if (disposable2 != null && !disposable2.isDisposed()) {
                        disposable2.dispose();
                    }
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    // Together with MODE_NORMAL, this returns audio routing to its default before
                    // the player is released.
                    audioManager.setSpeakerphoneOn(false);
                    try {
                        // A failure to release is swallowed and the static field is still cleared,
                        // so the next start begins with no player.
                        MediaPlayer mediaPlayer = AlarmPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                    } catch (Exception unused2) {
                    }
                    AlarmPlayer.mediaPlayer = null;
                    return;
                }
                // With no chosen sound, the default URIs are tried in turn for alarm, ringtone and
                // notification. The last fallback is a resource packaged with the app.
                String str3 = settings.getSecond().orElse(null);
                if (str3 == null) {
                    Uri uriTryCompat = null;
                    try {
                        uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, RingtoneManager.TYPE_ALARM);
                    } catch (Exception unused3) {
                    }
                    if (uriTryCompat == null) {
                        try {
                            uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, RingtoneManager.TYPE_RINGTONE);
                        } catch (Exception unused4) {
                        }
                    }
                    if (uriTryCompat == null) {
                        try {
                            uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, RingtoneManager.TYPE_NOTIFICATION);
                        } catch (Exception unused5) {
                        }
                    }
                    if (uriTryCompat == null) {
                        str3 = null;
                    } else {
                        str3 = uriTryCompat.toString();
                    }
                    if (str3 == null) {
                        str3 = "android.resource://" + mediaService.getPackageName() + "/" + com.cyvalor.puzzlealarmclock.R.raw.alarm_tone;
                    }
                }
                // The literal "silent" means no sound. The method returns before the player is
                // touched, so a sound that is already playing is not stopped.
                if ("silent".equals(str3)) {
                    return;
                }
                dagger.Lazy<AlarmPlayer> lazyPlayer2 = mediaService.alarmPlayer;
                if (lazyPlayer2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmPlayer");
                    throw null;
                }
                AlarmPlayer alarmPlayer2 = lazyPlayer2.get();
                AudioManager audioManager2 = alarmPlayer2.audioManager;
                // The chosen URI is stored before the playing check, so even when the current
                // sound keeps playing, the player holds the newest choice.
                alarmPlayer2.ringtoneUri = str3;
                MediaPlayer mediaPlayer2 = AlarmPlayer.mediaPlayer;
                boolean isPlaying = false;
                if (mediaPlayer2 != null) {
                    try {
                        isPlaying = mediaPlayer2.isPlaying();
                    } catch (IllegalStateException unused6) {
                    }
                }
                // A sound that is already playing is left running, not restarted. An
                // IllegalStateException from isPlaying counts as not playing.
                if (isPlaying) {
                    return;
                }
                // Before a new start, the old playback is torn down with the same steps as the
                // stop branch, so two MediaPlayers never coexist through this path.
                AudioManager audioManager3 = alarmPlayer2.audioManager;
                Disposable disposable3 = alarmPlayer2.playbackDisposable;
                if (disposable3 != null && !disposable3.isDisposed()) {
                    disposable3.dispose();
                }
                audioManager3.setMode(AudioManager.MODE_NORMAL);
                audioManager3.setSpeakerphoneOn(false);
                try {
                    MediaPlayer mediaPlayer3 = AlarmPlayer.mediaPlayer;
                    if (mediaPlayer3 != null) {
                        mediaPlayer3.release();
                    }
                } catch (Exception unused7) {
                }
                AlarmPlayer.mediaPlayer = null;
                String str4 = alarmPlayer2.ringtoneUri;
                if (str4 == null) {
                    Context context = alarmPlayer2.context;
                    Uri uriTryCompat2 = null;
                    try {
                        uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
                    } catch (Exception unused8) {
                    }
                    if (uriTryCompat2 == null) {
                        try {
                            uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
                        } catch (Exception unused9) {
                        }
                    }
                    if (uriTryCompat2 == null) {
                        try {
                            uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                        } catch (Exception unused10) {
                        }
                    }
                    if (uriTryCompat2 == null) {
                        str4 = null;
                    } else {
                        str4 = uriTryCompat2.toString();
                    }
                }
                alarmPlayer2.ringtoneUri = str4;
                if (str4 == null) {
                    alarmPlayer2.onRingtoneMissing();
                    return;
                }
                boolean muted = true;
                // A zero alarm-stream volume counts as muted and is raised; for example, max 7
                // gives (int) 3.5 = 3.
                if (audioManager2.getStreamVolume(AudioManager.STREAM_ALARM) >= 1) {
                    muted = false;
                }
                if (muted) {
                    // A muted alarm stream is raised to half of its maximum volume.
                    audioManager2.setStreamVolume(AudioManager.STREAM_ALARM, (int) (audioManager2.getStreamMaxVolume(AudioManager.STREAM_ALARM) * 0.5d), 0);
                }
                String str5 = alarmPlayer2.ringtoneUri;
                if (str5 == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                // The disposable is stored so that later stop paths can dispose it. A sound that
                // can't be played gives way to the app's own tone.
                Disposable playback = alarmPlayer2.playbackDisposable = alarmPlayer2.play(str5).subscribe(
                        () -> Timber.Forest.d("Playing %s", str5),
                        error -> {
                            Timber.Forest.w(error, "%s doesn't play", str5);
                            alarmPlayer2.onRingtoneMissing();
                        });
                alarmPlayer2.disposables.add(playback);
                return;
            default:
                // The Long value itself is not used; the tick only marks that the timeout has
                // passed.
                Long l = (Long) obj;
                // Nothing happens if a stop was already requested or no alarm is current, so a
                // tick that arrives after the alarm was stopped does nothing. The alarm id is read
                // once here and used for the rest of the branch.
                if (!mediaService.stopRequested && (str = mediaService.currentAlarmId) != null) {
                    // The 30000 is only passed to the log message; nothing in this method waits on
                    // it.
                    Timber.Forest.i("No screen after %d ms: alarm %s times out", 30000L, str);
                    // Playback, vibration and torch are stopped first. Then the player is torn
                    // down, and only after that are the notification and the timeout handed on.
                    mediaService.getMediaController().stopPlayback();
                    mediaService.stopVibration();
                    mediaService.stopFlashlight();
                    dagger.Lazy<AlarmPlayer> lazyPlayer3 = mediaService.alarmPlayer;
                    if (lazyPlayer3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmPlayer");
                        throw null;
                    }
                    AlarmPlayer alarmPlayer3 = lazyPlayer3.get();
                    AudioManager audioManager4 = alarmPlayer3.audioManager;
                    Disposable disposable4 = alarmPlayer3.playbackDisposable;
                    if (disposable4 != null && !disposable4.isDisposed()) {
                        disposable4.dispose();
                    }
                    audioManager4.setMode(AudioManager.MODE_NORMAL);
                    audioManager4.setSpeakerphoneOn(false);
                    try {
                        MediaPlayer mediaPlayer4 = AlarmPlayer.mediaPlayer;
                        if (mediaPlayer4 != null) {
                            mediaPlayer4.release();
                        }
                    } catch (Exception unused11) {
                    }
                    AlarmPlayer.mediaPlayer = null;
                    if (str != null) {
                        dagger.Lazy<AlarmNotifier> lazyNotifier = mediaService.alarmNotifier;
                        if (lazyNotifier == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
                            throw null;
                        }
                        // The notifier and the interactor both receive the same alarm id read at
                        // the start of this branch.
                        Object obj3 = lazyNotifier.get();
                        ((AlarmNotifier) obj3).showRingingAlarm(str);
                    }
                    if (str != null) {
                        dagger.Lazy<AlarmInteractor> lazyInteractor = mediaService.alarmInteractor;
                        if (lazyInteractor == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("alarmInteractor");
                            throw null;
                        }
                        Object obj4 = lazyInteractor.get();
                        ((AlarmInteractor) obj4).handleTimeout(str);
                    }
                    // STOP_FOREGROUND_REMOVE also removes the foreground notification. The service
                    // stops itself last, after the timeout has been handed on.
                    mediaService.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE);
                    mediaService.stopSelf();
                }
                return;
        }
    }
}
