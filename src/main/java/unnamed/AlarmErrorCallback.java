package unnamed;

import android.content.BroadcastReceiver;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

public final class AlarmErrorCallback implements FirebaseCallback {
    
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

    @Override
    public final void onError(Object error) {
        // The error must be a Throwable or the cast fails.
        Throwable throwable = (Throwable) error;
        switch (this.kind)
        {
            // Kind 0 also marks the alarm load as failed and stops media playback; every other
            // kind only logs and reports.
            case 0:
            {
                int i = AlarmReceiver.NO_RESULT;
                DebugLogger logger = LogHolder.logger;
                Object[] args = {alarmId};
                logger.getClass();
                DebugLogger.log(args);
                CrashReporter crashReporter = receiver.getCrashReporter();
                throwable.getClass();
                ((CrashReporterImpl) crashReporter).report(null, throwable);
                receiver.getAlarmInteractor().onAlarmLoadFailed(alarmId);
                MediaService instance = MediaService.instance;
                MediaControls.stop();
                // Throws on a null pendingResult before finishing.
                pendingResult.getClass();

                // finishReceive comes last in both branches, so the receive is completed only
                // after logging and reporting.
                receiver.finishReceive(pendingResult, startId);
                return;
            }
            default:
            {
                int c = AlarmReceiver.NO_RESULT;
                DebugLogger logger = LogHolder.logger;
                Object[] args = {alarmId};
                logger.getClass();
                DebugLogger.log(args);
                CrashReporter crashReporter = receiver.getCrashReporter();
                throwable.getClass();
                ((CrashReporterImpl) crashReporter).report(null, throwable);

                receiver.finishReceive(pendingResult, startId);
                return;
            }
        }


    }



}
