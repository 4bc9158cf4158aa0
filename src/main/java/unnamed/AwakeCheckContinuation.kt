/*
 * Holds one coroutine body that serves an alarm loader, an awake-check service and a tag editor,
 * choosing its branch from a fixed mode. The loader branch keeps collecting the alarm changes
 * again after each failure. The service branch stops the service for its start id whenever it
 * finishes. The tag branch returns a Boolean instead of Unit.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Shared coroutine body for three tasks, chosen by [mode]:
 * 0 loads the alarms of an [AlarmLoader],
 * 1 checks the awake state for [CheckIfAwakeService] (start id in [startId]),
 * 2 checks whether a tag with the given title and type exists (type in [startId]).
 */
class AwakeCheckContinuation private constructor(
    val mode: Int,
    var owner: Any?,
    val payload: Any?,
    var startId: Int,
) : suspend (CoroutineScope) -> Any? {

    constructor(owner: Any?, payload: String, startId: Int, mode: Int) : this(mode, owner, payload, startId)

    constructor(loader: AlarmLoader) : this(0, null, loader, 0)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val loader = payload as AlarmLoader
                val interactor = loader.alarmInteractor
                loader.alarmCount = interactor.repository.getAlarms().size
                Timber.d("%d alarms", loader.alarmCount)
                // An empty list completes alarmsLoaded right away, and the changes are still
                // collected below.
                if (loader.alarmCount == 0) {
                    loader.alarmsLoaded.complete(Unit)
                }
                // Collects the alarm changes; after each failure it reports, waits longer and
                // tries again: 5000 ms after the first failure, 10000 after the second and 15000
                // after the third.
                var attempt = 0
                while (true) {
                    try {
                        interactor.observeAlarms().collect(AlarmLoaderCollector(loader, 0))
                        return Unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        attempt++
                        loader.crashReporter.recordException(null, e)
                        delay(attempt * 5000L)
                    }
                }
            }

            1 -> {
                val startId = this.startId
                val service = owner as CheckIfAwakeService
                try {
                    val alarmId = payload as String
                    val model = service.alarmInteractor.repository.getAlarm(alarmId)
                    // A null model, or a model with no state, gives a null type, so handleAwake
                    // runs only for a model whose state type is CHECK_IF_AWAKE.
                    val alarmStateType = model?.getAlarmState()?.getAlarmStateType()
                    if (alarmStateType == AlarmStateType.CHECK_IF_AWAKE) {
                        service.alarmInteractor.handleAwake(model)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // An ordinary exception is reported and swallowed.
                    service.crashReporter.report(e, null, "CheckIfAwakeService.onHandleIntent")
                } finally {
                    // The service is stopped when the check finishes, fails or is cancelled.
                    service.stopSelf(startId)
                }
                return Unit
            }

            else -> {
                val tags = (owner as TagEditor).tagRepository.getTags()
                // In this mode startId holds the wanted tag type. For example, payload "Work" with
                // startId 1 returns true only if some tag has the title "Work" and type 1, and an
                // empty tag list returns false.
                val title = payload as String
                val type = startId
                return tags.any { tag ->
                    val model = tag as TagModel
                    model.getTitle() == title && model.getType() == type
                }
            }
        }
    }
}
