package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.firstOrNull

class AlarmStateChangedCoroutine(
    private val presenter: AlarmSetupPresenter,
    private val alarmHolder: TipItem,
    private val active: Boolean,
) {
    suspend operator fun invoke() {
        try {
            // Nothing is saved when the alarm lookup emits nothing or null.
            val alarm = presenter.repository.dao.getAlarm(alarmHolder.alarmId).firstOrNull() as AlarmModel?
                ?: return
            // Activating attaches a new REGULAR state built from the alarm; deactivating clears
            // the state to null.
            presenter.repository.saveAlarm(
                alarm.toBuilder()
                    .setActive(active)
                    .setAlarmState(
                        if (active) AlarmStateModel.builder(
                            AlarmStateType.REGULAR,
                            AlarmStateFactory.forAlarm(alarm)
                        ).build() else null
                    )
                    .build()
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels instead of being reported as
            // a failure.
            throw e
        } catch (e: Exception) {
            presenter.logger.reportAndThrow(e, null, "MainPresenterImpl.onAlarmStateChanged")
        }
    }
}
