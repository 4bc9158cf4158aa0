/*
 * Runs many small suspend bodies through one continuation class: kind picks the body, data holds
 * the object that body works on, and label records where a suspended body must resume. invoke
 * builds a fresh instance through create, which copies kind and casts data to the type that body
 * expects, then starts it with invokeSuspend(Unit). On label 0 a body sets label to 1 (2 for kind
 * 23) before calling a suspending function with this task as continuation, and returns
 * COROUTINE_SUSPENDED if that call suspended. A resumed body enters with label 1, rethrows any
 * failure carried in result and finishes; any other label logs an illegal-state message and
 * returns null.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.services.PacFirebaseMessagingService
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Message logged whenever invokeSuspend meets a label for which the selected body has no resume
 * point.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * Several suspend lambda bodies sharing one class; [kind] selects the body and
 * [label] holds the resume point of the running body.
 */
class SuspendLambdaTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Object the selected body reads; its type depends on kind, and create casts it, so a mismatch
     * throws ClassCastException when a copy is made. Kind 15 writes the scope back here before
     * each suspension.
     */
    var data: Any?
    var label: Int
    /**
     * Chooses the body in both create and invokeSuspend; values 0 to 23 have their own branch, and
     * any other value falls to the BackgroundTask body, whose copies are made with kind 24.
     */
    val kind: Int

    /**
     * General constructor for every kind except 11 and 15; the body starts at label 0.
     */
    constructor(data: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.data = data
        label = 0
        this.kind = kind
    }
    /**
     * Kind 11 constructor: the label argument is the counter the body assigns, and create passes
     * the current label on so each copy keeps the same counter.
     */
    constructor(session: GameSession, label: Int, completion: Continuation<Any?>?) : super(2, completion) {
        data = session
        this.label = label
        kind = 11
    }
    /**
     * Kind 15 constructor: data starts null and is filled by create with the value argument.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        data = null
        label = 0
        kind = 15
    }

    /**
     * Builds the instance that invoke runs, carrying data and kind over with the new completion.
     * Only kind 15 uses value; every other kind ignores it and reuses its own data, so the
     * receiver passed to invoke is dropped for those kinds.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = when (kind) {
        0 -> SuspendLambdaTask(data as AnalyticsLogger, completion, 0)
        1 -> SuspendLambdaTask(data as RecyclerRefresher, completion, 1)
        2 -> SuspendLambdaTask(data as DifficultyGame, completion, 2)
        3 -> SuspendLambdaTask(data as GameDataSyncer, completion, 3)
        4 -> SuspendLambdaTask(data as SessionWatcher, completion, 4)
        5 -> SuspendLambdaTask(data as FlowProducer, completion, 5)
        6 -> SuspendLambdaTask(data as ClockTicker, completion, 6)
        7 -> SuspendLambdaTask(data as GameEditPresenter, completion, 7)
        8 -> SuspendLambdaTask(data as UserSyncer, completion, 8)
        9 -> SuspendLambdaTask(data as ScreenLoader, completion, 9)
        10 -> SuspendLambdaTask(data as TaskDispatcher, completion, 10)
        11 -> SuspendLambdaTask(data as GameSession, label, completion)
        12 -> SuspendLambdaTask(data as BaseStore, completion, 12)
        13 -> SuspendLambdaTask(data as ValueProvider, completion, 13)
        14 -> SuspendLambdaTask(data as ReminderScheduler, completion, 14)
        15 -> {
            val task = SuspendLambdaTask(2, completion)
            // The value passed to create becomes data, which the kind 15 body later casts to
            // CoroutineScope.
            task.data = value
            task
        }
        16 -> SuspendLambdaTask(data as SourceHolder, completion, 16)
        17 -> SuspendLambdaTask(data as PacFirebaseMessagingService, completion, 17)
        18 -> SuspendLambdaTask(data as ScreenWatcher, completion, 18)
        19 -> SuspendLambdaTask(data as UserPresenter, completion, 19)
        20 -> SuspendLambdaTask(data as AlarmStateHolder, completion, 20)
        21 -> SuspendLambdaTask(data as SyncScheduler, completion, 21)
        22 -> SuspendLambdaTask(data as InitHolder, completion, 22)
        23 -> SuspendLambdaTask(data as PointerHandlerHost, completion, 23)
        else -> SuspendLambdaTask(data as BackgroundTask, completion, 24)
    }

    /**
     * p2 must be a Continuation or the cast throws. Each call runs a new instance, so label and
     * data of this instance are never advanced by invoke itself.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val instance = create(p1, p2 as Continuation<Any?>) as SuspendLambdaTask
        // For kind 18 the value of invokeSuspend is dropped and COROUTINE_SUSPENDED is always
        // returned; a fresh kind 18 instance returns COROUTINE_SUSPENDED from its label 0 branch
        // anyway.
        val isTailCall = kind == 18
        if (isTailCall) {
            instance.invokeSuspend(Unit)
            return COROUTINE_SUSPENDED
        }
        return instance.invokeSuspend(Unit)
    }

    /**
     * Entered first with Unit from invoke and then with the outcome of each suspended call;
     * ResultChecker.throwOnFailure rethrows a delivered failure before the body goes on.
     */
    override fun invokeSuspend(result: Any?): Any? = when (kind) {
        // Reads the started-alarm count and stores it as a user property; any error other than
        // cancellation goes to the reporter and the body still ends with Unit.
        0 -> {
            val presenter = this.data as AnalyticsLogger
            // The label is checked twice: here to reject unknown labels outside the try, then
            // inside the try to choose first run or resume, so a failure rethrown on resume is
            // caught and reported too.
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                val countResult: Any?
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                    countResult = result
                } else {
                    label = 1
                    // label is set before the call so a resumed run takes the label 1 path; if the
                    // call returns at once, its value is used directly.
                    countResult = (presenter.tips as UserRepoImpl).getStartedAlarmCount2(this)
                    if (countResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Example: a count of 7 is stored as the string "7"; a non-numeric result throws
                // ClassCastException and is reported.
                val count = (countResult as Number).toInt()
                val value = count.toString()
                presenter.analytics.get().setUserProperty("user_alarm_started", value)
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                (presenter.reporter as ErrorReporter).report(null, error)
            }
            Unit
        }
        // Waits 500 ms, then requests a layout only when the container exists and has no children;
        // a null container skips the request.
        1 -> {
            val refresher = this.data as RecyclerRefresher
            when (label) {
                0 -> {
                    ResultChecker.throwOnFailure(result)
                    label = 1
                    if (CoroutineUtils.delay(500L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                1 -> ResultChecker.throwOnFailure(result)
                else -> {
                    Logger.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
            }
            // The container is read again inside the check, so if it turned null between the reads
            // the safe call skips requestLayout.
            refresher.container?.let { container ->
                if (container.childCount == 0) {
                    refresher.container?.requestLayout()
                }
            }
            Unit
        }
        // Waits before the game starts: 2000 ms for easy or medium, 3000 ms for hard. Any other
        // difficulty logs an error and returns null without waiting or changing label.
        2 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val game = this.data as DifficultyGame
                val startDelay = when (val difficulty = game.difficulty) {
                    "easy", "medium" -> 2000L
                    "hard" -> 3000L
                    else -> {
                        Logger.error("no such difficulty:$difficulty")
                        return null
                    }
                }
                label = 1
                // Returns Unit when the delay finished without suspending, so both paths end the
                // body.
                if (CoroutineUtils.delay(startDelay, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Collects the syncer's database source into a DatabaseCallback that shares three new
        // RefHolder objects; the body reports COROUTINE_SUSPENDED after starting collection
        // whatever collect returns, and ends only when resumed at label 1.
        3 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val holder = RefHolder()
                val flow = RefHolder()
                val guard = RefHolder()
                val presenter = this.data as GameDataSyncer
                val source = presenter.holder.source
                val collector = DatabaseCallback(holder, flow, guard, presenter, 1)
                label = 1
                DatabaseSource.collect(source, collector, this)
                COROUTINE_SUSPENDED
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Asks whether the session is valid, then shows or hides the presenter view; if the
        // watcher is no longer alive when the answer arrives, it returns Unit without touching the
        // view.
        4 -> {
            val watcher = this.data as SessionWatcher
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                val sessionResult: Any?
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                    sessionResult = result
                } else {
                    label = 1
                    sessionResult = watcher.session.isValid(this)
                    if (sessionResult === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val isActive = sessionResult as Boolean
                // The liveness check follows the suspension point, so it sees the watcher's state
                // at the moment the answer arrives.
                if (!watcher.isAlive()) {
                    return Unit
                }
                val presenter = watcher.presenter
                if (isActive) {
                    (presenter as PresenterView).show()
                } else {
                    (presenter as PresenterView).hide()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                (watcher.reporter as ErrorReporter).report(null, error)
            }
            Unit
        }
        // Emits FlowSignals.DEFAULT once through the producer and completes when the emit does.
        5 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val loader = this.data as FlowProducer
                label = 1
                if (loader.emit(FlowSignals.DEFAULT, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Runs one ClockHelper tick for the ticker with a null second argument and completes when
        // it returns.
        6 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val ticker = this.data as ClockTicker
                label = 1
                if (ClockHelper.tick(ticker, null, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Combines three flows (current user, mapped repository data and the edit source), passes
        // them through FlowUtils.debounce with a 200 ms window and collects them into an
        // AlarmWorkDispatcher; errors are reported with their own tag.
        7 -> {
            val presenter = this.data as GameEditPresenter
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                    Unit
                } else {
                    // UserFlow, DataMapper and AlarmWorkDispatcher each take a number alongside
                    // their source; the values passed here differ from those in the other bodies.
                    val currentUser = UserFlow(presenter.lazy, 3)
                    val params = DataMapper(presenter.repository.dataSource(), 0)
                    val editSource = presenter.flows.holder.source as DatabaseSource
                    val data = UserFlow(editSource, 4)
                    val combined = FlowUtils.combine(currentUser, params, data)
                    val debounced = FlowUtils.debounce(combined, 200L)
                    val dispatcher = AlarmWorkDispatcher(presenter, 4)
                    label = 1
                    if (debounced.collect(dispatcher, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                (presenter.reporter as ErrorReporter).reportWithTag(error, null, "GameEditPresenterImpl.onLoad")
                throw NullPointerException()
            }
        }
        // Same shape as kind 7 but with one source: the repository data source, debounced with a
        // 500 ms window and collected into an AlarmWorkDispatcher built with 5.
        8 -> {
            val syncer = this.data as UserSyncer
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                    Unit
                } else {
                    val source = syncer.repository.dataSource()
                    val debounced = FlowUtils.debounce(source, 500L)
                    val dispatcher = AlarmWorkDispatcher(syncer, 5)
                    label = 1
                    if (debounced.collect(dispatcher, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                (syncer.reporter as ErrorReporter).reportWithTag(error, null, "GamesListPresenterImpl.observer")
                throw NullPointerException()
            }
        }
        // Delegates to the loader's load and completes with Unit once it returns.
        9 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val loader = this.data as ScreenLoader
                label = 1
                if (loader.load(this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Animates the secondary state toward 0 with the spring spec from GameModelMapper and a
        // ValueCallback, completing when PermissionChecker.animate returns.
        10 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val scheduler = this.data as TaskDispatcher
                val mutableValue = scheduler.secondary as FlowState
                val spec = GameModelMapper.createSpring(0f, 400f, 0.5f, 1)
                label = 1
                if (PermissionChecker.animate(mutableValue, 0f, spec, ValueCallback(5), this) === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    Unit
                }
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Never suspends: it sets the session position to (counter, 0) and cancels any pending
        // job. Example: with counter 3 and position (3, 0) the selection is kept; with (2, 0) or
        // (3, 1) it is cleared and its result set to null first.
        11 -> {
            ResultChecker.throwOnFailure(result)
            val handler = this.data as GameSession
            val counter = label
            val group = handler.position
            val alsoWasted = group.first.intValue() != counter || group.second.intValue() != 0
            if (alsoWasted) {
                handler.selection.clear()
                handler.selection.result = null
            }
            // Assigned only after the comparison, which needs the old position.
            group.assign(counter, 0)
            group.rest = null
            // A null pendingJob is skipped.
            handler.pendingJob?.cancel()
            Unit
        }
        // Loads all stored strings and decodes each with the store's source, returning the decoded
        // list as the body's result; an empty store yields an empty list.
        12 -> {
            val store = this.data as BaseStore
            val rawItems: Any?
            when (label) {
                0 -> {
                    ResultChecker.throwOnFailure(result)
                    store.javaClass.toString()
                    LogTags.tree.log()
                    label = 1
                    rawItems = store.loadAll(this)
                    if (rawItems === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // On resume, result carries the collection that loadAll delivered.
                1 -> {
                    ResultChecker.throwOnFailure(result)
                    rawItems = result
                }
                else -> {
                    Logger.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
            }
            (rawItems as Iterable<String>).map { json -> JsonDecoder.decode(store.source(), json) }
        }
        // Returns whatever checker.await returns: COROUTINE_SUSPENDED passes straight up and a
        // direct value becomes the body's result; on resume, result is returned as is.
        13 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val valueProvider = this.data as ValueProvider
                label = 1
                valueProvider.checker.await(this)
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                result
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Runs ReminderScheduler.schedule once for the scheduler.
        14 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val scheduler = this.data as ReminderScheduler
                label = 1
                if (ReminderScheduler.schedule(scheduler, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Loops while the scope's context is active, dispatching a new LambdaDispatcher each pass.
        // When a dispatch suspends, the body returns and is re-entered at label 1, passes the
        // result check and retests the loop condition. It ends with Unit only once the scope is no
        // longer active.
        15 -> {
            val scope: CoroutineScope
            when (label) {
                0 -> {
                    ResultChecker.throwOnFailure(result)
                    scope = this.data as CoroutineScope
                }
                1 -> {
                    scope = this.data as CoroutineScope
                    ResultChecker.throwOnFailure(result)
                }
                else -> {
                    Logger.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
            }
            // Repeats while the scope is active, waiting on the frame clock of this coroutine's context each time
            while (ContextChecks.isActive(scope.coroutineContext)) {
                val dispatch = LambdaDispatcher(14)
                // data is written back before suspending so the label 1 branch can recover the
                // scope on resume.
                this.data = scope
                label = 1
                if (KotlinIntrinsics.frameClock(context).dispatch(dispatch, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            Unit
        }
        // Runs a FlowBlock over the holder's source inside CoroutineScopes.coroutineScope and
        // returns its result, or COROUTINE_SUSPENDED if it suspended.
        16 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val store = this.data as SourceHolder
                val block = FlowBlock(store.source as Source, null, 0)
                label = 1
                CoroutineScopes.coroutineScope(block, this)
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                result
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Syncs the application first and updates the user repository only afterwards, whether
        // sync finished at once or after a resume; a failed sync rethrows and skips the update.
        17 -> {
            val service = this.data as PacFirebaseMessagingService
            when (label) {
                0 -> {
                    ResultChecker.throwOnFailure(result)
                    label = 1
                    if (service.applicationInteractor.sync(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                1 -> ResultChecker.throwOnFailure(result)
                else -> {
                    Logger.illegalState(RESUME_BEFORE_INVOKE)
                    return null
                }
            }
            (service.userInteractor.repository as UserRepoImpl).update()
            Unit
        }
        // Starts observing with a ScreenObserver and always reports suspension; a successful
        // resume throws KotlinNothingValueException, so this body has no normal completion.
        18 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val watcher = this.data as ScreenWatcher
                val observer = ScreenObserver(watcher, 0)
                label = 1
                watcher.lazy.observe(observer, this)
                COROUTINE_SUSPENDED
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                throw KotlinNothingValueException()
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Same shape as kind 8, using the presenter's source and an AlarmWorkDispatcher built with
        // 6.
        19 -> {
            val presenter = this.data as UserPresenter
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                    Unit
                } else {
                    val dbSource = presenter.source.dataSource()
                    val debounced = FlowUtils.debounce(dbSource, 500L)
                    val dispatcher = AlarmWorkDispatcher(presenter, 6)
                    label = 1
                    if (debounced.collect(dispatcher, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                (presenter.reporter as ErrorReporter).reportWithTag(error, null, "PowerUpsPresenterImpl.observe")
                throw NullPointerException()
            }
        }
        // Returns loadState's value directly or COROUTINE_SUSPENDED; a resumed run returns the
        // delivered state.
        20 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val holder = this.data as AlarmStateHolder
                label = 1
                holder.loadState(this)
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                result
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Runs SyncScheduler.sync once for the scheduler.
        21 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val syncer = this.data as SyncScheduler
                label = 1
                if (SyncScheduler.sync(syncer, this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        // Runs the initializer once; any error other than cancellation, including one delivered on
        // resume, only triggers a warning log and the body still returns Unit.
        22 -> {
            if (label == 0) {
                ResultChecker.throwOnFailure(result)
            } else if (label != 1) {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                return null
            }
            try {
                if (label == 1) {
                    ResultChecker.throwOnFailure(result)
                } else {
                    // data is read only on the first run, since the resume path does not need it.
                    val holder = this.data as InitHolder
                    label = 1
                    if (holder.initializer.initialize(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (error: Exception) {
                LogTags.tree.warn()
            }
            Unit
        }
        // Starts the handler as a suspending block with this task as its completion, after setting
        // label 2; labels 1 and 2 both resume into the same check-and-finish branch.
        23 -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val owner = this.data as PointerHandlerHost
                val handler = owner.handler
                label = 2
                // The handler is a suspending extension on the pointer scope, started here with this task as completion
                val handled = (suspend { with(handler) { owner.invoke() } }).startCoroutineUninterceptedOrReturn(this)
                if (handled === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1, 2 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
        else -> when (label) {
            0 -> {
                ResultChecker.throwOnFailure(result)
                val taskProvider = this.data as BackgroundTask
                label = 1
                if (taskProvider.execute(this) === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }
            1 -> {
                ResultChecker.throwOnFailure(result)
                Unit
            }
            else -> {
                Logger.illegalState(RESUME_BEFORE_INVOKE)
                null
            }
        }
    }
}
