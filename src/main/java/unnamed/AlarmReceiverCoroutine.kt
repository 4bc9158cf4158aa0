/*
 * Forwards the action string to the alarm interactor's repository and returns what handle gives
 * back; both kind values make the same call.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver

internal class AlarmReceiverCoroutine(
    private val receiver: AlarmReceiver,
    private val action: String,
    private val kind: Int
) {
    suspend fun run(): Any? {
        val interactor = receiver.alarmInteractor
        if (kind == 0) {
            return interactor.repository.handle(action)
        } else {
            return interactor.repository.handle(action)
        }
    }
}
