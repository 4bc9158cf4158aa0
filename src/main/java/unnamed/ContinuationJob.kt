/*
 * Runs many unrelated suspend lambdas through one class, choosing each body by `kind` in both
 * `create` and `invokeSuspend`. Each instance keeps its captured values, and any values that must
 * survive a suspension, in `first`, `second` and `third`. `label` records where to continue. A
 * body sets `label` before each suspending call and returns the `COROUTINE_SUSPENDED` marker if
 * that call suspended; the coroutine later calls `invokeSuspend` again with the call's result and
 * the body picks up from that point. `invoke` never runs the instance it is called on: it asks
 * `create` for a fresh copy, which stores the receiver argument, and starts that copy from label
 * 0. The bodies cover alarm, game and power-up presenters, store reads and writes, drag, hover,
 * press and bring-into-view input handling, file, network and window-layout producers, and future
 * completion.
 */
package unnamed

import android.content.Context
import android.net.NetworkRequest
import android.net.Uri
import android.view.InputEvent

import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.GameModel

import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Suspend lambda whose body is chosen by [kind]; the captured values are kept in
 * [first], [second] and [third], and [label] is the resume point of the state machine.
 */
class ContinuationJob : SuspendLambda, Function2 {

    /**
     * Resume point of the state machine: 0 means the body has not started yet. Any value a body
     * does not expect makes it throw the "call to 'resume' before 'invoke'" illegal state and
     * return null. Bodies with several suspending calls use 1, 2 and 3 in the order of those
     * calls.
     */
    var label: Int = 0
    /**
     * Selects the body in both `create` and `invokeSuspend`. It is fixed at construction; only the
     * `DataStoreCore` constructor sets 6 by itself. A value not listed in `create` yields a copy
     * with kind 28, which `invokeSuspend` runs in its else branch.
     */
    val kind: Int

    /**
     * Holds a captured value for most kinds. For kinds 5 and 18 it holds the receiver argument
     * from `create` instead. Several bodies also reuse it across a suspension (a collector, an
     * iterator, a list of changes, a holder) and set it back to null before their last suspension.
     */
    var first: Any? = null
    /**
     * Captured value that no code reassigns after construction. For kinds 5, 13, 14, 18, 22 and 27
     * it is the only capture.
     */
    val second: Any?
    var third: Any? = null

    /**
     * Builds the kind-6 update body: the store goes in `first` and the transform in `second`. The
     * cast to `SuspendLambda` throws `ClassCastException` for a transform of any other class.
     */
    constructor(store: DataStoreCore, transform: Function2, completion: Continuation2?) : super(2, completion) {
        this.kind = 6
        this.first = store
        this.second = transform as SuspendLambda
    }

    /**
     * Single-capture form. `first` and `third` stay null until `create` or the body fills them.
     */
    constructor(value: Any?, completion: Continuation2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.second = value
    }

    /**
     * Two-capture form, used with a kind chosen by the caller. `third` is usually filled
     * afterwards by `create` with the receiver argument.
     */
    constructor(value: Any?, other: Any?, completion: Continuation2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = value
        this.second = other
    }

    /**
     * Three-capture form; the first argument lands in `third`. `create` uses it for kinds 0, 3, 8,
     * 11, 12, 17, 19 and 21, which already carry all three values and so drop the receiver
     * argument.
     */
    constructor(captured: Any?, value: Any?, other: Any?, completion: Continuation2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.third = captured
        this.first = value
        this.second = other
    }

