/*
 * Holds one resumable coroutine body that serves an alarm loader, an awake-check service and a tag
 * editor, choosing its branch from a fixed mode. The same few fields are reused in each branch to
 * remember the resume point and any values needed after a resume. The loader branch keeps
 * collecting an alarm flow again after each failure. The service branch stops the service for its
 * start id whenever it finishes. The tag branch returns a Boolean instead of ke3.a.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService
import java.util.concurrent.CancellationException

/**
 * Shared coroutine body for three tasks, chosen by [mode]:
 * 0 loads the alarms of an [AlarmLoader] (resume point in [startId], retries in [retryCount]),
 * 1 checks the awake state for [CheckIfAwakeService] (resume point in [retryCount], start id in [startId]),
 * 2 checks whether a tag with the given title and type exists (resume point in [retryCount], type in [startId]).
 */
class AwakeCheckContinuation : z43, sy0<t40, t30<ke3>, Any?> {

    var retryCount: Int = 0
    val mode: Int
    var owner: Any? = null
    val payload: Any?
    var startId: Int = 0

    constructor(owner: Any?, payload: String, startId: Int, completion: t30<ke3>?, mode: Int) : super(2, completion) {
        this.mode = mode
        this.owner = owner
        this.payload = payload
        this.startId = startId
    }

    /**
     * This constructor leaves owner null and startId 0, so mode 0 always begins at its first step.
     */
    constructor(loader: AlarmLoader, completion: t30<ke3>?) : super(2, completion) {
        this.mode = 0
        this.payload = loader
    }

    /**
     * The value argument is ignored. Mode 0 needs only the loader, while modes 1 and 2 copy owner,
     * payload and startId, which hold the service or editor, the string and the start id or tag
     * type.
     */
    override fun create(value: Any?, completion: t30<*>): t30<ke3> {
        return when (mode) {
            0 -> AwakeCheckContinuation(payload as AlarmLoader, completion as t30<ke3>)
            1 -> AwakeCheckContinuation(owner, payload as String, startId, completion as t30<ke3>, 1)
            else -> AwakeCheckContinuation(owner, payload as String, startId, completion as t30<ke3>, 2)
        }
    }

