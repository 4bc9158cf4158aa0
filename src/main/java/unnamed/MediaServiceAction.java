package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.util.concurrent.TimeUnit;

/**
 * The mode selects the action: 0 toggles the tick interval, 1 toggles vibration, 2 starts or stops
 * playback from settings, and any other value handles the alarm timeout.
 */
public final class MediaServiceAction implements zy0 {
    public final int mode;
    public final MediaService service;

    public MediaServiceAction(MediaService mediaService, int i) {
        this.mode = i;
        this.service = mediaService;
    }

    @Override // unnamed.zy0
    public final Object invoke(Object obj) {
        String str;
        int i = this.mode;
        MediaService mediaService = this.service;
        switch (i) {
            case 0:
                Boolean bool = (Boolean) obj;
                MediaService mediaService2 = MediaService.Companion;
                // False stops the interval. True disposes any running interval first, so only one
                // ever ticks.
                if (!bool.booleanValue()) {
                    mediaService.stopInterval();
                } else {
                    l83 disposable = mediaService.intervalDisposable;
                    if (disposable != null && !disposable.b()) {
                        disposable.d();
                    }
                    pn0 scheduler = it2.a().c;
                    // The first tick comes after 500 ms, then one every 500 ms. The disposable is
                    // also added to disposables so it is disposed with them.
                    l83 intervalDisposable = s12.B(new b42(500L, 500L, TimeUnit.MILLISECONDS, scheduler)).o(c70.k).r(j9.a()).x(new MediaServiceTickAction(mediaService, 0));
                    mediaService.intervalDisposable = intervalDisposable;
                    mediaService.disposables.a(intervalDisposable);
                }
                return li3.a;
            case 1:
                Boolean bool2 = (Boolean) obj;
                MediaService mediaService3 = MediaService.Companion;
                if (!bool2.booleanValue()) {
                    mediaService.stopVibration();
                } else {
                    // Any current vibration is cancelled first. Failures are ignored so the new
                    // waveform still starts.
                    try {
                        lf0 lazyVibrator = mediaService.vibratorService;
                        // An unset lazy field is reported through eb1.N, then throw null raises
                        // NullPointerException.
                        if (lazyVibrator == null) {
                            eb1.N("vibratorService");
                            throw null;
                        }
                        ((Vibrator) lazyVibrator.get()).cancel();
                    } catch (Exception unused) {
                    }
                    // Repeat index 0 loops the whole pattern until the vibration is cancelled.
                    VibrationEffect vibrationEffect = VibrationEffect.createWaveform(MediaService.VIBRATION_PATTERN, 0);
                    lf0 lazyVibrator2 = mediaService.vibratorService;
                    if (lazyVibrator2 == null) {
                        eb1.N("vibratorService");
                        throw null;
                    }
                    Object obj2 = lazyVibrator2.get();
                    ((Vibrator) obj2).vibrate(vibrationEffect);
                }
                return li3.a;
            case 2:
                mn2 settings = (mn2) obj;
                MediaService mediaService4 = MediaService.Companion;
                // When settings.a is false, playback stops: the disposable is disposed, the audio
                // mode is set to normal, the speaker is turned off and the shared player is
                // released.
                if (!settings.a) {
                    lf0 lazyPlayer = mediaService.mediaPlayer;
                    if (lazyPlayer == null) {
                        eb1.N("mediaPlayer");
                        throw null;
                    }
                    AlarmPlayer alarmPlayer = (AlarmPlayer) lazyPlayer.get();
                    AudioManager audioManager = alarmPlayer.audioManager;
                    l83 disposable2 = alarmPlayer.playbackDisposable;
                    if (disposable2 != null && !disposable2.b()) {
                        disposable2.d();
                    }
                    audioManager.setMode(0);
                    audioManager.setSpeakerphoneOn(false);
                    try {
                        MediaPlayer mediaPlayer = AlarmPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                    } catch (Exception unused2) {
                    }
                    // The player is cleared even if release() threw.
                    AlarmPlayer.mediaPlayer = null;
                    return li3.a;
                }
                // With no chosen sound, the default URIs are tried in turn for alarm (4), ringtone
                // (1) and notification (2). The last fallback is a resource packaged with the app.
                String str3 = (String) settings.b.d();
                if (str3 == null) {
                    Uri uriTryCompat = null;
                    try {
                        uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, 4);
                    } catch (Exception unused3) {
                    }
                    if (uriTryCompat == null) {
                        try {
                            uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, 1);
                        } catch (Exception unused4) {
                        }
                    }
                    if (uriTryCompat == null) {
                        try {
                            uriTryCompat = RingtoneManager.getActualDefaultRingtoneUri(mediaService, 2);
                        } catch (Exception unused5) {
                        }
                    }
                    if (uriTryCompat == null) {
                        str3 = null;
                    } else {
                        str3 = uriTryCompat.toString();
                    }
                    if (str3 == null) {
                        str3 = "android.resource://" + mediaService.getPackageName() + "/2131886080";
                    }
                }
                // "silent" plays nothing and leaves any current player untouched.
                if ("silent".equals(str3)) {
                    return li3.a;
                }
                lf0 lazyPlayer2 = mediaService.mediaPlayer;
                if (lazyPlayer2 == null) {
                    eb1.N("mediaPlayer");
                    throw null;
                }
                AlarmPlayer alarmPlayer2 = (AlarmPlayer) lazyPlayer2.get();
                AudioManager audioManager2 = alarmPlayer2.audioManager;
                alarmPlayer2.ringtoneUri = str3;
                MediaPlayer mediaPlayer2 = AlarmPlayer.mediaPlayer;
                boolean isPlaying = false;
                if (mediaPlayer2 != null) {
                    try {
                        isPlaying = mediaPlayer2.isPlaying();
                    } catch (IllegalStateException unused6) {
                    }
                }
                // If a sound is already playing it keeps playing; only ringtoneUri has changed.
                if (isPlaying) {
                    return li3.a;
                }
                AudioManager audioManager3 = alarmPlayer2.audioManager;
                l83 disposable3 = alarmPlayer2.playbackDisposable;
                if (disposable3 != null && !disposable3.b()) {
                    disposable3.d();
                }
                audioManager3.setMode(0);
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
                        uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, 4);
                    } catch (Exception unused8) {
                    }
                    if (uriTryCompat2 == null) {
                        try {
                            uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, 1);
                        } catch (Exception unused9) {
                        }
                    }
                    if (uriTryCompat2 == null) {
                        try {
                            uriTryCompat2 = RingtoneManager.getActualDefaultRingtoneUri(context, 2);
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
                    return li3.a;
                }
                boolean muted = true;
                // A zero alarm-stream volume counts as muted and is raised; for example, max 7
                // gives (int) 3.5 = 3. The muted flag is passed on to the result action.
                if (audioManager2.getStreamVolume(4) >= 1) {
                    muted = false;
                }
                if (muted) {
                    // A muted alarm stream is raised to half of its maximum volume.
                    audioManager2.setStreamVolume(4, (int) (audioManager2.getStreamMaxVolume(4) * 0.5d), 0);
                }
                String str5 = alarmPlayer2.ringtoneUri;
                if (str5 == null) {
                    g1.g("Required value was null.");
                    return null;
                }
                // The disposable is stored so that later stop paths can dispose it.
                l83 playback = alarmPlayer2.playbackDisposable = alarmPlayer2.play(str5).v(new id1(new k4(21), 8), new AlarmPlayerResultAction(alarmPlayer2, muted, 0));
                alarmPlayer2.disposables.a(playback);
                return li3.a;
            // Timeout: runs only while the alarm is not dismissed and alarmId is set. The Long
            // argument is ignored.
            default:
                Long l = (Long) obj;
                if (!mediaService.dismissed && (str = mediaService.alarmId) != null) {
                    zo2 logger = fd3.a;
                    Object[] objArr = {30000L, str};
                    logger.getClass();
                    zo2.p(objArr);
                    zo2.f(new Object[]{str});
                    // Everything is silenced first. Then the ringing notification is shown and the
                    // timeout is reported, and only then does the service leave the foreground and
                    // stop.
                    mediaService.getMediaState().stop();
                    mediaService.stopVibration();
                    mediaService.stopInterval();
                    lf0 lazyPlayer3 = mediaService.mediaPlayer;
                    if (lazyPlayer3 == null) {
                        eb1.N("mediaPlayer");
                        throw null;
                    }
                    AlarmPlayer alarmPlayer3 = (AlarmPlayer) lazyPlayer3.get();
                    AudioManager audioManager4 = alarmPlayer3.audioManager;
                    l83 disposable4 = alarmPlayer3.playbackDisposable;
                    if (disposable4 != null && !disposable4.b()) {
                        disposable4.d();
                    }
                    audioManager4.setMode(0);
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
                        lf0 lazyNotifier = mediaService.pacNotificationManager;
                        if (lazyNotifier == null) {
                            eb1.N("pacNotificationManager");
                            throw null;
                        }
                        Object obj3 = lazyNotifier.get();
                        ((AlarmNotifier) obj3).showRingingAlarm(str);
                    }
                    if (str != null) {
                        lf0 lazyInteractor = mediaService.alarmInteractor;
                        if (lazyInteractor == null) {
                            eb1.N("alarmInteractor");
                            throw null;
                        }
                        Object obj4 = lazyInteractor.get();
                        ((AlarmScheduler2) obj4).handleTimeout(str);
                    }
                    mediaService.stopForeground(true);
                    mediaService.stopSelf();
                }
                return li3.a;
        }
    }
}
