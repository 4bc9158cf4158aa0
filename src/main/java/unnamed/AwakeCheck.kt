package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The check-if-awake service's work for one start: the alarm waiting in CHECK_IF_AWAKE learns that
 * its user is awake, so it rings no more. This is AwakeCheckContinuation's mode 1; that class stays
 * out of the build, as its other modes serve classes that aren't in the tree.
 */
class AwakeCheck(
    private val service: CheckIfAwakeService,
    private val alarmId: String,
    private val startId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val model = service.alarmInteractor.repository.getAlarm(alarmId)
            // A missing alarm, or one with no state, is left alone.
            if (model?.getAlarmState()?.getAlarmStateType() == AlarmStateType.CHECK_IF_AWAKE) {
                service.alarmInteractor.handleAwake(model)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            service.crashReporter.report(e, null, "CheckIfAwakeService.onHandleIntent")
        } finally {
            // The service stops when the check finishes, fails or is cancelled.
            service.stopSelf(startId)
        }
    }
}