    override fun invoke(p1: t40, p2: t30<ke3>): Any? {
        return (create(p1, p2) as AwakeCheckContinuation).invokeSuspend(ke3.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (mode) {
            0 -> {
                val loader = payload as AlarmLoader
                val interactor = loader.alarmInteractor
                // In this mode startId is the resume point: 0 for a first run, 1 after getAlarms,
                // 2 after a flow collection and 3 after the wait between retries.
                val resumeAt = startId
                val done = ke3.a
                val suspended = u40.COROUTINE_SUSPENDED
                var value = result
                var attempt: Int
                var error: Exception? = null
                when (resumeAt) {
                    0, 1 -> {
                        k60.R(value)
                        if (resumeAt == 0) {
                            // owner holds the loader only while getAlarms may suspend, and it is
                            // cleared before each later suspension.
                            owner = loader
                            startId = 1
                            value = interactor.repository.getAlarms(this)
                            if (value == suspended) {
                                return suspended
                            }
                        }
                        // On a first run that did not suspend, value is the list returned by
                        // getAlarms; after a resume at 1 it is the awaited result.
                        loader.alarmCount = (value as List<*>).size
                        iq2.e(*arrayOf<Any?>(loader.alarmCount))
                        // An empty list calls alarmsLoaded.J(done) right away, and the flow is
                        // still collected below.
                        if (loader.alarmCount == 0) {
                            loader.alarmsLoaded.J(done)
                        }
                        attempt = 0
                    }
                    2 -> {
                        // This path resumes after a collection. If k60.R(value) throws an ordinary
                        // exception, it is kept as error and the loop below retries; otherwise the
                        // body ends.
                        attempt = retryCount
                        try {
                            k60.R(value)
                            return done
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            error = e
                        }
                    }
                    3 -> {
                        attempt = retryCount
                        k60.R(value)
                    }
                    else -> {
                        LogTags.log("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Collects the alarm flow; after each failure it reports, waits longer and tries again.
                while (true) {
                    val failure = error
                    if (failure != null) {
                        // attempt grows by one with each failure, so the value passed to ea1.s
                        // grows linearly: 5000 after the first failure, 10000 after the second and
                        // 15000 after the third.
                        attempt++
                        (loader.crashReporter as CrashReporterImpl).logError(null, failure)
                        owner = null
                        // retryCount and startId are saved before each suspending call, so a
                        // resume at 3 or 2 restores the failure count and continues at the
                        // matching step.
                        retryCount = attempt
                        startId = 3
                        if (ea1.s(attempt * 5000L, this) == suspended) {
                            return suspended
                        }
                    }
                    try {
                        val flow = b80(AlarmUpdatesBlock(interactor, null))
                        val collector = AlarmLoaderCollector(loader, 0)
                        owner = null
                        retryCount = attempt
                        startId = 2
                        if (flow.a(collector, this) == suspended) {
                            return suspended
                        }
                        // A collection that finishes without suspending ends the body. An
                        // exception from building or collecting the flow becomes error for the
                        // next pass instead.
                        return done
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                }
            }

            1 -> {
                val startId = this.startId
                val service = owner as CheckIfAwakeService
                val resumeAt = retryCount
                var value = result
                if (resumeAt == 0) {
                    k60.R(value)
                } else if (resumeAt != 1) {
                    LogTags.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    if (resumeAt == 0) {
                        val interactor = service.alarmInteractor
                        val alarmId = payload as String
                        retryCount = 1
                        value = interactor.repository.getAlarmByTag(alarmId, this)
                        if (value == u40.COROUTINE_SUSPENDED) {
                            return value
                        }
                    } else {
                        k60.R(value)
                    }

                    // A null model, or a model with no state, gives a null type, so handleAwake
                    // runs only for a model whose state type is CHECK_IF_AWAKE.
                    val model = value as AlarmModel?
                    val alarmState = model?.getAlarmState()
                    val alarmStateType = alarmState?.getAlarmStateType()

                    if (alarmStateType == AlarmStateType.CHECK_IF_AWAKE) {
                        service.alarmInteractor.handleAwake(model)
                    }
                } catch (e: CancellationException) {
                    // stopSelf(startId) is called on every way out except a suspension, so the
                    // service is stopped when the check finishes, fails or is cancelled.
                    service.stopSelf(startId)
                    throw e
                } catch (e: Exception) {
                    // An ordinary exception is reported and swallowed, and then the normal
                    // stopSelf below runs. The service is stopped here and the error rethrown only
                    // if the report itself throws.
                    try {
                        (service.crashReporter as CrashReporterImpl).report(e, null, "CheckIfAwakeService.onHandleIntent")
                    } catch (t: Throwable) {
                        service.stopSelf(startId)
                        throw t
                    }
                } catch (t: Throwable) {
                    service.stopSelf(startId)
                    throw t
                }
                service.stopSelf(startId)
                return ke3.a
            }

            else -> {
                val resumeAt = retryCount
                var value = result
                if (resumeAt == 0) {
                    k60.R(value)
                    val tagRepository = (owner as TagEditor).tagRepository
                    retryCount = 1
                    value = tagRepository.getTags(this)
                    if (value == u40.COROUTINE_SUSPENDED) {
                        return value
                    }
                } else if (resumeAt == 1) {
                    k60.R(value)
                } else {
                    LogTags.log("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // In this mode startId holds the wanted tag type. For example, payload "Work" with
                // startId 1 returns true only if some tag has the title "Work" and type 1, and an
                // empty tag list returns false.
                val tags = value as Iterable<*>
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
