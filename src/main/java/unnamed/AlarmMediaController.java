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
 * The ringing alarm as MediaService plays it: its id (ringingAlarmId), the alarm (ringingAlarm) and
 * whether it plays (playingState). The alarm screen starts and stops the playing here.
 */
public final class AlarmMediaController {
    public final ApplicationInteractor applicationInteractor;
    public final AlarmInteractor alarmInteractor;
    public final CrashReporter crashReporter;
    public final Context context;
    public final BehaviorSubject<Boolean> playingState = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject<AlarmModel> ringingAlarm = BehaviorSubject.create();
    public String ringingAlarmId;

    public AlarmMediaController(ApplicationInteractor applicationInteractor, AlarmInteractor alarmInteractor, Context context, CrashReporter crashReporter) {
        this.applicationInteractor = applicationInteractor;
        this.alarmInteractor = alarmInteractor;
        this.context = context;
        this.crashReporter = crashReporter;
    }

    /**
     * The ringing alarm's id must be non-null. Repeating the current one loads nothing,
     * but each new one loads its alarm, delivered on the main thread.
     */
    public final synchronized void setRingingAlarm(String alarmId) {
        if (!alarmId.equals(ringingAlarmId)) {
            ringingAlarmId = alarmId;
            Maybe.<AlarmModel>fromCompletionStage(FutureKt.future(this.alarmInteractor.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> this.alarmInteractor.repository.getAlarm(alarmId, continuation)))
                    .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                    .subscribe(ringingAlarm::onNext, error -> crashReporter.report(error, null, "AlarmMediaController.setRingtone"));
        }
    }

    /**
     * The alarm that rings, again whenever another one is set.
     */
    public final Observable<AlarmModel> ringingAlarmUpdates() {
        return ringingAlarm.filter(alarm -> alarm.id().equals(ringingAlarmId));
    }

    /**
     * The sound of the alarm on this device, if it has one.
     */
    public final Optional<String> soundOf(AlarmModel alarm) {
        return Optional.ofNullable(alarm.getAlarmSoundUri(applicationInteractor.config.getDeviceId()));
    }

    /**
     * The flag turns true even when no alarm id is set; only the service start is skipped.
     */
    public final synchronized void startPlayback() {
        if (!(Boolean) playingState.getValue()) {
            String alarmId = ringingAlarmId;
            if (alarmId != null) {
                MediaService.start(context, alarmId, Optional.empty(), crashReporter);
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
