/*
 * Saves an alarm built from a set-alarm screen's inputs. It reuses a stored alarm with the same
 * hour and minute, or starts a new one. Name, sound, week days, active flag and next-trigger state
 * are applied, the alarm is saved, and then the activity finishes.
 */
package unnamed

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.features.setalarm.SetAlarmActivityImpl

import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import timber.log.Timber

class AlarmSaver(
    private val activity: SetAlarmActivityImpl,
    private val hour: Int,
    private val minute: Int,
    private val vibrating: Boolean,
    private val alarmName: String?,
    private val soundUri: String?,
    private val weekDays: ArrayList<Int>?,
) {
    suspend fun save() {
        try {
            val alarms = activity.alarmInteractor
                .repository
                .getAlarms()

            // The first stored alarm matching both hour and minute is reused. Otherwise a new
            // alarm is seeded from the current time, and that time is overwritten just below.
            val alarm = (alarms.find { a: AlarmModel ->
                a.minutes == minute && a.hour == hour
            } ?: LocalDateTime
                .now()
                .let {
                    AlarmModel
                        .Builder()
                        .setId("NEW_ALARM_ID")
                        .setHour(it.hour)
                        .setMinutes(it.minute)
                        .setActive(true)
                }
                .build())
                .toBuilder()

            val updatedAlarm = alarm
                .setHour(hour)
                .setMinutes(minute)
                .setVibrating(vibrating)

            if (!alarmName.isNullOrEmpty()) {
                updatedAlarm.setName(alarmName)
            }

            // The sound is set only when it is non-empty and differs from the system default alarm
            // alert URI, so the default leaves the existing sound untouched.
            if (!soundUri.isNullOrEmpty() && (soundUri != "content://settings/system/alarm_alert")) {
                val alarmSound = AlarmSound.Builder()
                    .setId(soundUri)
                    .build()

                updatedAlarm.setAlarmSound(
                    alarmSound,
                    activity.applicationInteractor.config.getDeviceId()
                )
            }

            // Days are only switched on. Days already enabled on a reused alarm stay enabled.
            weekDays?.forEach { updatedAlarm.setWeekDay(it, true) }

            updatedAlarm.setActive(true)

            // Built after every other setter, so the next trigger time reflects the final hour,
            // minute and days.
            val alarmState = AlarmStateModel.Builder()
                .setAlarmStateType(AlarmStateType.REGULAR)
                .setScheduledTime(AlarmTimes.nextTriggerFor(updatedAlarm.build()))
                .build()

            updatedAlarm.setAlarmState(alarmState)

            activity.alarmInteractor
                .saveAlarm(updatedAlarm.build())

            // Reached only after a successful save, so a failure keeps the screen open.
            activity.finish()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates.
            throw e
        } catch (e: Exception) {
            // Any other failure leaves the alarms unchanged.
            Timber.e(e, "Failed to save alarm")
        }
    }
}
