/*
 * Loads the alarm by the holder's id, sets its active flag to `active` and saves a rebuilt copy.
 * Turning it on attaches a fresh REGULAR state scheduled at `AlarmTimes.nextTriggerFor(alarm)`;
 * turning it off clears the state to null. The only collaborators are `presenter.alarmInteractor`
 * for reading and saving, and `presenter.crashReporter` for failures.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import java.util.concurrent.CancellationException

class AlarmStateChangedCoroutine(
    private val presenter: AlarmSetupPresenter,
    private val alarmHolder: TipItem,
    private val active: Boolean,
) {
    suspend operator fun invoke() {
        try {
            // Nothing is saved when no alarm has this id.
            val alarm = presenter.alarmInteractor.repository.getAlarm(alarmHolder.id) as AlarmModel?
                ?: return
            presenter.alarmInteractor.saveAlarm(
                alarm.toBuilder()
                    .setActive(active)
                    .setAlarmState(
                        if (active) AlarmStateModel.Builder()
                            .setAlarmStateType(AlarmStateType.REGULAR)
                            .setScheduledTime(AlarmTimes.nextTriggerFor(alarm))
                            .build() else null
                    )
                    .build()
            )
        } catch (e: CancellationException) {
            // Rethrown ahead of the generic catch, so that stopping the calling coroutine is not
            // swallowed and reported as a crash.
            throw e
        } catch (e: Exception) {
            presenter.crashReporter.report(e, null, "MainPresenterImpl.onAlarmStateChanged")
        }
    }
}
