package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import timber.log.Timber;

/**
 * The alarm of a fresh alarm broadcast, loaded: it starts ringing (AlarmReceiver.startAlarm). An
 * alarm that is no longer stored doesn't ring: its ring ends and the media service stops. Either
 * way the broadcast is finished and its wake lock released.
 */
public final class AlarmCallback {
    public final String alarmId;
    public final AlarmReceiver receiver;
    public final Context context;
    public final boolean showGames;
    public final boolean mediaServiceStarted;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final int wakeLockId;

    public AlarmCallback(String alarmId, AlarmReceiver receiver, Context context, boolean showGames,
                         boolean mediaServiceStarted, BroadcastReceiver.PendingResult pendingResult, int wakeLockId) {
        this.alarmId = alarmId;
        this.receiver = receiver;
        this.context = context;
        this.showGames = showGames;
        this.mediaServiceStarted = mediaServiceStarted;
        this.pendingResult = pendingResult;
        this.wakeLockId = wakeLockId;
    }

    /**
     * model is null when no alarm has the id.
     */
    public final void invoke(AlarmModel model) {
        try {
            if (model == null) {
                Timber.Forest.w("Alarm %s is gone", alarmId);
                receiver.getAlarmInteractor().onAlarmLoadFailed(alarmId);
                MediaService.stop();
            } else {
                receiver.startAlarm(context, model, showGames, mediaServiceStarted);
            }
        } finally {
            receiver.finishReceive(pendingResult, wakeLockId);
        }
    }
}
