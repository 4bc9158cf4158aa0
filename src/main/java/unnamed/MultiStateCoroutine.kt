/*
 * Packs many unrelated suspend bodies into one resumable state machine, with variant choosing the
 * body and the two captured inputs held in firstArg and secondArg. A caller holds a template
 * instance; invoke asks create for a fresh copy with label 0 and starts it through invokeSuspend.
 * Each body sets label to its next step before a suspending call that receives this instance as
 * its continuation, returns the suspended marker when that call suspends, and on the next
 * invokeSuspend uses label to skip the work already done. Some bodies reuse firstArg to keep a
 * value across a suspension, because locals do not survive the return. The bodies cover
 * interaction events, alarm editing, shop and purchase screens, constraint tracking, channel
 * consumption, scrolling and animation.
 */
package unnamed

import android.net.Uri
import android.view.ViewGroup
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.services.PacFirebaseMessagingService
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suspend block shared by several call sites. [variant] selects the body that runs,
 * [label] holds the resume point of its state machine.
 */
class MultiStateCoroutine : SuspendBlock, BiCallable {

    /**
     * Resume point. 0 means the body has not started. Each body raises it right before a
     * suspending call, so the following invokeSuspend continues after that call instead of
     * repeating it. Any value a body does not expect ends in the illegal-state failure and a null
     * return.
     */
    @JvmField
    var label = 0

    /**
     * Chooses which body create and invokeSuspend run. It is fixed at construction and copied
     * unchanged into every instance that create builds. Numbers outside 0 to 28 all run the last
     * body, and create rebuilds them as 29.
     */
    @JvmField
    val variant: Int

    /**
     * First captured input, or the invoke value for the variants whose create copies value into
     * it. Some bodies overwrite it with a value they need after resuming: the offer in loadShop,
     * the handler in consumeChannel, the job in variant 15. They clear it to null once that value
     * is no longer needed.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Second captured input. It is never reassigned, and create passes it to every new instance.
     */
    @JvmField
    val secondArg: Any?

    constructor(block: BiCallable, box: ValueBox, completion: ContinuationRef?) : super(2, completion) {
        // Used only for variant 10. The box itself is stored, and its value is read when the body
        // starts, not here.
        this.variant = 10
        this.firstArg = block
        this.secondArg = box
    }

    constructor(arg: Any?, completion: ContinuationRef?, variant: Int) : super(2, completion) {
        // Leaves firstArg null. For most variants built this way, create then fills firstArg with
        // the invoke value.
        this.variant = variant
        this.secondArg = arg
    }

