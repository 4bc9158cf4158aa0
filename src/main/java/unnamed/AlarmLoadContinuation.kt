package unnamed

import android.content.Context
import android.os.Bundle
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AlarmLoadContinuation(
    val p: AlarmPresenterImpl,
    val skipStopConditions: Boolean,
    val id: String,
    val query: Bundle,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val model: AlarmModel = p.alarmModelDeferred.await()

            // Launched separately so handing on the model does not hold up the ringing and start
            // checks below.
            scope.launch {
                p.onLoadModel(model)
            }
            // With no view attached the model is still handed on, but the alarm is neither started
            // nor stopped.
            if (!p.isViewAttached()) {
                return
            }
            val context: Context = requireNotNull((p.view as AlarmFragment).context)
            // If an alarm is already ringing, it is stopped and the screen closed instead of
            // starting another run.
            if (p.ringingChecker.isRinging(context)) {
                AlarmPresenterImpl.stopAlarmAndClose(p)
                return
            }
            // This branch resumes a valid alarm without calling play(), and dismisses an invalid
            // one.
            if (skipStopConditions) {
                if (!p.isAlarmValid(model)) {
                    p.dismiss()
                } else {
                    // The previous job is cancelled first so only one runAlarm() is active.
                    p.alarmJob?.cancel(null)
                    p.alarmJob = p.presenterScope.launch {
                        p.runAlarm()
                    }

                    p.alarmLogger.log(id)
                    p.resumeAlarm()
                }
            } else {
                p.alarmJob?.cancel(null)
                p.alarmJob = p.presenterScope.launch {
                    p.runAlarm()
                }
                p.alarmLogger.log(id)
                p.alarmPlayer.play()
                p.startAlarm()
            }
        } catch (exception: CancellationException) {
            // Cancellation is passed on, every other failure goes to the error handler
            throw exception
        } catch (exception: Exception) {
            (p.errorHandler as ErrorHandlerImpl).handleFatal(exception, query, "AlarmPresenterImpl.onLoad")
        }
    }
}
