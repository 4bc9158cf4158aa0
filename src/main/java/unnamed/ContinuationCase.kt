package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Background jobs started by [AlarmSetupPresenter]; [caseIndex] selects which one runs.
 */
class ContinuationCase(
    private val presenter: AlarmSetupPresenter,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Every branch logs ordinary exceptions and ends quietly, but rethrows CancellationException
     * so cancelling the scope still stops the job as cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.caseIndex) {
            0 -> {
                try {
                    // Preferences must be ready before checking call state; the jobs are refreshed
                    // only while in a call.
                    presenter.prefsProvider.waitUntilDone()
                    if (presenter.isInCall()) {
                        AlarmSetupPresenter.refreshJobs(presenter)
                    }
                } catch (e: CancellationException) {
                    // CancellationException is also an Exception, so without this rethrow the next
                    // catch would log it as an error.
                    throw e
                } catch (e: Exception) {
                    presenter.logger.handleError(e, null, "MainPresenterImpl.onLoad")
                }
            }
            1 -> {
                try {
                    presenter.prefsProvider.waitUntilDone()
                    if (presenter.isInCall()) {
                        AlarmSetupPresenter.refreshJobs(presenter)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.logger.handleError(e, null, "MainPresenterImpl.onNewVisible")
                }
            }
            2 -> {
                try {
                    var es = presenter.settings.observeAlarms()
                    var tr = PuzzleUtils.toFlowOf(es)
                    var tr2 = MappedFlow(6, tr, presenter)
                    var tr3 = FlowBuilders.flowOn(tr2, IODispatcher)
                    var tr4 = AlarmUpdateAction(presenter, 0)
                    // This suspends until the flow ends; flowOn moves the upstream work onto
                    // IODispatcher while collection stays in the caller's context.
                    tr3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.logger.handleError(e, null, "MainPresenterImpl.alarmSubscription")
                }
            }
            3 -> {
                try {
                    // The 300 ms pause comes before the navigator subscription.
                    delay(300L)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.logger.logError(null, e)
                    // If the delay fails, the navigator is never observed.
                    return
                }
                try {
                    var es3 = presenter.navigator.observeChanges(presenter.getContextOrThrow())
                    var flow3 = PuzzleUtils.toFlowOf(es3)
                    var tr4 = AlarmUpdateAction(presenter, 1)
                    flow3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.logger.logError(null, e)
                }
            }
            else -> {
                try {
                    val es = presenter.settings.observeHeader()
                    var tr = PuzzleUtils.toFlowOf(es)
                    var tr2 = FlowCollectorAdapter(tr, 2)
                    var tr3 = FlowBuilders.flowOn(tr2, IODispatcher)
                    var tr4 = AlarmUpdateAction(presenter, 2)
                    tr3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: java.lang.Exception) {
                    presenter.logger.handleError(e, null, "MainPresenterImpl.headerSubscription")
                }
            }
        }
    }
}
