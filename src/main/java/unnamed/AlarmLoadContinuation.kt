package unnamed

import android.content.Context
import android.os.Bundle
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The alarm screen's start, once its alarm is loaded: it rings with the pre-game scene, or, asked
 * for the games (skipStopConditions), goes straight to them.
 */
internal class AlarmLoadContinuation(
    val presenter: AlarmRingFragment,
    val skipStopConditions: Boolean,
    val id: String,
    val query: Bundle,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val model: AlarmModel = presenter.alarmState.await()

            // Launched separately so handing on the model does not hold up the ringing and start
            // checks below.
            scope.launch {
                presenter.analyticsTracker.logAlarmStarted(model)
            }
            // With no view attached the model is still handed on, but the alarm is neither started
            // nor stopped.
            if (!presenter.isViewAttached()) {
                return
            }
            val context: Context = requireNotNull((presenter.view as AlarmView).context)
            // If the phone is in a call, the alarm is stopped and the screen closed instead of
            // starting another run.
            if (ApplicationInteractor.isInCall(context)) {
                AlarmRingFragment.stopAlarmAndClose(presenter)
                return
            }
            // This branch goes to the games of an alarm that has some, without ringing, and
            // dismisses one that has none.
            if (skipStopConditions) {
                if (!presenter.hasPendingGames(model)) {
                    presenter.dismiss()
                } else {
                    // The previous job is cancelled first so only one silence timer is active.
                    presenter.alarmJob?.cancel(null)
                    presenter.alarmJob = presenter.scope.launch {
                        presenter.setupSilenceAfter()
                    }

                    Timber.d("Alarm %s: games", id)
                    presenter.showNextGame()
                }
            } else {
                presenter.alarmJob?.cancel(null)
                presenter.alarmJob = presenter.scope.launch {
                    presenter.setupSilenceAfter()
                }
                Timber.d("Alarm %s rings", id)
                presenter.ringtonePlayer.startPlayback()
                presenter.showPreGameUi()
            }
        } catch (exception: CancellationException) {
            // Cancellation is passed on, every other failure goes to the crash reporter
            throw exception
        } catch (exception: Exception) {
            presenter.crashReporter.report(exception, null, "AlarmPresenterImpl.onLoad")
        }
    }
}
