/*
 * Runs one of two setup-screen tasks, chosen by `mode`. One loads application data and, if
 * required, opens the main activity and closes the setup view. The other collects the presenter's
 * stored value stream. Failures in the load task are reported to the crash reporter rather than
 * thrown.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlin.coroutines.cancellation.CancellationException

import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl

class SetupLoadTask(private val presenter: SubscriptionPresenter, private val mode: Int) {
    /**
     * Mode 0 runs the load, and any other value collects.
     */
    suspend fun run(): Unit = when (mode) {
        0 -> load()
        else -> collect()
    }

    private suspend fun load() {
        try {
            // A load failure is reported but does not stop the main-screen check below.
            presenter.applicationInteractor.load()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (presenter.crashReporter as CrashReporter).report(
                e,
                null,
                "SetupPresenterImpl.onLoad",
            )
        }

        try {
            if (presenter.shouldOpenMain()) {
                val context: Context = (presenter.view as SetupView).context
                    ?: throw IllegalArgumentException("Required value was null.")
                val intent = Intent(
                    context,
                    MainActivityImpl::class.java
                )

                // Android requires this flag when starting an activity from a non-Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)

                (presenter.view as SetupView).close()
            }
        } catch (e: Exception) {
            (presenter.crashReporter as CrashReporter).report(
                e,
                null,
                "SetupPresenterImpl.onLoad",
            )
        }
    }

    /**
     * Suspends for as long as the stream emits, passing each error to the screen.
     */
    private suspend fun collect() {
        presenter.applicationInteractor.errors
            .collect { error -> presenter.showError(error) }
    }
}
