/*
 * The work of a NotificationReceiver broadcast other than CHECK_IF_AWAKE (launched on an IO
 * scope): it loads the alarm, posts its bedtime reminder (BEDTIME_REMINDER) or its pre-alarm
 * notification (PRE_ALARM) through BedtimeReminderAction, and finishes the broadcast's pending
 * result.
 */
package unnamed

import android.content.BroadcastReceiver
import com.cyvalor.puzzlealarmclock.api.broadcasters.NotificationReceiver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class AlarmWorkerContinuation(
    private val receiver: NotificationReceiver,
    private val alarmId: String,
    private val type: String,
    private val result: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val alarm = receiver.alarmInteractor.repository.getAlarm(alarmId)
            when {
                alarm == null -> Timber.w("No alarm %s for %s", alarmId, type)
                type == "BEDTIME_REMINDER" -> BedtimeReminderAction(receiver, alarmId, 0).invoke(alarm)
                type == "PRE_ALARM" -> BedtimeReminderAction(receiver, alarmId, 1).invoke(alarm)
                else -> Timber.w("Unknown notification type %s", type)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            receiver.getCrashReporter().report(e, null, "NotificationReceiver.onReceive")
        } finally {
            ReceiverUtils.finishPendingResult(result, receiver.getCrashReporter())
        }
    }
}
