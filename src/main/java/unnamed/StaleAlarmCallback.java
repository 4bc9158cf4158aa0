package unnamed;

import android.content.BroadcastReceiver;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * The alarm of a broadcast delivered more than an hour late, loaded: it doesn't ring. A stored
 * alarm goes on to its next time (or off), and the missed-alarm notice tells when it was due and
 * how late the system delivered it. Then the broadcast is finished and its wake lock released.
 */
public final class StaleAlarmCallback {
    public final AlarmReceiver receiver;
    public final long scheduledTime;
    public final String alarmId;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final int wakeLockId;

    public StaleAlarmCallback(AlarmReceiver receiver, long scheduledTime, String alarmId,
                              BroadcastReceiver.PendingResult pendingResult, int wakeLockId) {
        this.receiver = receiver;
        this.scheduledTime = scheduledTime;
        this.alarmId = alarmId;
        this.pendingResult = pendingResult;
        this.wakeLockId = wakeLockId;
    }

    /**
     * model is null when no alarm has the id: nothing is rescheduled, the notice is still shown.
     * The notice comes once the alarm is scheduled again, as scheduling clears the alarm's
     * notices.
     */
    public final void invoke(AlarmModel model) {
        if (model == null) {
            showNotice();
            return;
        }
        Job rescheduled = receiver.getAlarmInteractor().completeAlarm(model);
        rescheduled.invokeOnCompletion(error -> {
            showNotice();
            return Unit.INSTANCE;
        });
    }

    public final void showNotice() {
        try {
            LocalDateTime scheduled = LocalDateTime.ofInstant(Instant.ofEpochMilli(scheduledTime), ZoneId.systemDefault());
            int minutesLate = (int) ((System.currentTimeMillis() - scheduledTime) / 60_000L);
            receiver.alarmNotifier.showMissedAlarm(alarmId, scheduled, minutesLate);
        } finally {
            receiver.finishReceive(pendingResult, wakeLockId);
        }
    }
}
