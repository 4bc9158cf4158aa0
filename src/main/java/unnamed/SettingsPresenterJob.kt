/*
 * Carries out the settings screen's suspending actions for a SettingsPresenter, reading state
 * through its sessionHolder and reporting failures through its crashReporter. Each method that
 * touches the view checks isViewAttached first and then casts the view to SettingsFragment. Every try
 * block rethrows cancellation so the enclosing coroutine can stop, while other exceptions are
 * logged instead of propagated.
 */
package unnamed

import android.content.Intent
import com.cyvalor.puzzlealarmclock.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class SettingsPresenterJob(private val presenter: SettingsPresenter) {
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    suspend fun observe() {
        try {
            // Only whether user data is present matters, and each emission restarts the settings
            // subscription below.
            val sourceUserData = presenter.sessionHolder.userDataSource.map { it != null }
            val settings = presenter.sessionHolder.user
            // Debounce forwards a settings value only after 500 ms pass without a newer one, so
            // rapid changes reach showSettings once.
            sourceUserData.flatMapLatest { settings }.debounce(500L).collect {
                presenter.showSettings()
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow cancellation.
            throw e
        } catch (e: Exception) {
            presenter.crashReporter.report(e, null, "SettingsPresenterImpl.observe")
        }
    }
    suspend fun openLoginIfAnonymous() {
        // There is no try block here, so a failure in requireCurrentUser reaches the caller.
        val user = presenter.sessionHolder.requireCurrentUser()
        if (user.isAnonymous && presenter.isViewAttached()) {
            val view = presenter.view as SettingsFragment
            // Throws if the fragment is no longer hosted by an activity.
            val activity = requireNotNull(view.activity)
            activity.startActivity(Intent().setClassName(activity, "com.cyvalor.puzzlealarmclock.features.login.LoginActivityImpl"))
        }
    }
    suspend fun silenceAfter() {
        try {
            val currentMinutes = presenter.sessionHolder.repository.getSilenceAlarmAfter()
            if (presenter.isViewAttached()) {
                val view = presenter.view as SettingsFragment
                // The chosen value goes straight to the fragment callback, and nothing is stored
                // here.
                DialogHelper.showMinutesPicker(view.requireContext(), R.string.label_settings_option_silence_title, 60, 0, R.string.common_never, currentMinutes
                ) { newValue ->
                    view.onSilenceAfterSelected(newValue)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.crashReporter.report(e, null, "SettingsPresenterImpl.silenceAfter")
        }
    }
    suspend fun snoozeDuration() {
        try {
            val currentMinutes = presenter.sessionHolder.repository.getSnoozeTime()
            if (presenter.isViewAttached()) {
                val view = presenter.view as SettingsFragment
                DialogHelper.showMinutesPicker(view.requireContext(), R.string.label_settings_option_snooze_title, 30, 1, -1, currentMinutes
                ) { newValue ->
                    view.onSnoozeDurationSelected(newValue)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.crashReporter.report(e, null, "SettingsPresenterImpl.snoozeDuration")
        }
    }
    suspend fun resetAndInitialize() {
        try {
            // The anonymous user is reset before the start-up work loads the new user's record,
            // and a failure in either step is only logged, not reported as a crash.
            presenter.sessionHolder.resetAnonymousUser()
            presenter.manager.load()
            Timber.i("Settings reset")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
