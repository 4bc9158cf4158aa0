package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

// Two coroutine bodies share this class; [kind] selects which one runs and [label] is the resume point.
class SnoozeLaunchCoroutine : m93, nz0 {

    var label = 0
    val kind: Int
    val target: Any?
    val argument: Any?
    val index: Int
    /**
     * Holds the scope in kind 0, which create sets, and the flows array in kind 1. Before create
     * it is null in kind 0.
     */
    var scopeOrFlows: Any? = null

    constructor(flows: Array<tr0>, index: Int, counter: AtomicInteger, channel: yp, completion: l40?) : super(2, completion) {
        kind = 1
        scopeOrFlows = flows
        this.index = index
        target = counter
        argument = channel
    }

    constructor(presenter: AlarmPresenterImpl, alarmId: String, index: Int, completion: l40?) : super(2, completion) {
        kind = 0
        target = presenter
        argument = alarmId
        this.index = index
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: l40): l40 {
        return when (kind) {
            0 -> {
                val copy = SnoozeLaunchCoroutine(target as AlarmPresenterImpl, argument as String, index, completion)
                copy.scopeOrFlows = value
                copy
            }
            else -> {
                // Kind 1 ignores value and copies the flows array into the new instance.
                val flows = scopeOrFlows as Array<tr0>
                val counter = target as AtomicInteger
                val channel = argument as yp
                SnoozeLaunchCoroutine(flows, index, counter, channel, completion)
            }
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as l50
        val continuation = o1 as l40
        return when (kind) {
            0 -> (create(scope, continuation) as SnoozeLaunchCoroutine).invokeSuspend(li3.a)
            else -> (create(scope, continuation) as SnoozeLaunchCoroutine).invokeSuspend(li3.a)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        if (kind == 0) {
            val e = target as AlarmPresenterImpl
            val f = e.interactor
            val scope = scopeOrFlows as l50?
            val step = label
            val suspended = m50.COROUTINE_SUSPENDED
            // Step 0 is the first entry, 1 resumes after fi1.b0, and 2 resumes after c70.g.
            when (step) {
                0 -> jh3.W(result)
                // Resumed results are checked inside the try, so their failures reach the crash
                // report.
                1, 2 -> Unit
                else -> {
                    g1.n("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            var outcome = result
            try {
                if (step != 2) {
                    if (step == 0) {
                        val dispatcher = qe0.a
                        val block = y4(2, null, 0)
                        // The scope is written back before each suspension so it is still in the
                        // field on resume.
                        scopeOrFlows = scope
                        label = 1
                        if (fi1.b0(dispatcher, block, this) === suspended) {
                            return suspended
                        }
                    } else {
                        jh3.W(outcome)
                    }
                    val alarmId = argument as String
                    // The alarm is looked up only after the first suspending call has completed.
                    val alarm = f.repository.getAlarm(alarmId)
                    scopeOrFlows = scope
                    label = 2
                    outcome = c70.g(alarm, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    jh3.W(outcome)
                }

                val model = outcome as AlarmModel?
                if (model == null) {
                    if (e.isViewAlive()) {
                        val v = e.view as AlarmView
                        v.close()
                    }
                } else {
                    // The flag is set and playback stopped before the snooze is scheduled with
                    // index. The view is closed only while it is alive.
                    e.snoozing = true
                    e.player.stop()
                    f.scheduleSnooze(model, index)
                    if (e.isViewAlive()) {
                        val v = e.view as AlarmView
                        v.close()
                    }
                }
                return li3.a
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Other exceptions are reported under the onSnoozeClick tag.
                val m = e.crashReporter as CrashReporter
                m.report(error, null, "AlarmPresenterImpl.onSnoozeClick")
                throw NullPointerException()
            }
        }

        val counterRef = target as AtomicInteger
        val ch = argument as yp
        val step = label
        if (step == 0) {
            jh3.W(result)
            val collected: Any?
            try {
                val flows = scopeOrFlows as Array<tr0>
                // Each collector reads its own flow at index, and its emitter gets the same
                // position.
                val position = index
                val flow = flows[position]
                val emitter = ey(ch, position)
                label = 1
                collected = flow.a(emitter, this)
            } catch (error: Throwable) {
                // A throw skips the decrement at the end, so it happens here instead. Each
                // collector decrements the shared counter exactly once.
                if (counterRef.decrementAndGet() == 0) {
                    ch.j(null)
                }
                throw error
            }
            val suspended = m50.COROUTINE_SUSPENDED
            if (collected === suspended) {
                return suspended
            }
        } else if (step != 1) {
            g1.n("call to 'resume' before 'invoke' with coroutine")
            return null
        } else {
            // The resumed result is checked under the same rule, so a failing collector still
            // counts itself out.
            try {
                jh3.W(result)
            } catch (error: Throwable) {
                if (counterRef.decrementAndGet() == 0) {
                    ch.j(null)
                }
                throw error
            }
        }
        // The last finished collector closes the shared channel.
        if (counterRef.decrementAndGet() == 0) {
            ch.j(null)
        }
        return li3.a
    }
}
