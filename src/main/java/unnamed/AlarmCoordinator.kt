/*
 * Schedules every stored alarm again, blocking, for the threads of RescheduleWorker and
 * RescheduleService (after a boot, an update, a clock or time-zone change, a new exact-alarm
 * permission).
 */
package unnamed

import kotlinx.coroutines.runBlocking
import timber.log.Timber

class AlarmCoordinator(private val interactor: AlarmInteractor) {

    /**
     * Reschedules since the last change of time zone, which resets it.
     */
    @JvmField
    @Volatile
    var counter: Int = 0

    fun reschedule() {
        val count = synchronized(this) { ++counter }
        Timber.d("Rescheduling every alarm (%d since the last time-zone change)", count)
        runBlocking { interactor.rescheduleAll() }
    }
}