    /**
     * Copies the captures into a new instance tied to the completion argument. Where the receiver
     * argument goes depends on the kind: into `third` for most kinds, into `first` for kinds 5 and
     * 18, and nowhere for kinds that capture three values or take no receiver (9, 13, 14, 16, 22,
     * 27). Because it always returns a new object, one template instance can be invoked many times
     * without sharing `label` or the per-step values.
     */
    override fun create(c: Any?, l: Continuation2): Continuation2 {
        when (kind) {
            0 -> return ContinuationJob(third, first, second, l, 0)
            1 -> {
                val job = ContinuationJob(first, second, l, 1)
                job.third = c
                return job
            }
            2 -> {
                val job = ContinuationJob(first, second, l, 2)
                job.third = c
                return job
            }
            3 -> return ContinuationJob(third, first, second, l, 3)
            4 -> {
                val job = ContinuationJob(first, second, l, 4)
                job.third = c
                return job
            }
            5 -> {
                val job = ContinuationJob(second, l, 5)
                job.first = c
                return job
            }
            6 -> {
                // Goes back through the `DataStoreCore` constructor, which sets kind 6 itself. The
                // casts restore the types that constructor requires.
                val job = ContinuationJob(first as DataStoreCore, second as Function2, l)
                job.third = c
                return job
            }
            7 -> {
                val job = ContinuationJob(first, second, l, 7)
                job.third = c
                return job
            }
            8 -> return ContinuationJob(third, first, second, l, 8)
            9 -> return ContinuationJob(first, second, l, 9)
            10 -> {
                val job = ContinuationJob(first, second, l, 10)
                job.third = c
                return job
            }
            11 -> return ContinuationJob(third, first, second, l, 11)
            12 -> return ContinuationJob(third, first, second, l, 12)
            13 -> return ContinuationJob(second, l, 13)
            14 -> return ContinuationJob(second, l, 14)
            15 -> {
                val job = ContinuationJob(first, second, l, 15)
                job.third = c
                return job
            }
            16 -> return ContinuationJob(first, second, l, 16)
            17 -> return ContinuationJob(third, first, second, l, 17)
            18 -> {
                val job = ContinuationJob(second, l, 18)
                job.first = c
                return job
            }
            19 -> return ContinuationJob(third, first, second, l, 19)
            20 -> {
                val job = ContinuationJob(first, second, l, 20)
                job.third = c
                return job
            }
            21 -> return ContinuationJob(third, first, second, l, 21)
            22 -> return ContinuationJob(second, l, 22)
            23 -> {
                val job = ContinuationJob(first, second, l, 23)
                job.third = c
                return job
            }
            24 -> {
                val job = ContinuationJob(first, second, l, 24)
                job.third = c
                return job
            }
            25 -> {
                val job = ContinuationJob(first, second, l, 25)
                job.third = c
                return job
            }
            26 -> {
                val job = ContinuationJob(first, second, l, 26)
                job.third = c
                return job
            }
            27 -> return ContinuationJob(second, l, 27)
            else -> {
                // Every kind not matched above, including 28 itself, becomes a kind-28 copy with
                // the receiver in `third`.
                val job = ContinuationJob(first, second, l, 28)
                job.third = c
                return job
            }
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        // The fresh copy starts with `label` 0 and the unit value as its incoming result. That
        // result passes the failure check and is otherwise ignored.
        return (create(o, o1 as Continuation2) as ContinuationJob).invokeSuspend(UnitValue.instance)
    }

    /**
     * Each branch is one body. Resuming with an exception makes `throwOnFailure` rethrow it at the
     * point where the body left off. Kinds 12, 13, 16 and 18 to 27 run in the private methods
     * below with the same `label` protocol.
     */
    override fun invokeSuspend(o: Any?): Any? {
        when (kind) {
            // Kind 0 emits the `PressEvent` from `first` through the `InteractionEmitter` in
            // `third`. Only after the emit finishes, either at once or on resume at label 1, does
            // it complete the optional handle in `second`. A failed emit therefore leaves the
            // handle incomplete.
            0 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val emitter = third as InteractionEmitter
                    val event = first as PressEvent
                    // `label` is set before the call, so a suspension resumes in the state-1
                    // branch rather than emitting twice.
                    label = 1
                    if (emitter.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                val handle = second as CompletionHandle?
                handle?.complete()
                return UnitValue.instance
            }
            // Kind 1 looks up the alarm whose id is in `second` and settles
            // `presenter.alarmDeferred`. The deferred is completed with the model when one is
            // found. When none is found it is cancelled, and the view is closed if one is
            // attached. Any other exception is reported, and the deferred is cancelled as well.
            1 -> {
                val unit = UnitValue.instance
                val presenter = first as AlarmPresenter
                val scope = third
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0 && state != 1) {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The starting result is checked outside the try, so a failure delivered at label
                // 0 skips the error reporter. A failure delivered on resume is caught below.
                if (state == 0) {
                    ResultUtils.throwOnFailure(o)
                }
                try {
                    val loaded: Any?
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        loaded = o
                    } else {
                        val repository = presenter.alarmRepository
                        val alarmId = second as String
                        val single = repository.store.findById(alarmId)
                        // `third` already holds the scope. On resume the loaded value comes from
                        // the incoming result, not from a field.
                        third = scope
                        label = 1
                        loaded = CoroutineBridge.awaitOrNull(single, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    val model = loaded as AlarmModel?
                    val deferred = presenter.alarmDeferred
                    // A null result from the repository is treated as a missing alarm. Cancelling
                    // the deferred stops anything waiting on it from receiving a model.
                    if (model == null) {
                        deferred.cancel(null)
                        if (presenter.hasView()) {
                            (presenter.view as AlarmView).close()
                        }
                    } else {
                        deferred.complete(model)
                    }
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Other failures are reported, the deferred is cancelled, and the coroutine
                    // ends normally.
                    presenter.errorReporter.report(null, e)
                    presenter.alarmDeferred.cancel(null)
                    return unit
                }
            }
            // Kind 2 turns reads of the `ObservableState` in `first` into a flow. It collects that
            // flow into a `StateCollector` built from the `SendTarget` in `third`, the observed
            // state and the `ObservedTarget` in `second`. The body ends only when that collection
            // ends.
            2 -> {
                val observed = first as ObservableState
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val target = third as SendTarget
                    val reader = CapturingLambda(observed, 1)
                    val source = SnapshotFlowSource(reader, null)
                    val flow = FlowFromBlock(source)
                    val collector = StateCollector(target, observed, second as ObservedTarget, 0)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            // Kind 3 handles a bring-into-view request. It computes the requested bounds with a
            // `BoundsProvider`. When there are no bounds, or the scroll node reports them fully
            // visible, it returns unit at once. Otherwise it queues a `BringRequest` on the scroll
            // node and suspends until the request's continuation is resumed or cancelled.
            3 -> {
                var outcome: Any? = UnitValue.instance
                val node = third as BringIntoViewNode
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scrollNode = node.scrollNode
                    val boundsProvider = BoundsProvider(node, first as LayoutCoordinatesRef, second as PairLambda)
                    // `label` becomes 1 before the visibility check, so a later resume lands in
                    // the state-1 branch whichever path suspends.
                    label = 1
                    val bounds = boundsProvider.invoke() as RectBounds?
                    var awaited: Any?
                    if (bounds != null && !ScrollNode.isMaxVisible(scrollNode, bounds, 0L, 0L, 3)) {
                        // This continuation is the one the scroll node later resumes. Its result
                        // decides whether the body returns the suspended marker.
                        val continuation = CancellableCont(1, CoroutineBridge.intercepted(this))
                        continuation.initCancellability()
                        val request = BringRequest(boundsProvider, continuation)
                        val queue = scrollNode.requests
                        val requests = queue.vector
                        // The bounds are read a second time. If they have become null by now, the
                        // continuation is resumed at once and nothing is queued.
                        val requestBounds = boundsProvider.invoke() as RectBounds?
                        if (requestBounds == null) {
                            continuation.resumeWith(UnitValue.instance)
                        } else {
                            // Registers a cancellation handler bound to the queue and this request
                            // before the request is inserted.
                            continuation.invokeOnCancellation(BoundLambda(4, queue, request))
                            // The scan runs from the last queued request back to the first; with
                            // three queued requests the index goes 2, 1, 0. If a queued request's
                            // bounds fully contain the new ones, so that their intersection equals
                            // the new bounds, the new request goes right after it and the scan
                            // stops. Queued requests whose bounds are currently null are passed
                            // over.
                            val range = StdHelpers.until(0, requests.size)
                            val lowest = range.first
                            var index = range.last
                            var inserted = false
                            if (lowest <= index) {
                                while (true) {
                                    val current = (requests.content[index] as BringRequest).currentBounds.invoke() as RectBounds?
                                    if (current != null) {
                                        val intersection = requestBounds.intersect(current)
                                        if (intersection == requestBounds) {
                                            requests.add(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        if (intersection != current) {
                                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            var i = requests.size - 1
                                            if (i <= index) {
                                                while (true) {
                                                    (requests.content[index] as BringRequest).continuation.cancel(cause)
                                                    if (i == index) {
                                                        break
                                                    }
                                                    i++
                                                }
                                            }
                                        }
                                    }
                                    // The loop stops after handling the lowest index rather than
                                    // going below it.
                                    if (index == lowest) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // When no queued request contains the new bounds, the new request goes
                            // to the front of the queue.
                            if (!inserted) {
                                requests.add(0, request)
                            }
                            // One animation serves the whole queue, so a new one is launched only
                            // when the node is not already animating.
                            if (!scrollNode.animating) {
                                scrollNode.launchAnimation(0L)
                            }
                        }
                        // `getResult` gives the suspended marker while the request is pending. Any
                        // other value is replaced by unit, because this body's result is always
                        // unit.
                        awaited = continuation.getResult()
                        if (awaited !== suspended) {
                            awaited = UnitValue.instance
                        }
                    } else {
                        awaited = UnitValue.instance
                    }
                    if (awaited === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Kind 4 produces the `ChannelFlowRef` from `second` into a channel in the scope held
            // in `third`. It then emits everything from that channel into the collector in
            // `first`. The body finishes when `emitAllImpl` finishes.
            4 -> {
                var outcome: Any? = UnitValue.instance
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scope = third as CoroutineScopeHandle
                    val collector = first as FlowCollectorRef
                    val channel = (second as ChannelFlowRef).produceIn(scope)
                    label = 1
                    val emitted = CoroutineBridge.emitAllImpl(collector, channel, true, this)
                    if (emitted === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Kind 5 serves the store's data flow in up to three steps. It first reads the current
            // state within the store scope's context (label 1). If that state holds data, it emits
            // the value (label 2). It then subscribes to later states through a chained flow that
            // is collected into the same collector (label 3). Resuming at label 3 only checks for
            // failure and ends.
            5 -> {
                val unit = UnitValue.instance
                val store = second as DataStoreCore
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val collector: FlowCollectorRef
                val current: StoreState
                if (state == 3) {
                    ResultUtils.throwOnFailure(o)
                    return unit
                } else if (state == 2) {
                    current = third as StoreData
                    collector = first as FlowCollectorRef
                    ResultUtils.throwOnFailure(o)
                } else if (state == 1 || state == 0) {
                    val read: Any?
                    if (state == 1) {
                        collector = first as FlowCollectorRef
                        ResultUtils.throwOnFailure(o)
                        read = o
                    } else {
                        ResultUtils.throwOnFailure(o)
                        collector = first as FlowCollectorRef
                        // The collector is written back before suspending, so a resume at label 1
                        // or 2 can read it from `first`.
                        first = collector
                        label = 1
                        read = Coroutines.withContext(store.storeScope.coroutineContext(), DataStoreStep(store, null, 2), this)
                        if (read === suspended) {
                            return suspended
                        }
                    }
                    // Outcomes of the read: data is emitted first. An uninitialized state raises
                    // an illegal state. A failed read rethrows its stored error. A final state
                    // ends the flow without subscribing. Any other state falls through and
                    // subscribes with no initial emission.
                    current = read as StoreState
                    if (current is StoreData) {
                        val value = current.value
                        first = collector
                        third = current
                        label = 2
                        if (collector.emit(value, this) === suspended) {
                            return suspended
                        }
                    } else {
                        if (current is UninitializedState) {
                            ErrorUtils.throwIllegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return null
                        }
                        if (current is ReadFailedState) {
                            throw current.error
                        }
                        if (current is FinalState) {
                            return unit
                        }
                    }
                } else {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Builds the chain over the state holder's `states`: a read step, then a transform
                // step, then a filter seeded with the state read above, then a completion step
                // bound to the store.
                val states = store.stateHolder.states as StateFlowRef
                val readStep = DataStoreStep(store, null, 0)
                val reads = FlowOperator(0, readStep, states)
                val transformStep = TransformStep(2, null, 0)
                val transformed = FlowOperator(4, reads, transformStep)
                val filterStep = DataFilterStep(current, null, 0)
                val filtered = FlowOperator(transformed, filterStep)
                val flow = FlowFromBlock(filtered, 0)
                val completionStep = CompletionStep(store, null)
                val completing = CompletionFlow(flow, completionStep)
                // Both fields are set to null before the last suspension, because nothing after it
                // reads them, so the instance stops referencing the collector and state while
                // collection runs.
                first = null
                third = null
                label = 3
                // A `FailedCollector` carries its own error. That error is thrown here instead of
                // collecting.
                if (collector is FailedCollector) {
                    throw collector.error
                }
                val collected = completing.collect(collector, this)
                if (collected !== suspended) {
                    return unit
                }
                return suspended
            }
            // Kind 6 performs an update. It builds an `UpdateMessage` from the transform, a new
            // acknowledgement deferred, the current state and the caller's coroutine context. It
            // offers the message to the write actor's queue without suspending, then awaits the
            // acknowledgement. The value the acknowledgement yields is the body's result, returned
            // at label 1.
            6 -> {
                val store = first as DataStoreCore
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        return o
                    }
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scope = third as CoroutineScopeHandle
                    val ack = CoroutineBridge.completableDeferred()
                    val currentState = store.stateHolder.current()
                    val message = UpdateMessage(second as Function2, ack, currentState, scope.coroutineContext())
                    val actor = store.writeActor
                    // Three send outcomes are handled. A closed queue rethrows its cause, or a
                    // `ClosedSendChannelException` if it was closed without one. Another failure
                    // ends in "Check failed.". A success continues below.
                    val sent = (actor.queue as MessageChannel).trySend(message)
                    if (sent is ClosedResult) {
                        val cause = sent.cause
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sent !is FailedResult) {
                        // `getAndIncrement` returns the count before incrementing, so only the
                        // sender that finds 0 launches the consumer coroutine. For example, three
                        // quick updates see 0, 1 and 2, and only the first one launches it.
                        if (((actor.pending as CounterBox).counter as AtomicInteger).getAndIncrement() == 0) {
                            Coroutines.launch(actor.scope as CoroutineScopeHandle, null, null, SuspendBlockLambda(actor, null, 25), 3)
                        }
                        label = 1
                        // `await` may return the suspended marker, which is passed straight back.
                        // The resumed value is then returned by the state-1 branch.
                        return ack.await(this)
                    }
                    ErrorUtils.throwIllegalState("Check failed.")
                }
                return null
            }
            // Kind 7 runs the block in `second` with the `InputScope` from `third` while the
            // controller's `activeState` is true. The flag is set back to false on normal
            // completion, on an exception thrown by the block, and on a failure delivered at
            // resume.
            7 -> {
                val activeState = (first as DragController).activeState as MutableStateRef
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure arriving on resume still clears the active flag before it
                    // propagates.
                    try {
                        ResultUtils.throwOnFailure(o)
                    } catch (e: Throwable) {
                        activeState.setValue(false)
                        throw e
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scope = third as InputScope
                    activeState.setValue(true)
                    try {
                        val block = second as Function2
                        label = 1
                        if (block.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        activeState.setValue(false)
                        throw e
                    }
                }
                activeState.setValue(false)
                return UnitValue.instance
            }
            // Kind 8 wraps a kind-7 body in a `MutateBlock`, together with the priority from
            // `first` and the controller's mutex and mutation scope. It then hands that block to
            // `ScopeRunner.runInScope` and waits for it.
            8 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val controller = third as DragController
                    val mutex = controller.mutex as PriorityMutex
                    val mutationScope = controller.mutationScope as MutationScope
                    val priority = first as MutatePriority
                    // This kind-7 instance has no completion and serves only as a function value.
                    // Each call to it makes a fresh copy through `create`, which stores the
                    // receiver as the `InputScope` in `third`.
                    val block = ContinuationJob(controller, second as Function2, null, 7)
                    label = 1
                    if (ScopeRunner.runInScope(MutateBlock(priority, mutex, block, mutationScope, null), this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            // Kind 9 loads the edit-alarm screen in three suspensions. It loads the stored alarm,
            // or builds a new active alarm at the current time with id "NEW_ALARM_ID", at label 1.
            // It loads the game list at label 2. At label 3 it collects alarm details computed on
            // the IO dispatcher into an `EditAlarmCollector`. Finally it shows the name and time,
            // and calls `onNewAlarm` when the requested id was "NEW_ALARM_ID".
            9 -> {
                val alarmId = second as String
                val unit = UnitValue.instance
                val presenter = first as EditAlarmPresenterImpl
                val sources = presenter.sources
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0 && state != 1 && state != 2 && state != 3) {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    ResultUtils.throwOnFailure(o)
                }
                try {
                    if (state == 3) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        val alarm: AlarmModel
                        val loadedGames: Any?
                        if (state == 2) {
                            alarm = third as AlarmModel
                            ResultUtils.throwOnFailure(o)
                            loadedGames = o
                        } else {
                            val loaded: Any?
                            if (state == 1) {
                                ResultUtils.throwOnFailure(o)
                                loaded = o
                            } else {
                                val single = presenter.alarmRepository.store.findById(alarmId)
                                label = 1
                                loaded = CoroutineBridge.awaitOrNull(single, this)
                                if (loaded === suspended) {
                                    return suspended
                                }
                            }
                            val model = loaded as AlarmModel?
                            if (model == null) {
                                var time: LocalDateTime? = LocalDateTime.now()
                                // For example, at 07:45 with no stored alarm, the builder gets
                                // hour 7, minutes 45 and active true.
                                val builder = AlarmModel.Companion.builder()
                                    .setId("NEW_ALARM_ID")
                                if (time == null) {
                                    time = LocalDateTime.now()
                                }
                                builder.setHour(time.hour)
                                builder.setMinutes(time.minute)
                                builder.setActive(true)
                                alarm = builder.build()
                            } else {
                                alarm = model
                            }
                            // The alarm is stored on the presenter before the view check, so it is
                            // kept even when the view is already gone. In that case the body stops
                            // before loading games.
                            presenter.alarm = alarm
                            if (!presenter.hasView()) {
                                return unit
                            }
                            val single = sources.alarmGamesRepository.loadAll().map(Mappers.toList)
                            third = alarm
                            label = 2
                            loadedGames = CoroutineBridge.await(single, this)
                            if (loadedGames === suspended) {
                                return suspended
                            }
                        }
                        val games = loadedGames as List<*>
                        // The view is checked again after every suspension, because it can detach
                        // while the body waits.
                        if (!presenter.hasView()) {
                            return unit
                        }
                        val context = (presenter.view as EditAlarmView).getContext()
                            ?: throw IllegalArgumentException("Required value was null.")
                        val gameCatalog = sources.gamesProvider.get()
                        val powerUpCatalog = sources.powerUpsProvider.get()
                        val storedValue = presenter.preferences.store.readValue()
                        // The details are built by a single task turned into a flow and moved to
                        // the IO dispatcher. Collection continues on the caller's context.
                        val flow = FlowOps.flowOn(
                            CoroutineBridge.asFlow(SingleTask.create(AlarmDetailsLoader(alarm, storedValue, context, gameCatalog, games, powerUpCatalog), 3)),
                            IoDispatchers.io
                        )
                        val collector = EditAlarmCollector(presenter, 0)
                        // `third` is cleared before the last suspension. The final step reads the
                        // alarm from the presenter, not from this field.
                        third = null
                        label = 3
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    if (presenter.hasView()) {
                        // If the presenter no longer holds an alarm at this point, the body ends
                        // without touching the view.
                        val savedAlarm = presenter.alarm ?: return unit
                        val name = savedAlarm.name
                        val fragment = presenter.view as EditAlarmFragment
                        fragment.nameView.tag = name
                        fragment.nameView.text = name
                        (presenter.view as EditAlarmFragment).showTime(savedAlarm.hour, savedAlarm.minutes)
                        // The check uses the requested id in `second`, not the id of the loaded
                        // model.
                        if (alarmId == "NEW_ALARM_ID") {
                            (presenter.view as EditAlarmFragment).onNewAlarm()
                        }
                    }
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    presenter.errorReporter.fail(e, null, "EditAlarmPresenterImpl.onLoad")
                    throw NullPointerException()
                }
            }
            // Kind 10 invokes the `CollectorBlock` in `first` with the scope from `third` and the
            // collector from `second`, and finishes when that call finishes.
            10 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scope = third as CoroutineScopeHandle
                    val block = first as CollectorBlock
                    val collector = second as FlowCollectorRef
                    label = 1
                    if (block.invoke(scope, collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            // Kind 11 follows kind 0 with a `HoverEvent`: it emits first and completes the
            // optional handle only afterwards.
            11 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val emitter = third as InteractionEmitter
                    val event = first as HoverEvent
                    label = 1
                    if (emitter.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                val handle = second as CompletionHandle?
                handle?.complete()
                return UnitValue.instance
            }
            12 -> return tryGame(o)
            13 -> return updateGamesList(o)
            // Kind 14 treats each element of the channel in `second` as a signal. For each one it
            // clears the pending flag and, when the global snapshot has modified state, advances
            // the global snapshot. The loop ends when `hasNext` reports false, after which the
            // channel is cancelled with a null cause.
            14 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val channel: Cancellable
                var cursor: ChannelCursor? = null
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    cursor = first as ChannelCursor
                    channel = third as Cancellable
                } else {
                    ResultUtils.throwOnFailure(o)
                    channel = second as MessageChannel
                }
                try {
                    var next: Any? = null
                    var ready = false
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        next = o
                        ready = true
                    }
                    // On resume the cursor saved in `first` is reused, so iteration continues
                    // where it stopped rather than starting over.
                    val iterator = cursor ?: ChannelCursor(second as MessageChannel)
                    while (true) {
                        if (!ready) {
                            // Channel and cursor are saved before each `hasNext` so the state-1
                            // branch can rebuild the loop.
                            third = channel
                            first = iterator
                            label = 1
                            next = iterator.hasNext(this)
                            if (next === suspended) {
                                return suspended
                            }
                        }
                        ready = false
                        if (!(next as Boolean)) {
                            break
                        }
                        // The element's value is not used. Only its arrival matters.
                        iterator.next()
                        val pending = SnapshotSignals.pending
                        var modified = false
                        pending.set(false)
                        // The lock is held only to test the modified set. The global advance runs
                        // after the lock is released.
                        synchronized(SnapshotRegistry.lock) {
                            val changes = SnapshotRegistry.globalSnapshot.modified
                            if (changes != null && changes.isNotEmpty()) {
                                modified = true
                            }
                        }
                        if (modified) {
                            SnapshotRegistry.advanceGlobal()
                        }
                    }
                } catch (failure: Throwable) {
                    // A cancellation is used as the channel's cause as it is. Any other failure is
                    // wrapped in a new `CancellationException` with the failure as its cause. The
                    // channel is cancelled, and then the original failure is rethrown.
                    var cause: CancellationException? = null
                    if (failure is CancellationException) {
                        cause = failure
                    }
                    if (cause == null) {
                        cause = CancellationException("Channel was consumed, consumer had failed")
                        cause.initCause(failure)
                    }
                    channel.cancel(cause)
                    throw failure
                }
                channel.cancel(null)
                return UnitValue.instance
            }
            // Kind 15 runs the `SuspendBlock` in `first` with the scope from `third`, and passes
            // its value to the `FutureCompleter` in `second`. Cancellation marks that setting was
            // attempted and cancels the future. Any other throwable goes to `setException`. In
            // every case the body itself ends with unit.
            15 -> {
                val completer = second as FutureCompleter
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0 && state != 1) {
                    ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // The scope is read only at label 0. On resume the block is not called again, so
                // the null scope is never used.
                var scope: CoroutineScopeHandle? = null
                if (state == 0) {
                    ResultUtils.throwOnFailure(o)
                    scope = third as CoroutineScopeHandle
                }
                try {
                    val value: Any?
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        value = o
                    } else {
                        val block = first as SuspendBlock
                        label = 1
                        value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    completer.set(value)
                } catch (e: CancellationException) {
                    // The completer's future, tag and cancellation future are cleared only when
                    // cancelling the delegate succeeds.
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                return UnitValue.instance
            }
            16 -> return onSwiped(o)
            // Kind 17 registers the source Uri from `first`, with the optional `InputEvent` from
            // `second`, through the measurement manager of the object in `third`.
            17 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val manager = (third as MeasurementFuturesImpl).measurementManager
                    val source = first as Uri
                    val event = second as InputEvent?
                    label = 1
                    if (manager.registerSource(source, event, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
            // These kinds run in the private methods below, each with its own capture layout.
            18 -> return observeFile(o)
            19 -> return collectFlow(o)
            20 -> return registerNetworkCallback(o)
            21 -> return onCheckboxClicked(o)
            22 -> return updatePowerUps(o)
            23 -> return invokeBlock(o)
            24 -> return invokeWithCallback(o)
            25 -> return setAndInvoke(o)
            26 -> return collectOnDispatcher(o)
            27 -> return resumeAndClose(o)
            else -> {
                // Kind 28, and any other unmatched kind, registers a `LayoutConsumer` for the
                // Context in `second` with a direct executor. It then waits until the producer
                // scope in `third` closes, and at that point runs a lambda bound to the tracker
                // and consumer.
                val tracker = first as WindowLayoutTracker
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    val scope = third as ProducerScopeRef
                    val consumer = LayoutConsumer(scope, 2)
                    (tracker.backend as LayoutBackend).register(second as Context, DirectExecutor(1), consumer)
                    val unregister = UnregisterLambda(9, tracker, consumer)
                    label = 1
                    if (ProducerSupport.awaitClose(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.instance
            }
        }
    }

    /**
     * Checks the game's permissions on the main scheduler. If they are not granted, it requests
     * them with code 104 and ends. If they are granted and the presenter holds an alarm game, it
     * starts `GameNavigator.tryGame` with the game id, the alarm id from `second` and that game's
     * tags. With no alarm game nothing is started. Other exceptions are reported under
     * "GameEditPresenterImpl.onTryGame".
     */
    private fun tryGame(o: Any?): Any? {
        val game = first as GameModel
        val presenter = third as GameEditPresenterImpl
        val state = label
        if (state != 0 && state != 1) {
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
        }
        try {
            val granted: Any?
            if (state == 1) {
                ResultUtils.throwOnFailure(o)
                granted = o
            } else {
                val activity = (presenter.view as GameEditView).getActivity()
                    ?: throw IllegalArgumentException("Required value was null.")
                val permissions = game.permissionsArray()
                // The permission check is subscribed on the main scheduler and awaited. The
                // Boolean it yields is read on resume.
                val single = SingleTask.fromCallable(PermissionCheck(5, permissions, activity)).subscribeOn(UiSchedulers.main())
                label = 1
                granted = CoroutineBridge.await(single, this)
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (granted === suspended) {
                    return suspended
                }
            }
            val allowed = granted as Boolean
            val unit = UnitValue.instance
            // The view is checked again after the await, because the screen may have closed while
            // permissions were being checked.
            if (!presenter.hasView()) {
                return unit
            }
            if (!allowed) {
                val activity = (presenter.view as GameEditView).getActivity()
                    ?: throw IllegalArgumentException("Required value was null.")
                val permissions = game.permissionsArray()
                PermissionRequests.request(activity, permissions, 104)
                return unit
            }
            val context = (presenter.view as GameEditView).getContext()
                ?: throw IllegalArgumentException("Required value was null.")
            val gameId = game.id
            val alarmId = second as String
            // The tags come from the presenter's current alarm game, read after the permission
            // await.
            val alarmGame = presenter.alarmGame.value as AlarmGameModel?
            if (alarmGame != null) {
                val tags = alarmGame.tags
                GameNavigator.tryGame(context as BaseActivity, gameId, alarmId, tags)
                return unit
            }
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.errorReporter.fail(e, null, "GameEditPresenterImpl.onTryGame")
            throw NullPointerException()
        }
    }

    /**
     * Loads the game items (label 1) and then an unlock flag (label 2). It builds a list of show
     * and hide changes from the catalog, the selected games, the items and the flag. It waits 400
     * ms (label 3) and then applies the changes to the view. Any other exception is reported under
     * "GamesListPresenterImpl.update".
     */
    private fun updateGamesList(o: Any?): Any? {
        val presenter = second as GamesListPresenterImpl
        val repository = presenter.gamesRepository
        val state = label
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (state != 0 && state != 1 && state != 2 && state != 3) {
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
        }
        try {
            val changes: ArrayList<*>
            // At label 3 the change list comes from `first`, where it was saved before the delay.
            if (state == 3) {
                changes = first as ArrayList<*>
                ResultUtils.throwOnFailure(o)
            } else {
                val items: List<*>
                val unlocked: Any?
                if (state == 2) {
                    items = third as List<*>
                    ResultUtils.throwOnFailure(o)
                    unlocked = o
                } else {
                    val loaded: Any?
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        loaded = o
                    } else {
                        val single = repository.loadItems().map(Mappers.toList)
                        label = 1
                        loaded = CoroutineBridge.await(single, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    items = loaded as List<*>
                    val flagSingle = repository.loadFlag()
                    // The items are kept in `third` only across the flag await. Once the changes
                    // exist, `third` is cleared and the changes move to `first`.
                    third = items
                    label = 2
                    val flag = CoroutineBridge.await(flagSingle, this)
                    if (flag === suspended) {
                        return suspended
                    }
                    unlocked = flag
                }
                val isUnlocked = unlocked as Boolean
                val catalog = presenter.sources.gamesProvider.get()
                val selected = presenter.selectedGames
                changes = GamesListBuilder.buildChanges(catalog, selected, items, isUnlocked)
                third = null
                first = changes
                label = 3
                if (StdHelpers.delay(400L, this) === suspended) {
                    return suspended
                }
            }
            // If the view detached during the delay, the changes are dropped.
            if (presenter.hasView()) {
                val size = changes.size
                var i = 0
                while (i < size) {
                    val entry = changes[i] as Change
                    i++
                    val type = entry.type
                    val item = entry.item
                    // Type 0 shows the item and type 1 hides it; any other type is skipped. For
                    // example, changes [show A, hide B, type 2 C] call `showItem(A)` and
                    // `hideItem(B)`, and leave C alone.
                    if ((type as Number).toInt() == 0) {
                        (presenter.view as GamesListView).showItem(item as ListItem)
                        continue
                    }
                    if ((entry.type as Number).toInt() == 1) {
                        (presenter.view as GamesListView).hideItem(item as ListItem)
                    }
                }
            }
            return UnitValue.instance
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.errorReporter.fail(e, null, "GamesListPresenterImpl.update")
            throw NullPointerException()
        }
    }

    /**
     * Swipes the alarm whose id is on the `SwipedAlarm` in `second` and stores any model returned
     * as the presenter's `pendingAlarm`. A null result leaves `pendingAlarm` unchanged. Other
     * exceptions are reported under "MainPresenterImpl.onSwiped".
     */
    private fun onSwiped(o: Any?): Any? {
        val presenter = first as MainPresenterImpl
        val state = label
        if (state != 0 && state != 1) {
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
        }
        try {
            val target: MainPresenterImpl
            val loaded: Any?
            if (state == 1) {
                target = third as MainPresenterImpl
                ResultUtils.throwOnFailure(o)
                loaded = o
            } else {
                val repository = presenter.alarmRepository
                val alarmId = (second as SwipedAlarm).id
                val single = repository.store.swipe(alarmId)
                // The presenter is saved in `third` so that the state-1 branch takes its target
                // from there.
                third = presenter
                label = 1
                loaded = CoroutineBridge.awaitOrNull(single, this)
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (loaded === suspended) {
                    return suspended
                }
                target = presenter
            }
            val model = loaded as AlarmModel?
            val unit = UnitValue.instance
            if (model == null) {
                return unit
            }
            target.pendingAlarm = model
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.errorReporter.fail(e, null, "MainPresenterImpl.onSwiped")
            throw NullPointerException()
        }
    }

    /**
     * Watches a file by adding a callback to the shared observer for the file's canonical parent
     * directory. It sends one unit value into the producer scope right away, then waits for the
     * scope to close. On close, a lambda over an `ObserverDisposer` holding the path and callback
     * is run.
     */
    private fun observeFile(o: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val state = label
        val scope: ProducerScopeRef
        val disposer: ObserverDisposer
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    ResultUtils.throwOnFailure(o)
                    return UnitValue.instance
                }
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            disposer = third as ObserverDisposer
            scope = first as ProducerScopeRef
            ResultUtils.throwOnFailure(o)
        } else {
            ResultUtils.throwOnFailure(o)
            scope = first as ProducerScopeRef
            val file = second as File
            val callback = FileEventCallback(7, file, scope)
            // `parentFile!!` throws `NullPointerException` for a file without a parent directory.
            // Canonicalizing the path gives each directory one map key, however it is spelled.
            val path = file.parentFile!!.canonicalFile.path
            // One observer per directory, shared by all listeners of files in it.
            synchronized(SharedFileObserver.lock) {
                // One observer per directory path, shared by every callback registered under that
                // path, created on first use.
                val observers = SharedFileObserver.observers
                var observer = observers[path] as SharedFileObserver?
                if (observer == null) {
                    observer = SharedFileObserver(path)
                    observers[path] = observer
                }
                observer.listeners.add(callback)
                // Only the first listener starts watching. Later listeners on the same directory
                // find size above 1 and join the running observer.
                if (observer.listeners.size == 1) {
                    observer.startWatching()
                }
            }
            disposer = ObserverDisposer(1, path, callback)
            first = scope
            third = disposer
            label = 1
            // The initial unit value means a collector receives one element before any file event
            // arrives.
            if (scope.channel.send(this, UnitValue.instance) === suspended) {
                return suspended
            }
        }
        val onClose = CapturingLambda(disposer, 10)
        // The fields are cleared before the final suspension. The close lambda already holds the
        // disposer it needs.
        first = null
        third = null
        label = 2
        if (ProducerSupport.awaitClose(scope, onClose, this) === suspended) {
            return suspended
        }
        return UnitValue.instance
    }

    /**
     * Builds a flow from reads of the `ObservableState` in `third` through a `StateReader`. It
     * collects that flow into a wrapped `StateCollector` with the scroll target from `first` and
     * the scroll value from `second`, and ends when collection ends.
     */
    private fun collectFlow(o: Any?): Any? {
        val observed = third as ObservableState
        val state = label
        val unit = UnitValue.instance
        if (state != 0) {
            if (state == 1) {
                ResultUtils.throwOnFailure(o)
                return unit
            }
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultUtils.throwOnFailure(o)
        val reader = StateReader(observed, 0)
        val source = SnapshotFlowSource(reader, null)
        val flow = FlowFromBlock(source)
        val collector = StateCollector(observed, first as ScrollTarget, second as ScrollValue)
        label = 1
        val collected = flow.collect(CollectorWrapper(collector, 7), this)
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (collected === suspended) {
            return suspended
        }
        return unit
    }

    /**
     * When the constraint in `first` has no network request, it closes the producer scope at once
     * without an error. Otherwise it launches a side job in the scope and registers a network
     * callback that holds that job and the scope. It then waits for the scope to close, and on
     * close a lambda bound to the tracker and callback is run.
     */
    private fun registerNetworkCallback(o: Any?): Any? {
        val tracker = second as NetworkConstraintTracker
        val state = label
        val unit = UnitValue.instance
        if (state != 0) {
            if (state == 1) {
                ResultUtils.throwOnFailure(o)
                return unit
            }
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultUtils.throwOnFailure(o)
        val scope = third as ProducerScopeRef
        val request: NetworkRequest? = (first as ConstraintSpec).networkRequest()
        if (request == null) {
            scope.close(null)
            return unit
        }
        // The job is launched before the callback is registered, so the callback is built with the
        // job.
        val job = Coroutines.launch(scope, null, null, SuspendBlockLambda(tracker, scope, null, 18), 3)
        val callback = ConstraintNetworkCallback(job, scope)
        WorkLogger.get().debug(NetworkTags.tag, "NetworkRequestConstraintController register callback")
        tracker.connectivityManager.registerNetworkCallback(request, callback)
        val unregister = PairLambda(9, tracker, callback)
        label = 1
        val closed = ProducerSupport.awaitClose(scope, unregister, this)
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (closed === suspended) {
            return suspended
        }
        return unit
    }

    /**
     * Checks the permissions of the item in `first`. When they are granted and the view is
     * attached, it adds the power-up from `second` to the selection and applies the item; when
     * they are denied, it requests the permissions with code 104. With a view attached the
     * presenter refreshes in both cases. Other exceptions are reported under
     * "PowerUpsPresenterImpl.onCheckboxClicked".
     */
    private fun onCheckboxClicked(o: Any?): Any? {
        val item = first as PowerUpItem
        val permissions: List<String> = item.permissions
        val presenter = third as PowerUpsPresenterImpl
        val state = label
        if (state != 0 && state != 1) {
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
        }
        try {
            val granted: Any?
            if (state == 1) {
                ResultUtils.throwOnFailure(o)
                granted = o
            } else {
                val activity = (presenter.view as PowerUpsView).getActivity()
                    ?: throw IllegalArgumentException("Required value was null.")
                val requested = permissions.toTypedArray()
                val single = SingleTask.fromCallable(PermissionCheck(5, requested, activity)).subscribeOn(UiSchedulers.main())
                label = 1
                granted = CoroutineBridge.await(single, this)
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (granted === suspended) {
                    return suspended
                }
            }
            val allowed = granted as Boolean
            if (presenter.hasView()) {
                // The selection changes only on a granted result, so a denied item stays
                // unselected while the permission request is shown.
                if (allowed) {
                    presenter.selectedPowerUps.add(second as AlarmPowerUpModel)
                    presenter.applyItem(item)
                } else {
                    val activity = (presenter.view as PowerUpsView).getActivity()
                        ?: throw IllegalArgumentException("Required value was null.")
                    val requested = permissions.toTypedArray()
                    PermissionRequests.request(activity, requested, 104)
                }
                presenter.refresh()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.errorReporter.fail(e, null, "PowerUpsPresenterImpl.onCheckboxClicked")
            throw NullPointerException()
        }
        return UnitValue.instance
    }

    /**
     * Follows the same three awaits as the games list: items, then the unlock flag, then a 400 ms
     * delay before applying the changes. Differences: it stops before building when no view is
     * attached; its builder also gets the activity and the checked states; and each shown power-up
     * records its checked flag. Other exceptions are reported under
     * "PowerUpsPresenterImpl.update".
     */
    private fun updatePowerUps(o: Any?): Any? {
        val presenter = second as PowerUpsPresenterImpl
        val repository = presenter.powerUpsRepository
        val state = label
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (state != 0 && state != 1 && state != 2 && state != 3) {
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
        }
        try {
            val changes: ArrayList<*>
            if (state == 3) {
                changes = first as ArrayList<*>
                ResultUtils.throwOnFailure(o)
            } else {
                val items: List<*>
                val unlocked: Any?
                if (state == 2) {
                    items = third as List<*>
                    ResultUtils.throwOnFailure(o)
                    unlocked = o
                } else {
                    val loaded: Any?
                    if (state == 1) {
                        ResultUtils.throwOnFailure(o)
                        loaded = o
                    } else {
                        val single = repository.loadItems().map(Mappers.toList)
                        label = 1
                        loaded = CoroutineBridge.await(single, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    items = loaded as List<*>
                    val flagSingle = repository.loadFlag()
                    third = items
                    label = 2
                    val flag = CoroutineBridge.await(flagSingle, this)
                    if (flag === suspended) {
                        return suspended
                    }
                    unlocked = flag
                }
                val isUnlocked = unlocked as Boolean
                // The context is needed to build the changes, so a detached view ends the body
                // before the builder runs.
                if (!presenter.hasView()) {
                    return UnitValue.instance
                }
                val context = (presenter.view as PowerUpsView).getContext()
                    ?: throw IllegalArgumentException("Required value was null.")
                val catalog = presenter.sources.powerUpsProvider.get()
                val selected = presenter.selectedPowerUps
                val checkedStates = presenter.checkedStates
                changes = PowerUpsListBuilder.buildChanges(context as BaseActivity, catalog, selected, items, isUnlocked, checkedStates)
                third = null
                first = changes
                label = 3
                if (StdHelpers.delay(400L, this) === suspended) {
                    return suspended
                }
            }
            if (presenter.hasView()) {
                val size = changes.size
                var i = 0
                while (i < size) {
                    val entry = changes[i] as Change
                    i++
                    val type = entry.type
                    val item = entry.item
                    if ((type as Number).toInt() == 0) {
                        val listItem = item as ListItem
                        (presenter.view as PowerUpsView).showItem(listItem)
                        if (listItem is PowerUpItem) {
                            // Records each shown item's checked flag by id in the same
                            // `checkedStates` that is passed to `buildChanges` on the next update.
                            presenter.checkedStates.states.put(listItem.id, listItem.checked)
                        }
                        continue
                    }
                    if ((entry.type as Number).toInt() == 1) {
                        (presenter.view as PowerUpsView).hideItem(item as ListItem)
                    }
                }
            }
            return UnitValue.instance
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.errorReporter.fail(e, null, "PowerUpsPresenterImpl.update")
            throw NullPointerException()
        }
    }

    /**
     * Calls the `SuspendTriFunction` in `first` with the scope from `third` and the argument from
     * `second`. It returns the suspended marker whatever the call returned, so the body finishes
     * only through a resume at label 1, which returns unit.
     */
    private fun invokeBlock(o: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state == 1) {
                ResultUtils.throwOnFailure(o)
                return UnitValue.instance
            }
            ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultUtils.throwOnFailure(o)
        val scope = third as CoroutineScopeHandle
        val block = first as SuspendTriFunction
        val argument = second as BlockArgument
        label = 1
        block.invoke(scope, argument, this)
        return CoroutineMarker.COROUTINE_SUSPENDED
    }

    /**
     * Passes the `SuspendHandler` in `first` a callback bound to the pointer scope from `third`
     * and the node from `second`, and ends when the handler finishes.
     */
    private fun invokeWithCallback(o: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(o)
        } else {
            ResultUtils.throwOnFailure(o)
            val pointerScope = third as PointerScope
            val handler = first as SuspendHandler
            val node = second as PointerInputNode
            val callback = BoundLambda(21, pointerScope, node)
            label = 1
            val invoked = handler.invoke(callback, this)
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (invoked === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    /**
     * Stores the `InputScope` from `third` on the node in `first` before running the block in
     * `second` on the node's pointer scope. The block and anything it calls can therefore read the
     * scope from the node.
     */
    private fun setAndInvoke(o: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(o)
        } else {
            ResultUtils.throwOnFailure(o)
            val inputScope = third as InputScope
            val node = first as PointerInputNode
            node.inputScope = inputScope
            val block = second as Function2
            val pointerScope = node.pointerScope
            label = 1
            val invoked = block.invoke(pointerScope, this)
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (invoked === suspended) {
                return suspended
            }
        }
        return UnitValue.instance
    }

    private fun collectOnDispatcher(o: Any?): Any? {
        val flow = second as FlowRef
        val context = first as CoroutineContextRef
        val state = label
        if (state == 0) {
            ResultUtils.throwOnFailure(o)
            val target = third as SendTarget
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            // With the empty context the flow is collected here directly, at label 1. Any other
            // context runs a kind-26 block under `withContext`, at label 2. Both resume states
            // only check for failure.
            if (context == EmptyContextRef.instance) {
                val collector = SendingCollector(target, 0)
                label = 1
                if (flow.collect(collector, this) === suspended) {
                    return suspended
                }
            } else {
                val block = SuspendBlockLambda(flow, target, null, 26)
                label = 2
                if (Coroutines.withContext(context, block, this) === suspended) {
                    return suspended
                }
            }
        } else {
            if (state != 1 && state != 2) {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultUtils.throwOnFailure(o)
        }
        return UnitValue.instance
    }

    /**
     * Registers the holder from `second` in the state registry under the shared key and the
     * holder's tag, then locks the holder's mutex. While holding it, it records the current state
     * value as `lastValue`, resumes any waiting continuation with that value and clears the
     * waiter.
     */
    private fun resumeAndClose(o: Any?): Any? {
        var holder = second as SharedStateHolder
        val state = label
        val mutex: MutexRef
        if (state != 0) {
            if (state != 1) {
                ErrorUtils.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            holder = first as SharedStateHolder
            mutex = third as MutexRef
            ResultUtils.throwOnFailure(o)
        } else {
            ResultUtils.throwOnFailure(o)
            ((StateRegistry.registry as LazyHolder).value as Registrar).register(holder, StateRegistry.key, holder.tag)
            mutex = holder.mutex
            // Holder and mutex are saved before locking, so the state-1 branch can continue once
            // the lock is granted.
            third = mutex
            first = holder
            label = 1
            val locked = mutex.lock(this)
            val suspended = CoroutineMarker.COROUTINE_SUSPENDED
            if (locked === suspended) {
                return suspended
            }
        }
        try {
            // `lastValue` and the resumed waiter get the same state value. The waiter is cleared
            // even when none was set, so each waiter is resumed at most once by this body.
            holder.lastValue = holder.state.value
            val waiter = holder.waiter
            if (waiter != null) {
                waiter.resumeWith(holder.state.value)
            }
            holder.waiter = null
        } finally {
            // The unlock is in `finally`, so an exception from `resumeWith` still releases the
            // mutex.
            mutex.unlock(null)
        }
        return UnitValue.instance
    }
}