    constructor(first: Any?, second: Any?, completion: ContinuationRef?, variant: Int) : super(2, completion) {
        // Carries both captured inputs. create uses this form to clone templates whose inputs are
        // all known in advance.
        this.variant = variant
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Variant 20: picks one of three purchase sources by presenter.mode, runs it on the background
     * dispatcher and collects it into a PurchaseStateCollector tagged 1, 2 or 3. Modes 0 and 1
     * build a ProductQuery for the lazily read key with flags 1 and 0. Mode 2 uses the activity's
     * purchase updates. Any other mode returns Unit without collecting.
     */
    private fun collectPurchaseState(result: Any?): Any? {
        val activity = secondArg as HostActivity
        val presenter = firstArg as PurchasePresenter
        val keyLazy = presenter.keyLazy
        // Labels 1 to 3 mean the chosen collection has finished. All three resume the same way,
        // because nothing runs after collect.
        if (label != 0) {
            if (label != 1 && label != 2 && label != 3) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A failure delivered on resume is logged, and the method returns Unit instead of
            // throwing. Cancellation is rethrown so the coroutine still stops.
            try {
                ResultChecks.throwOnFailure(result)
                return UnitValue.INSTANCE
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogTree.log()
            }
        } else {
            // Checked outside the try, so a failure passed in on the first run propagates instead
            // of being logged.
            ResultChecks.throwOnFailure(result)
            try {
                val mode = presenter.mode
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                when (mode) {
                    0 -> {
                        val key = keyLazy.value as String
                        val updates = FlowBridge.asFlow(RxSource.create(ProductQuery(activity, key, 1), 3))
                        val flow = FlowOps.flowOn(ModeStateFlow(updates, presenter, 0), Dispatching.background)
                        val collector = PurchaseStateCollector(presenter, 1)
                        // Set before collect, so a suspension resumes at label 1 instead of
                        // restarting the query.
                        label = 1
                        // collect returns the suspended marker only when it suspends. Any other
                        // return means the flow has already completed.
                        if (flow.collect(collector, this) !== suspended) {
                            return UnitValue.INSTANCE
                        }
                    }
                    1 -> {
                        val key = keyLazy.value as String
                        val updates = FlowBridge.asFlow(RxSource.create(ProductQuery(activity, key, 0), 3))
                        val flow = FlowOps.flowOn(ModeStateFlow(updates, presenter, 1), Dispatching.background)
                        val collector = PurchaseStateCollector(presenter, 2)
                        label = 2
                        if (flow.collect(collector, this) !== suspended) {
                            return UnitValue.INSTANCE
                        }
                    }
                    2 -> {
                        val updates = FlowBridge.asFlow(ApplicationInteractor.purchaseUpdates(activity))
                        val flow = FlowOps.flowOn(ActivityStateFlow(updates, presenter, activity), Dispatching.background)
                        val collector = PurchaseStateCollector(presenter, 3)
                        label = 3
                        if (flow.collect(collector, this) !== suspended) {
                            return UnitValue.INSTANCE
                        }
                    }
                    else -> return UnitValue.INSTANCE
                }
                // Reached only when collect suspended in one of the three branches.
                return suspended
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogTree.log()
            }
        }
        // Shared exit after a logged failure, on the first run or on resume.
        return UnitValue.INSTANCE
    }

    /**
     * Variant 21: takes the first item list, fills the shop screen, then checks the invitation
     * limit. If the limit is reached, it hides the content, shows a message and waits 4000 ms
     * before hiding the loading state. Label 1 awaits the items, label 2 the limit check and label
     * 3 the delay. Each step after a suspension rechecks that the view is still attached, because
     * the screen can go away while waiting.
     */
    private fun loadShop(result: Any?): Any? {
        val presenter = secondArg as ShopPresenter
        val interactor = presenter.applicationInteractor
        val users = presenter.userInteractor
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // Only labels 0 to 3 are valid. create gives this variant no firstArg, so the body fills
        // that slot itself.
        if (label != 0 && label != 1 && label != 2 && label != 3) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // Only the first run checks result outside the try. Failures delivered on later resumes
        // fall into the catch below and are shown as a network error.
        if (label == 0) {
            ResultChecks.throwOnFailure(result)
        }
        lateinit var offer: OfferInfo
        // After the item fetch resumes, the offer is read back from firstArg, where it was stored
        // before suspending.
        if (label == 1) {
            offer = firstArg as OfferInfo
        }
        try {
            if (label != 3) {
                val limitReached: Any?
                if (label != 2) {
                    val items: Any?
                    if (label == 0) {
                        offer = presenter.offerLazy.value as OfferInfo
                        val flow = FlowBridge.asFlow(users.fetchItems())
                        // Stores the offer so the label 1 resume can restore it.
                        firstArg = offer
                        label = 1
                        // firstItem takes only the first emission of the item flow.
                        items = FlowOps.firstItem(flow, this)
                        if (items === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        items = result
                    }
                    val list = items as List<*>
                    // If the view was detached during the wait, the method ends without touching
                    // the screen.
                    if (!presenter.isViewAttached()) {
                        return unit
                    }
                    // A null context throws. The catch below turns that into a network error
                    // message and a report.
                    val context = (presenter.view as ShopFragment).getContext()
                        ?: throw IllegalArgumentException("Required value was null.")
                    val origin = presenter.origin
                    // Read from Firebase Remote Config at this moment. The flag is passed to
                    // buildPurchaseRows along with the origin, offer and items.
                    val hideBuyButton = (interactor.components.remoteConfigProvider.get() as FirebaseRemoteConfig)
                        .getBoolean("HIDE_BUY_BUTTON_TEST")
                    val rows = FlowBridge.buildPurchaseRows(context as HostActivity, origin, offer, list, hideBuyButton)
                    val size = rows.size
                    var i = 0
                    // Each row is a pair of kind and product item. Kind 0 goes to the primary
                    // list, kind 1 to the secondary list, and any other kind is dropped. For rows
                    // (0,a), (1,b), (2,c), a is added as primary, b as secondary, and c is
                    // skipped.
                    while (i < size) {
                        val row = rows[i] as PairValue
                        i++
                        val kind = row.first
                        val item = row.second
                        // kind 0 and kind 1 go to different sections of the screen
                        if ((kind as Number).toInt() == 0) {
                            (presenter.view as ShopFragment).addPrimaryItem(item as ProductItem)
                            continue
                        }
                        if ((row.first as Number).toInt() == 1) {
                            (presenter.view as ShopFragment).addSecondaryItem(item as ProductItem)
                        }
                    }
                    // featureActive only affects the buy-all text built next.
                    val featureActive = interactor.isFeatureActive()
                    val buyAllText = FlowBridge.buildBuyAllText(context as HostActivity, offer, featureActive)
                    // An empty text leaves the button's current text unchanged.
                    if (buyAllText.length > 0) {
                        (presenter.view as ShopFragment).buyAllButton.setText(buyAllText)
                    }
                    val limitCheck = users.checkInvitationLimit()
                    // The offer is not needed after this point, so the stored copy is cleared
                    // before suspending.
                    firstArg = null
                    label = 2
                    // awaitSingle suspends until the limit check yields its single value.
                    limitReached = FlowBridge.awaitSingle(limitCheck, this)
                    if (limitReached === suspended) {
                        return suspended
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    limitReached = result
                }
                // When the limit is not reached, the method returns here. So hideLoading below
                // runs only on the limit-reached path.
                if (!(limitReached as Boolean) || !presenter.isViewAttached()) {
                    return unit
                }
                (presenter.view as ShopFragment).hideContent()
                (presenter.view as ShopFragment).showMessage(R.string.notification_invitation_count_reached_title)
                val fragment = presenter.view as ShopFragment
                // The deferred action is posted to the root view, so it runs later on the UI
                // thread rather than inline. It is posted only when the fragment reports it is
                // ready.
                if (fragment.isReady()) {
                    val root = fragment.getView() as ViewGroup
                    root.post(DeferredAction(19, root, fragment))
                }
                firstArg = null
                label = 3
                // Keeps the limit message up for 4000 ms. Cancellation during this delay
                // propagates and skips hideLoading.
                if (SuspendOps.delay(4000L, this) === suspended) {
                    return suspended
                }
            } else {
                ResultChecks.throwOnFailure(result)
            }
            // Reached after the delay, on both the direct path and the label 3 resume.
            if (presenter.isViewAttached()) {
                (presenter.view as ShopFragment).hideLoading()
            }
            return unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure other than cancellation, from any step, is shown as a network error, the
            // loading state is hidden if the view is attached, and the exception is reported.
            if (presenter.isViewAttached()) {
                (presenter.view as ShopFragment).showMessage(R.string.toast_network_error)
                (presenter.view as ShopFragment).hideLoading()
            }
            (presenter.errorReporter as ErrorReporter).report(null, e)
            return unit
        }
    }

    /**
     * Variant 25: receives items from the worker's channel and passes each to the worker's handler
     * until the worker's atomic counter reaches zero. The counter must be positive on entry. With
     * a count of 3, it handles exactly three items, decrementing 3 to 2 to 1 to 0, then returns
     * Unit. Label 1 means waiting in receive, and label 2 means waiting in the handler.
     */
    private fun consumeChannel(result: Any?): Any? {
        val worker = secondArg as ChannelWorker
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultChecks.throwOnFailure(result)
            } else {
                // Resuming from receive: the handler stored in firstArg gets the received item.
                // The label moves to 2 first, so a handler suspension resumes at the decrement.
                val handler = firstArg as MultiStateCoroutine
                ResultChecks.throwOnFailure(result)
                firstArg = null
                label = 2
                if (handler.invoke(result, this) === suspended) {
                    return suspended
                }
            }
            // Each fully handled item decrements the counter once. Reaching 0 ends the body;
            // otherwise the loop receives again.
            if (((worker.counter as CounterHolder).count as AtomicInteger).decrementAndGet() == 0) {
                return UnitValue.INSTANCE
            }
        } else {
            ResultChecks.throwOnFailure(result)
            // A counter already at or below zero fails this check before anything is received.
            if (((worker.counter as CounterHolder).count as AtomicInteger).get() <= 0) {
                Failures.illegalState("Check failed.")
                return null
            }
        }
        // receive and handle items until the counter reaches zero
        while (true) {
            // Checked before every receive, so an inactive scope stops the loop with cancellation.
            JobChecks.ensureActive((worker.scope as ScopeHandle).scopeContext())
            val handler = worker.handler as MultiStateCoroutine
            val channel = worker.channel as ReceiveChannelRef
            // The handler is stored so the label 1 resume can invoke it.
            firstArg = handler
            label = 1
            val next = channel.receive(this)
            // A suspended receive or handler call leaves the loop and returns the marker. The next
            // resume enters at the matching label above.
            if (next === suspended) {
                break
            }
            firstArg = null
            label = 2
            if (handler.invoke(next, this) === suspended) {
                break
            }
            if (((worker.counter as CounterHolder).count as AtomicInteger).decrementAndGet() == 0) {
                return UnitValue.INSTANCE
            }
        }
        return suspended
    }

    /**
     * Variant 26: collects the flow in firstArg with a SendingCollector that wraps the send scope
     * in secondArg. Returns Unit once collection completes.
     */
    private fun forwardFlow(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val flow = firstArg as DataFlow
            val collector = SendingCollector(secondArg as SendScope, 1)
            label = 1
            val outcome = flow.collect(collector, this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Variant 27: animates the holder's value to 0 with the spec in secondArg. Resuming at label 1
     * only checks the result.
     */
    private fun resetAnimation(result: Any?): Any? {
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val animatable = (firstArg as AnimationHolder).animatable as AnimatedValue
            val spec = secondArg as AnimSpec
            label = 1
            val outcome = AnimatedValue.animateTo(animatable, 0.0f, spec, this)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }

    /**
     * Variant 28: calls request on the holder's support with the input and returns the request's
     * own result. That is either the direct return value or, after a suspension, the value
     * delivered on resume.
     */
    private fun performRequest(result: Any?): Any? {
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                return result
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        val support = (firstArg as RequestHolder).support
        val input = secondArg as RequestInput
        label = 1
        val outcome = support.request(input, this)
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        if (outcome === suspended) {
            return suspended
        }
        return outcome
    }

    /**
     * Builds a fresh instance for one run, with label at 0 and the given completion, so the
     * template can be invoked many times. Variants 3, 5, 7, 9, 11, 15, 16, 22, 23 and 29 take the
     * invoke value as firstArg. Variants 21 and 25 keep only secondArg and ignore the value. All
     * the rest copy both captured inputs.
     */
    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        when (variant) {
            0 -> return MultiStateCoroutine(firstArg, secondArg, completion, 0)
            1 -> return MultiStateCoroutine(firstArg, secondArg, completion, 1)
            2 -> return MultiStateCoroutine(firstArg, secondArg, completion, 2)
            3 -> {
                val block = MultiStateCoroutine(secondArg, completion, 3)
                block.firstArg = value
                return block
            }
            4 -> return MultiStateCoroutine(firstArg, secondArg, completion, 4)
            5 -> {
                val block = MultiStateCoroutine(secondArg, completion, 5)
                block.firstArg = value
                return block
            }
            6 -> return MultiStateCoroutine(firstArg, secondArg, completion, 6)
            7 -> {
                val block = MultiStateCoroutine(secondArg, completion, 7)
                block.firstArg = value
                return block
            }
            8 -> return MultiStateCoroutine(firstArg, secondArg, completion, 8)
            9 -> {
                val block = MultiStateCoroutine(secondArg, completion, 9)
                block.firstArg = value
                return block
            }
            // Variant 10 uses its own constructor, which sets the variant number itself.
            10 -> return MultiStateCoroutine(firstArg as BiCallable, secondArg as ValueBox, completion)
            11 -> {
                val block = MultiStateCoroutine(secondArg, completion, 11)
                block.firstArg = value
                return block
            }
            12 -> return MultiStateCoroutine(firstArg, secondArg, completion, 12)
            13 -> return MultiStateCoroutine(firstArg, secondArg, completion, 13)
            14 -> return MultiStateCoroutine(firstArg, secondArg, completion, 14)
            15 -> {
                val block = MultiStateCoroutine(secondArg, completion, 15)
                block.firstArg = value
                return block
            }
            16 -> {
                val block = MultiStateCoroutine(secondArg, completion, 16)
                block.firstArg = value
                return block
            }
            17 -> return MultiStateCoroutine(firstArg, secondArg, completion, 17)
            18 -> return MultiStateCoroutine(firstArg, secondArg, completion, 18)
            19 -> return MultiStateCoroutine(firstArg, secondArg, completion, 19)
            20 -> return MultiStateCoroutine(firstArg, secondArg, completion, 20)
            21 -> return MultiStateCoroutine(secondArg, completion, 21)
            22 -> {
                val block = MultiStateCoroutine(secondArg, completion, 22)
                block.firstArg = value
                return block
            }
            23 -> {
                val block = MultiStateCoroutine(secondArg, completion, 23)
                block.firstArg = value
                return block
            }
            24 -> return MultiStateCoroutine(firstArg, secondArg, completion, 24)
            25 -> return MultiStateCoroutine(secondArg, completion, 25)
            26 -> return MultiStateCoroutine(firstArg, secondArg, completion, 26)
            27 -> return MultiStateCoroutine(firstArg, secondArg, completion, 27)
            28 -> return MultiStateCoroutine(firstArg, secondArg, completion, 28)
            else -> {
                // Every unlisted variant number is rebuilt as 29, so the copy runs the same last
                // body.
                val block = MultiStateCoroutine(secondArg, completion, 29)
                block.firstArg = value
                return block
            }
        }
    }

    /**
     * Starts a run on a fresh copy, not on this instance, with Unit as the first result. Returns
     * either the body's result or the suspended marker.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as ContinuationRef) as MultiStateCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Entry point for the first run and for every resume. On the first run result is Unit; on a
     * resume it is the value or failure of the awaited call. Most bodies have two states: label 0
     * makes the single suspending call, and label 1 only checks the result it was resumed with.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            // Variants 0 and 1 dispatch an interaction start or end event and finish when dispatch
            // completes.
            0 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val dispatcher = firstArg as EventDispatcher
                    val event = secondArg as InteractionStart
                    label = 1
                    if (dispatcher.dispatch(event, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val dispatcher = firstArg as EventDispatcher
                    val event = secondArg as InteractionEnd
                    label = 1
                    if (dispatcher.dispatch(event, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            2 -> {
                // Variant 2 waits for the application to finish initializing, then hands the alarm
                // in secondArg to the alarm handler. Failures other than cancellation are
                // reported, and the body still returns Unit.
                val presenter = firstArg as AlarmPresenter
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0 && label != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    if (label == 0) {
                        val interactor = presenter.applicationInteractor
                        label = 1
                        if (interactor.awaitInitialization(this) === suspended) {
                            return suspended
                        }
                    } else {
                        // On resume, the failure check sits inside the try, so a failed
                        // initialization is reported rather than thrown.
                        ResultChecks.throwOnFailure(result)
                    }
                    presenter.alarmHandler.handle(secondArg as AlarmModel)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    (presenter.errorReporter as ErrorReporter).report(null, e)
                }
                return UnitValue.INSTANCE
            }
            // Variant 3 registers a listener on the watcher's tracker and sends the current
            // constraint state to the scope. It then waits for the scope to close and runs the
            // unregister action at that point.
            3 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as EmitterScope
                    val watcher = secondArg as ConstraintWatcher
                    val listener = ConstraintListener(watcher, scope)
                    val tracker = watcher.tracker
                    // Holding the tracker's lock makes the add, the first-listener setup and the
                    // state check a single step for any other code that takes the same lock.
                    synchronized(tracker.lock) {
                        // Nothing is sent when add reports that the listener was not newly added.
                        if (tracker.listeners.add(listener)) {
                            // the first listener starts tracking and reads the initial state
                            if (tracker.listeners.size == 1) {
                                tracker.currentState = tracker.readState()
                                WorkLog.get().debug(
                                    TrackerTag.value,
                                    tracker.javaClass.simpleName + ": initial state = " + tracker.currentState
                                )
                                tracker.startTracking()
                            }
                            // A constrained state sends ConstraintUnmet with the watcher's reason.
                            // Otherwise the satisfied singleton is sent.
                            val state: ConstraintResult = if (watcher.isConstrained(tracker.currentState)) {
                                ConstraintUnmet(watcher.reason())
                            } else {
                                ConstraintSatisfied.INSTANCE
                            }
                            scope.offer(state)
                        }
                    }
                    // Built after leaving the lock. Unregistering happens only when the scope
                    // closes, through awaitClose.
                    val unregister = UnregisterAction(3, secondArg as ConstraintWatcher, listener)
                    label = 1
                    if (ProducerSupport.awaitClose(scope, unregister, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 4 calls snapTo with the target and value, then ends with Unit.
            4 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val target = firstArg as AnimationTarget
                    val value = secondArg as TargetValue
                    label = 1
                    if (SuspendOps.snapTo(target, value, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 5 lets the producer in secondArg write into the emitter given at invoke
            // time.
            5 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val emitter = firstArg as Emitter
                    val producer = secondArg as FlowProducer
                    label = 1
                    if (producer.produceInto(emitter, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 6 collects the flow in firstArg into the captured collector.
            6 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val flow = firstArg as DataFlow
                    val collector = secondArg as StateCollector
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 7 runs the pending action and never throws a failure from it. Success gives
            // SendOutcome(Unit). Any Throwable from the call, or from a failed resume result,
            // gives SendOutcome(ClosedOutcome(e)).
            7 -> {
                val unit: Any = UnitValue.INSTANCE
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val outcome: Any = when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val action = secondArg as PendingAction
                        try {
                            label = 1
                            if (action.runAction(this, unit) === suspended) {
                                return suspended
                            }
                            unit
                        } catch (e: Throwable) {
                            // Catching Throwable also captures cancellation, so it too is returned
                            // as a closed outcome instead of being rethrown.
                            FailureBox(e)
                        }
                    }
                    1 -> try {
                        ResultChecks.throwOnFailure(result)
                        unit
                    } catch (e: Throwable) {
                        FailureBox(e)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var value: Any = unit
                // FailureBox marks a caught error. Its exception is unwrapped into the closed
                // outcome.
                if (outcome is FailureBox) {
                    val error = FailureOps.exceptionOf(outcome)
                    value = ClosedOutcome(error)
                }
                return SendOutcome(value)
            }
            // Variant 8 animates the offset back to 0, sets the visible state to false, then runs
            // the Runnable. The last two steps follow the animation on both the direct path and
            // the resumed path.
            8 -> {
                val unit = UnitValue.INSTANCE
                val controller = firstArg as DismissController
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val offset = controller.offset
                    label = 1
                    // Animating by minus the current position lands on 0. For example, from
                    // position 120 the call is animateBy(-120).
                    val outcome = offset.animateBy(0.0f - offset.position, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                (controller.visibleState.cell as StateCell).value = false
                (secondArg as Runnable).run()
                return unit
            }
            // Variant 9 runs the captured list of actions in the scope given at invoke time.
            9 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ActionScope
                    val actions = secondArg as List<*>
                    label = 1
                    if (ListActions.runAll(actions, scope, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 10 invokes the captured block with the box's current value. It returns
            // whatever the block returns, so unlike most variants its result is not Unit.
            10 -> {
                // Starts as the suspended marker and stays that way only when the block suspends.
                var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val block = firstArg as BiCallable
                    val value = (secondArg as ValueBox).value
                    label = 1
                    val invoked = block.invoke(value, this)
                    if (invoked !== outcome) {
                        outcome = invoked
                    }
                }
                return outcome
            }
            // Variant 11 runs the session runner in the scope given at invoke time.
            11 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as SessionScope
                    val runner = secondArg as SessionRunner
                    label = 1
                    if (SessionRunner.run(runner, scope, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 12 checks the permission in secondArg on the main scheduler. When the
            // permission is granted, it plays the alarm's sound as a preview; otherwise it asks
            // the fragment to request the permission with code 104. Every failure other than
            // cancellation is reported with the same tag, and the body returns Unit.
            12 -> {
                val permission = secondArg as String
                val unit = UnitValue.INSTANCE
                val presenter = firstArg as EditAlarmPresenterImpl
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                var granted: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                        // The check's answer arrives here on resume. It is handled by the shared
                        // block below, the same as a direct answer.
                        granted = result
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        (presenter.errorReporter as ErrorReporter)
                            .reportWithTag(e, null, "EditAlarmPresenterImpl.onChangeExternalSound")
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val activity = (presenter.view as EditAlarmView).getActivity()
                            ?: throw IllegalArgumentException("Required value was null.")
                        val permissions = arrayOf(permission)
                        // The permission check is wrapped as a source subscribed on the main
                        // scheduler, then awaited as a single value.
                        val check = RxSource.fromCallable(PermissionCheck(5, permissions, activity))
                            .subscribeOn(UiScheduler.main())
                        label = 1
                        granted = FlowBridge.awaitSingle(check, this)
                        if (granted === suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        (presenter.errorReporter as ErrorReporter)
                            .reportWithTag(e, null, "EditAlarmPresenterImpl.onChangeExternalSound")
                    }
                }
                try {
                    val isGranted = granted as Boolean
                    // If the view was detached during the wait, the body ends without playing the
                    // sound or requesting the permission.
                    if (!presenter.isViewAttached()) {
                        return unit
                    }
                    if (isGranted) {
                        // With no alarm loaded there is nothing to preview.
                        val alarm = presenter.alarm ?: return unit
                        val context = (presenter.view as EditAlarmView).getContext()
                            ?: throw IllegalArgumentException("Required value was null.")
                        // The sound is looked up with the key from the settings store, then played
                        // through SoundPreview.
                        val alarmSound = alarm.getAlarmSound(presenter.settings.store.alarmSoundKey())
                        SoundPreview.play(context, alarmSound)
                        return unit
                    }
                    val fragment = presenter.view
                    fragment.requestPermissions(arrayOf(permission), 104)
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    (presenter.errorReporter as ErrorReporter)
                        .reportWithTag(e, null, "EditAlarmPresenterImpl.onChangeExternalSound")
                    return unit
                }
            }
            // Variant 13 loads all alarms, then runs AlarmLoadTask on the background dispatcher
            // and collects it into EditAlarmCollector. The task gets the alarm, the sound key, the
            // context, both current offers and the loaded list. Afterwards the body writes the
            // presenter's alarm name and time into the fragment. Label 1 awaits the alarm list,
            // and label 2 awaits the collection.
            13 -> {
                val unit = UnitValue.INSTANCE
                val presenter = firstArg as EditAlarmPresenterImpl
                val dependencies = presenter.dependencies
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0 && label != 1 && label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    if (label != 2) {
                        val alarms: Any?
                        if (label == 0) {
                            // The loaded result is mapped by listMapper before awaitSingle takes
                            // its single value.
                            val source = dependencies.alarmRepository.loadAll().map(ResultMappers.listMapper)
                            label = 1
                            alarms = FlowBridge.awaitSingle(source, this)
                            if (alarms === suspended) {
                                return suspended
                            }
                        } else {
                            ResultChecks.throwOnFailure(result)
                            alarms = result
                        }
                        val list = alarms as List<*>
                        // Checked after the list arrives, because the view may have gone during
                        // the wait.
                        if (!presenter.isViewAttached()) {
                            return unit
                        }
                        val context = (presenter.view as EditAlarmView).getContext()
                            ?: throw IllegalArgumentException("Required value was null.")
                        val alarm = secondArg as AlarmModel
                        // Both offers are read once here and passed into the load task.
                        val primaryOffer = dependencies.primaryOfferSource.current()
                        val secondaryOffer = dependencies.secondaryOfferSource.current()
                        val soundKey = presenter.settings.store.alarmSoundKey()
                        val flow = FlowOps.flowOn(
                            FlowBridge.asFlow(
                                RxSource.create(AlarmLoadTask(alarm, soundKey, context, primaryOffer, list, secondaryOffer), 3)
                            ),
                            Dispatching.background
                        )
                        val collector = EditAlarmCollector(presenter, 1)
                        label = 2
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                    // presenter.alarm is read only after the collection has finished.
                    if (presenter.isViewAttached()) {
                        val alarm = presenter.alarm ?: return unit
                        val view = presenter.view as EditAlarmView
                        val name = alarm.name
                        val fragment = view as EditAlarmFragment
                        // The name goes into both the tag and the text of the name view.
                        fragment.nameView.setTag(name)
                        fragment.nameView.setText(name)
                        val timeView = presenter.view as EditAlarmView
                        val hour = alarm.hour
                        val minutes = alarm.minutes
                        (timeView as EditAlarmFragment).setTime(hour, minutes)
                        return unit
                    }
                    return unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    (presenter.errorReporter as ErrorReporter).reportWithTag(e, null, "EditAlarmPresenterImpl.update")
                    return unit
                }
            }
            // Variant 14 passes the Uri to the holder's handler and finishes when handling
            // completes.
            14 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val handler = (firstArg as UriHandlerHolder).handler
                    val uri = secondArg as Uri
                    label = 1
                    if (handler.handleUri(uri, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 15 waits for the next pointer event from the source while a helper job,
            // launched in the scope given at invoke time, runs alongside. The job is cancelled on
            // every exit: when the wait fails, when the cast to PointerSnapshot fails, and when
            // the event arrives.
            15 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val job: JobHandle
                var event: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the job is read back from firstArg, where it replaced the scope
                    // before suspending.
                    job = firstArg as JobHandle
                    try {
                        ResultChecks.throwOnFailure(result)
                        event = result
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // the helper job runs only while this block waits for the next event
                    job = Launcher.launch(firstArg as ScopeHandle, null, null, EmptyBlock(2, null), 3)
                    try {
                        val source = secondArg as EventSource
                        // The scope is not needed after launching, so its slot now holds the job
                        // for the resume path.
                        firstArg = job
                        label = 1
                        event = source.awaitNext(this)
                        if (event === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        job.cancel(null)
                        throw e
                    }
                }
                // An event that is not a PointerSnapshot throws from the cast after the job has
                // been cancelled.
                val snapshot = try {
                    event as PointerSnapshot
                } catch (e: Throwable) {
                    job.cancel(null)
                    throw e
                }
                job.cancel(null)
                // The received snapshot is the body's result.
                return snapshot
            }
            // Variant 16 loops over fling events. It receives a pointer snapshot (label 1),
            // processes it with the drag thresholds converted to pixels (label 2), and repeats
            // while the scope in firstArg stays active. It clears tracker.activeJob when the scope
            // becomes inactive, and also when anything is thrown before rethrowing.
            16 -> {
                val tracker = secondArg as FlingTracker
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0 && label != 1 && label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                }
                val scope = firstArg as ScopeHandle
                try {
                    var next: Any?
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        next = result
                    } else {
                        // Resuming from processEvent lands here. The body checks the result, then
                        // continues to the activity check and the next receive.
                        if (label == 2) {
                            ResultChecks.throwOnFailure(result)
                        }
                        // Checked before each receive. An inactive scope ends the body normally,
                        // with activeJob cleared.
                        if (!JobChecks.isActive(scope.scopeContext())) {
                            tracker.activeJob = null
                            return UnitValue.INSTANCE
                        }
                        val events = tracker.events as ReceiveChannelRef
                        firstArg = scope
                        label = 1
                        next = events.receive(this)
                        if (next === suspended) {
                            return suspended
                        }
                    }
                    // handle events while the scope stays active
                    while (true) {
                        val snapshot = next as PointerSnapshot
                        // Both thresholds are converted with the tracker's density on every pass
                        // through the loop.
                        val minimum = (tracker.density as DensityScale).toPx(DragThresholds.minimum)
                        val maximum = (tracker.density as DensityScale).toPx(DragThresholds.maximum)
                        val scroller = tracker.scrollState as ScrollController
                        // Storing the scope again keeps it available after processEvent resumes.
                        firstArg = scope
                        label = 2
                        if (FlingTracker.processEvent(tracker, scroller, snapshot, minimum, maximum, this) === suspended) {
                            return suspended
                        }
                        if (!JobChecks.isActive(scope.scopeContext())) {
                            tracker.activeJob = null
                            return UnitValue.INSTANCE
                        }
                        val events = tracker.events as ReceiveChannelRef
                        firstArg = scope
                        label = 1
                        next = events.receive(this)
                        if (next === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Any Throwable, cancellation included, clears activeJob before propagating.
                    tracker.activeJob = null
                    throw e
                }
            }
            // Variant 17 runs the captured block inside scroll with UserInput priority.
            17 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scroller = firstArg as ScrollController
                    val priority = InputPriority.UserInput
                    val block = secondArg as BiCallable
                    label = 1
                    if (scroller.scroll(priority, block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 18 waits timeoutMillis, then logs and offers ConstraintUnmet(7) to the scope
            // in secondArg. If the coroutine is cancelled during the wait, neither step runs.
            18 -> {
                val timeout = (firstArg as NetworkConstraintWatcher).timeoutMillis
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    label = 1
                    if (SuspendOps.delay(timeout, this) === suspended) {
                        return suspended
                    }
                }
                WorkLog.get().debug(
                    NetworkLogTag.value,
                    "NetworkRequestConstraintController didn't receive neither  onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after "
                        + timeout + " ms"
                )
                (secondArg as EmitterScope).offer(ConstraintUnmet(7))
                return UnitValue.INSTANCE
            }
            // Variant 19 waits for application initialization, then passes the token in secondArg
            // to updatePushToken. A failed initialization throws before the token is sent.
            19 -> {
                val service = firstArg as PacFirebaseMessagingService
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val interactor = service.applicationInteractor
                    label = 1
                    if (interactor.awaitInitialization(this) === suspended) {
                        return suspended
                    }
                }
                service.userInteractor.updatePushToken(secondArg as String)
                return UnitValue.INSTANCE
            }
            // Variants 20 and 21 have multi-step bodies, kept in their own methods above.
            20 -> return collectPurchaseState(result)
            21 -> return loadShop(result)
            // Variant 22 collects the owner's state flow with a StateObserverBlock. After
            // collectWith is called, outcome is still the suspended marker, so the first run
            // always returns it. A later resume at label 1 returns Unit.
            22 -> {
                var outcome: Any? = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = UnitValue.INSTANCE
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = firstArg as ScopeHandle
                    val owner = secondArg as RecomposeOwner
                    val stateFlow = owner.flowHolder.stateFlow
                    val block = StateObserverBlock(4, owner, scope)
                    label = 1
                    SharedStateFlow.collectWith(stateFlow, block, this)
                }
                return outcome
            }
            // Variant 23 subscribes to the Rx source with three handlers built on the scope. It
            // then waits for the scope to close and runs the action built around the subscription.
            23 -> {
                val scope = firstArg as EmitterScope
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val source = secondArg as RxSource
                    val forwarding = ForwardingConsumer(scope, 4)
                    val subscription = source.subscribe(
                        ConsumerAdapter(forwarding, 23),
                        ConsumerAdapter(scope, 24),
                        CompletionAction(scope)
                    )
                    val dispose = DisposeAction(subscription, 5)
                    // The scope is not read after suspending, so its slot is cleared first.
                    firstArg = null
                    label = 1
                    if (ProducerSupport.awaitClose(scope, dispose, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variant 24 flings the node's scroll state by the event's velocity. Both axes are
            // negated when the event is reversed.
            24 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val event = firstArg as VelocityEvent
                    val sign: Float = if (event.reversed) -1.0f else 1.0f
                    val scroller = (secondArg as ScrollNode).scrollState
                    // the velocity packs two floats into the high and low 32 bits
                    val packed = event.packedVelocity
                    // The high half holds x and the low half holds y. Each is decoded, multiplied
                    // by the sign and packed back. For example, with x 3.0, y -2.0 and reversed
                    // set, the fling gets x -3.0 and y 2.0.
                    val x = Float.fromBits((packed shr 32).toInt()) * sign
                    val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                    val high = x.toRawBits().toLong()
                    // The low half is masked because a negative float has its sign bit set. Its
                    // Int bits are then negative, and toLong would fill the upper 32 bits with
                    // ones, overwriting x.
                    val velocity = (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
                    label = 1
                    if (scroller.flingBy(velocity, false, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Variants 25 to 28 delegate to their own methods.
            25 -> return consumeChannel(result)
            26 -> return forwardFlow(result)
            27 -> return resetAnimation(result)
            28 -> return performRequest(result)
            else -> {
                // The last body, used by variant 29 and every unlisted number, emits the invoke
                // value stored in firstArg to the emitter in secondArg.
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val value = firstArg
                    val emitter = secondArg as Emitter
                    label = 1
                    if (emitter.emit(value, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
