package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the application's start-up work (ApplicationInteractor.load) each time the process starts
 * for a user who is already set up; for a new user the setup screen runs it. The main screen waits
 * for that work to finish before it shows the alarms.
 */
class AppStartInitializer(
    private val sessionHolder: SessionHolder,
    private val applicationInteractor: ApplicationInteractor,
    private val crashReporter: CrashReporter,
    private val scope: CoroutineScope,
) : Initializer {
    override fun getPriority(): Priority = Priority.APP_START

    override fun initialize() {
        if (sessionHolder.currentUser.isPresent) {
            scope.launch {
                // As on the setup screen, a failed start-up is reported, not thrown.
                try {
                    applicationInteractor.load()
                } catch (e: Exception) {
                    crashReporter.report(e, null, "AppStartInitializer.initialize")
                }
            }
        }
    }
}
