/*
 * Runs a settings update as a resumable coroutine body. It reads a refresh flag from the
 * presenter's session, then two integer settings from the repository, then the current user, and
 * passes all four to SettingsChanges.buildChanges to add or update items on the presenter's view.
 * The label field records which read the body is waiting on, so a resume continues from that step
 * with the awaited result instead of calling again.
 */
package unnamed

import java.util.Optional
import java.util.concurrent.CancellationException

class SettingsUpdateContinuation(
    val presenter: SettingsPresenter,
    completion: t30<ke3>?
) : z43(2, completion), sy0<t40, t30<ke3>, Any?> {

    /**
     * These are fields rather than locals so the values survive a suspension, because each resume
     * runs invokeSuspend again from the top.
     */
    var enabled: Boolean = false
    var attempt: Int = 0
    var limit: Int = 0
    var label: Int = 0

    override fun create(value: Any?, completion: t30<*>): t30<ke3> {
        return SettingsUpdateContinuation(presenter, completion as t30<ke3>)
    }

    override fun invoke(p1: t40, p2: t30<ke3>): Any? {
        return (create(p1, p2) as SettingsUpdateContinuation).invokeSuspend(ke3.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val session = presenter.session
        val resumeAt = label
        val suspended = u40.COROUTINE_SUSPENDED
        var value = result
        // Label 0 is a first start and labels 1 to 4 are resumes; any other label is logged and
        // the body ends with null.
        if (resumeAt == 0) {
            k60.R(value)
        } else if (resumeAt !in 1..4) {
            LogTags.log("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            if (resumeAt != 0) {
                k60.R(value)
            }
            // Each step below runs only when the coroutine resumes at or before it.
            if (resumeAt == 0) {
                label = 1
                value = session.shouldRefreshUser(this)
                if (value == suspended) {
                    return suspended
                }
            }
            if (resumeAt <= 1) {
                // When resuming at label 1, value is the awaited result; on a first run that did
                // not suspend, it is the return value of the call just above.
                enabled = value as Boolean
                label = 2
                value = (session.repository as SettingsRepositoryImpl).getSilenceAlarmAfter2(this)
                if (value == suspended) {
                    return suspended
                }
            }
            if (resumeAt <= 2) {
                attempt = (value as Number).toInt()
                label = 3
                value = (session.repository as SettingsRepositoryImpl).getSnoozeTime2(this)
                if (value == suspended) {
                    return suspended
                }
            }
            if (resumeAt <= 3) {
                limit = (value as Number).toInt()
                label = 4
                value = session.getCurrentUser()
            }
            val optional = value as Optional<*>

            if (presenter.isEnabledFeature()) {
                val list = SettingsChanges.buildChanges(presenter.items(), enabled, attempt, limit, optional)
                for (pair in list) {
                    val view = presenter.view as GameView
                    // Pairs tagged 0 are added and pairs tagged 1 are updated, and any other tag
                    // is skipped. For example, a pair of (1, item) calls updateItem(item).
                    if ((pair.a as Number).toInt() == 0) {
                        view.addItem(pair.b as PresenterView)
                    } else if ((pair.a as Number).toInt() == 1) {
                        view.updateItem(pair.b as PresenterView)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the report branch below cannot swallow it. Any other
            // exception is reported with its tag, and the body still returns ke3.a.
            throw e
        } catch (e: Exception) {
            (presenter.crashReporter as CrashReporterImpl).report(e, null, "SettingsPresenterImpl.update")
        }
        return ke3.a
    }
}
