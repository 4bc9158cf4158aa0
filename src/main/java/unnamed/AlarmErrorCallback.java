/*
 * Handles an error from loading an alarm inside AlarmReceiver. It logs the error with Timber and
 * records it through the receiver's crash reporter. It then ends the broadcast through
 * finishReceive, and for kind 0 it first reports the failed load to the alarm interactor and stops
 * MediaService.
 */
package unnamed;

import android.content.BroadcastReceiver;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * A failed or timed-out alarm lookup of AlarmReceiver (kind 0: a fresh alarm, 1: a stale one).
 */
public final class AlarmErrorCallback implements Consumer<Throwable> {
    
    public final AlarmReceiver receiver;
    public final String alarmId;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final int startId;
    public final int kind;

    public AlarmErrorCallback(String alarmId, AlarmReceiver receiver, BroadcastReceiver.PendingResult pendingResult, int startId, int kind) {

        this.kind = kind;
        this.alarmId = alarmId;
        this.receiver = receiver;
        this.pendingResult = pendingResult;
        this.startId = startId;
    }

    /**
     * Every branch ends with receiver.finishReceive(pendingResult, startId), so the pending
     * broadcast result is released on both paths. Any kind other than 0 takes the stale path.
     */
    @Override
    public final void accept(Throwable error) {
        Throwable throwable = error;
        switch (this.kind)
        {
            case 0:
            {
                Timber.Forest.e(throwable, "Alarm %s not loaded", alarmId);
                CrashReporter crashReporter = receiver.getCrashReporter();
                // getClass() throws NullPointerException on a null error before the error reaches
                // the crash reporter.
                throwable.getClass();
                crashReporter.recordException(null, throwable);
                // Only the fresh-alarm path tells the interactor and stops playback; the stale
                // path just logs and records.
                receiver.getAlarmInteractor().onAlarmLoadFailed(alarmId);
                MediaService.stop();
                pendingResult.getClass();

                receiver.finishReceive(pendingResult, startId);
                return;
            }
            default:
            {
                Timber.Forest.e(throwable, "Stale alarm %s not loaded", alarmId);
                CrashReporter crashReporter = receiver.getCrashReporter();
                throwable.getClass();
                crashReporter.recordException(null, throwable);

                receiver.finishReceive(pendingResult, startId);
                return;
            }
        }


    }



}
