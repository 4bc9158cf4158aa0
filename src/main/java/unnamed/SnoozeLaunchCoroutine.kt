package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

// Two coroutine bodies share this class; [kind] selects which one runs.
class SnoozeLaunchCoroutine private constructor(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
    val index: Int,
    /**
     * The flows array in kind 1; null in kind 0.
     */
    val scopeOrFlows: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(flows: Array<Flow<*>>, index: Int, counter: AtomicInteger, channel: SendChannel<IndexedValue<Any?>>) :
        this(1, counter, channel, index, flows)

    /**
     * Snoozes the alarm of the screen for index minutes, once the snooze scene has shown.
     */
    constructor(presenter: AlarmRingFragment, alarmId: String, index: Int) : this(0, presenter, alarmId, index, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val presenter = target as AlarmRingFragment
            val interactor = presenter.alarmInteractor
            try {
                // The snooze scene shows for a moment, while a long press on its stop button can
                // still cancel the snooze.
                delay(3000L)
                val alarmId = argument as String
                // The alarm is looked up only after the wait.
                val model = interactor.repository.getAlarm(alarmId)
                if (model == null) {
                    if (presenter.isViewAttached()) {
                        val v = presenter.view as AlarmView
                        v.close()
                    }
                } else {
                    // The flag is set and playback stopped before the snooze is scheduled with
                    // index. The view is closed only while it is alive.
                    presenter.finished = true
                    presenter.ringtonePlayer.release()
                    interactor.snooze(model, index)
                    if (presenter.isViewAttached()) {
                        val v = presenter.view as AlarmView
                        v.close()
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Other exceptions are reported under the onSnoozeClick tag.
                presenter.crashReporter.report(error, null, "AlarmPresenterImpl.onSnoozeClick")
            }
            return
        }

        val counterRef = target as AtomicInteger
        val ch = argument as SendChannel<IndexedValue<Any?>>
        try {
            // Each collector reads its own flow at index, and sends its values with the same
            // position.
            val flows = scopeOrFlows as Array<Flow<*>>
            val position = index
            flows[position].collect { value -> ch.send(IndexedValue(position, value)) }
        } finally {
            // The last finished collector closes the shared channel; each collector decrements the
            // shared counter exactly once.
            if (counterRef.decrementAndGet() == 0) {
                ch.close(null)
            }
        }
    }
}
