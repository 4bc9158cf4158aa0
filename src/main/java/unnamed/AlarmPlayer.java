package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.cyvalor.puzzlealarmclock.R;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import timber.log.Timber;

/**
 * Plays the alarm's sound for MediaService: one looping player on the alarm stream at a time
 * (mediaPlayer), whose playback MediaService and MediaServiceAction start and stop.
 */
public final class AlarmPlayer {
    public static MediaPlayer mediaPlayer;
    public final Context context;
    public final AudioManager audioManager;
    /**
     * The sound that plays, as a URI.
     */
    public String ringtoneUri;
    public Disposable playbackDisposable;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public AlarmPlayer(Context context) {
        this.context = context;
        this.audioManager = context.getSystemService(AudioManager.class);
    }

    /**
     * Prepares the sound at the URI and starts it, looping on the alarm stream; fails when the
     * sound can't be read.
     */
    public final Completable play(String uri) {
        return Completable.fromAction(() -> {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                player.setDataSource(context, Uri.parse(uri));
                player.setLooping(true);
                player.prepare();
            } catch (Exception e) {
                player.release();
                throw e;
            }
            mediaPlayer = player;
            player.start();
        });
    }

    /**
     * No sound could be found or played: the tone that comes with the app plays instead.
     */
    public final void onRingtoneMissing() {
        String fallback = "android.resource://" + context.getPackageName() + "/" + R.raw.alarm_tone;
        if (fallback.equals(ringtoneUri)) {
            Timber.Forest.w("The app's own tone doesn't play");
            return;
        }
        ringtoneUri = fallback;
        playbackDisposable = play(fallback).subscribe(() -> Timber.Forest.d("Playing the app's tone"),
                error -> Timber.Forest.e(error, "The app's own tone doesn't play"));
        disposables.add(playbackDisposable);
    }
}
