/*
 * Runs one of several background routines on the presenter, chosen by caseIndex, as a suspend
 * function that takes a CoroutineScope. Cases 0 and 1 wait for the application interactor and then
 * refresh the jobs. Case 2 maps observed alarms to rows and collects them into an
 * AlarmUpdateAction. Case 3 waits 300 ms and then collects tip changes, and the remaining case
 * collects a header summary. Every case rethrows cancellation and reports any other exception to
 * the crash reporter.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Background jobs started by [AlarmSetupPresenter]; [caseIndex] selects which one runs.
 */
class ContinuationCase(
    private val presenter: AlarmSetupPresenter,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any caseIndex other than 0 to 3, including a negative one, falls through to the header
     * branch in else.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.caseIndex) {
            0 -> {
                try {
                    // The start-up work must be done first; the jobs are refreshed only while the
                    // view is attached.
                    presenter.applicationInteractor.waitUntilDone()
                    if (presenter.isViewAttached()) {
                        AlarmSetupPresenter.refreshJobs(presenter)
                    }
                } catch (e: CancellationException) {
                    // CancellationException is a subclass of Exception, so without this rethrow
                    // the generic handler below would swallow cancellation of the launching job.
                    throw e
                } catch (e: Exception) {
                    // A failure is reported with a tag naming the call site and is not rethrown,
                    // so the coroutine still ends normally.
                    presenter.crashReporter.report(e, null, "MainPresenterImpl.onLoad")
                }
            }
            // Does the same work as case 0 but reports under a different tag.
            1 -> {
                try {
                    presenter.applicationInteractor.waitUntilDone()
                    if (presenter.isViewAttached()) {
                        AlarmSetupPresenter.refreshJobs(presenter)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.crashReporter.report(e, null, "MainPresenterImpl.onNewVisible")
                }
            }
            2 -> {
                try {
                    var es = presenter.alarmInteractor.observeAlarms()
                    var tr2 = es.map { presenter.toAlarmRow(it) }
                    var tr3 = tr2.flowOn(Dispatchers.IO)
                    var tr4 = AlarmUpdateAction(presenter, 0)
                    // This suspends until the flow ends; flowOn moves the upstream work onto
                    // Dispatchers.IO while collection stays in the caller's context.
                    tr3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.crashReporter.report(e, null, "MainPresenterImpl.alarmSubscription")
                }
            }
            3 -> {
                try {
                    // Cancellation during the delay propagates. Any other failure here ends the
                    // case before tip collection starts.
                    delay(300L)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.crashReporter.recordException(null, e)
                    return
                }
                try {
                    var flow3 = presenter.tipInteractor.observeChanges()
                    var tr4 = AlarmUpdateAction(presenter, 1)
                    flow3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.crashReporter.recordException(null, e)
                }
            }
            else -> {
                try {
                    val es = presenter.alarmInteractor.observeHeader()
                    // (the count of alarms, the active alarm scheduled first or null)
                    var tr2 = es.map { alarms ->
                        alarms.size to alarms.filter { it.isActive && it.alarmState != null }
                            .minByOrNull { it.alarmState!!.scheduledTime }
                    }
                    // Example: for alarms A (active, scheduled 900), B (inactive) and C (active,
                    // scheduled 500), the map yields (3, C), and an empty list yields (0, null).
                    // The filter already drops alarms whose alarmState is null before the !!.
                    // flowOn runs both this map and the upstream on Dispatchers.IO.
                    var tr3 = tr2.flowOn(Dispatchers.IO)
                    var tr4 = AlarmUpdateAction(presenter, 2)
                    tr3.collect(tr4)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: java.lang.Exception) {
                    // java.lang.Exception is the same type as the Kotlin Exception caught in the
                    // other cases.
                    presenter.crashReporter.report(e, null, "MainPresenterImpl.headerSubscription")
                }
            }
        }
    }
}
