/*
 * Four unrelated suspend bodies share one class. Each secondary constructor fixes a mode and
 * stores its arguments in the shared generic fields, and invoke dispatches on that mode and casts
 * the fields back. Mode 0 emits every stored alarm and then forwards database updates. Mode 1
 * snoozes an alarm, or only dismisses the view if the alarm is gone. Mode 2 counts seconds up to a
 * limit, and mode 3 collects one of several flows and closes the handler once the last one
 * finishes.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

class AlarmSnoozeCoroutine private constructor(
    val mode: Int,
    val scope: Any?,
    val index: Int,
    val source: Any?,
    val tag: Any?,
) : suspend Any?.() -> Unit {

    constructor(interactor: AlarmInteractor) : this(0, null, 0, null, interactor)
    constructor(controller: AlarmGameController, alarmId: String, minutes: Int) : this(1, null, minutes, controller, alarmId)
    constructor(fragment: AlarmPuzzleFragment, result: GameResult) : this(2, null, 0, fragment, result)
    /**
     * For mode 3, the shared counter is stored in scope and the flow's position in index.
     */
    constructor(flows: Array<SourceFlow<*>>, flowIndex: Int, counter: AtomicInteger, handler: FlowHandler) : this(3, counter, flowIndex, flows, handler)

    override suspend operator fun invoke(arg: Any?) {
        when (mode) {
            // The receiver argument is used only by modes 0 and 2, and it is cast to the type each
            // of them expects.
            0 -> collectCandidates(arg as EventCollector<GameCandidate>)
            1 -> snooze()
            2 -> countdown(arg as CoroutineScope2)
            else -> runAll()
        }
    }

    private suspend fun collectCandidates(collector: EventCollector<GameCandidate>) {
        val repository = tag as AlarmInteractor

        val store = repository.store
        for (model in store.getAlarms()) {
            // Every current alarm is emitted first, each with 0 as the candidate's first value,
            // before the database source is collected.
            collector.emit(GameCandidate(0, model))
        }
        val database = store.source as DatabaseSource
        database.collect(FlowMapper(collector, 0))
    }

    private suspend fun snooze() {
        val controller = source as AlarmGameController
        val repository = controller.alarmRepository

        try {
            // A DelayParams step runs on the dispatcher first, so the alarm is looked up only
            // after that step returns.
            AnimationRunner.runOn(DispatcherProvider.dispatcher, DelayParams(2, null, 0 ))

            val model = repository.store.getAlarm(tag as String) as AlarmModel?
            if (model == null) {
                if (controller.isViewAttached()) {
                    val view = controller.view as GameView
                    (view as GameFragment).dismiss()
                }
            } else {
                // The game is marked finished and its audio stopped before the alarm is snoozed
                // for index minutes.
                controller.finished = true
                controller.audioController.stop()
                repository.snooze(model, index)
                if (controller.isViewAttached()) {
                    val view = controller.view as GameView
                    (view as GameFragment).dismiss()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, and other exceptions are reported before the
            // method ends.
            throw e
        } catch (e: Exception) {
            (controller.timeProvider as ErrorReporter).report(e, null as String?, "AlarmPresenterImpl.onSnoozeClick")
            return
        }
    }

    private suspend fun countdown(scope: CoroutineScope2) {
        val pk = source as AlarmPuzzleFragment
        val lk = tag as GameResult

        // b counts elapsed seconds. For example, with limit 3 the loop shows the failure on the
        // fourth tick, when b reaches 4.
        var b = 0
        while (true) {
            // Activity is checked before every one-second wait, so cancelling the scope stops the
            // count within one tick.
            if (!CoroutineScopes.isActive(scope)) break
            ComponentLocator.delay(1000L)
            b++
            pk.snoozeMinutes = b
            lk.elapsed = b
            if (b > lk.limit) {
                pk.cancelProgressJob()
                pk.showFailure(lk)
                break
            }
            if (pk.isViewCreated()) {
                pk.progressView?.setProgress(pk.snoozeMinutes)
            }
        }
    }

    private suspend fun runAll() {
        val counter = scope as AtomicInteger
        val handler = tag as FlowHandler
        val flows = source as Array<SourceFlow<*>>
        try {
            // The finally block runs on success, failure or cancellation, so each of these
            // coroutines always decrements the counter exactly once.
            flows[index].collect(DelayedCollector(handler, index))
        } finally {
            // The last finished flow closes the handler.
            if (counter.decrementAndGet() == 0) {
                handler.close(null)
            }
        }
    }
}
