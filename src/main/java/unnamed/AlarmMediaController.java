package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.util.Optional;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.future.FutureKt;
import timber.log.Timber;

/**
 * The ringing alarm as MediaService plays it: its id (ringtoneUri), the alarm (errorState) and
 * whether it plays (playingState). The alarm screen starts and stops the playing here.
 */
public final class AlarmMediaController {
    public final ApplicationInteractor repository;
    public final AlarmInteractor preferences;
    public final CrashReporter dispatchers;
    public final Context context;
    public final BehaviorSubject<Boolean> playingState = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject<AlarmModel> errorState = BehaviorSubject.create();
    public String ringtoneUri;

    public AlarmMediaController(ApplicationInteractor repository, AlarmInteractor preferences, Context context, CrashReporter dispatchers) {
        this.repository = repository;
        this.preferences = preferences;
        this.context = context;
        this.dispatchers = dispatchers;
    }

    /**
     * The uri (the ringing alarm's id) must be non-null. Repeating the current one loads nothing,
     * but each new one loads its alarm, delivered on the main thread.
     */
    public final synchronized void setRingtone(String uri) {
        if (!uri.equals(ringtoneUri)) {
            ringtoneUri = uri;
            Maybe.<AlarmModel>fromCompletionStage(FutureKt.future(this.preferences.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> this.preferences.repository.getAlarm(uri, continuation)))
                    .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                    .subscribe(errorState::onNext, error -> dispatchers.report(error, null, "AlarmMediaController.setRingtone"));
        }
    }

    /**
     * The alarm that rings, again whenever another one is set.
     */
    public final Observable<AlarmModel> createPreviewFlow() {
        return errorState.filter(alarm -> alarm.id().equals(ringtoneUri));
    }

    /**
     * The sound of the alarm on this device, if it has one.
     */
    public final Optional<String> soundOf(AlarmModel alarm) {
        return Optional.ofNullable(alarm.getAlarmSoundUri(repository.config.getDeviceId()));
    }

    /**
     * The flag turns true even when no uri is set; only the service start is skipped.
     */
    public final synchronized void startPlayback() {
        if (!(Boolean) playingState.getValue()) {
            String uri = ringtoneUri;
            if (uri != null) {
                MediaService.start(context, uri, Optional.empty(), dispatchers);
            }
            playingState.onNext(Boolean.TRUE);
        }
    }

    /**
     * Playback state is cleared before the media service is stopped.
     */
    public final void release() {
        Timber.Forest.d("Media released");
        stopPlayback();
        MediaService.stop();
    }

    public final synchronized void stopPlayback() {
        Timber.Forest.d("Playback stopped");
        // False is emitted only on a change, so observers never see it twice in a row.
        if ((Boolean) playingState.getValue()) {
            playingState.onNext(Boolean.FALSE);
        }
    }
}
