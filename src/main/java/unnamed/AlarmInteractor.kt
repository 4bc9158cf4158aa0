/*
 * What the app does with its alarms: saving and deleting them, ending a ring (done, snoozed, timed out,
 * awake), telling the scheduler to set them again, and the alarm streams of the main screen.
 * Its changes run one after another on its own scope, each saving the alarm and then scheduling
 * every stored alarm again through AlarmScheduler.
 */
package unnamed

import android.app.AlarmManager
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import dagger.Lazy
import java.time.LocalDateTime
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class AlarmInteractor(
    @JvmField val repository: AlarmRepository,
    @JvmField val notifierProvider: Lazy<AlarmNotifier>,
    @JvmField val alarmManager: Lazy<AlarmManager>,
    private val schedulerProvider: Lazy<AlarmScheduler>,
    private val settings: AppSettings,
    private val userRepository: TipRepository,
    @JvmField val crashReporter: CrashReporter,
) {

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mutex = Mutex()

    /**
     * The alarms ringing now: AlarmReceiver adds them, and the scheduler leaves them as they are
     * until their ring ends. Kept in the preferences, as the ring can outlive the process.
     */
    @JvmField
    val ringingAlarmIds = CopyOnWriteArrayList<String>(
        settings.preferences.get().getStringSet(RINGING_ALARM_IDS, null).orEmpty()
    )

    fun saveRingingAlarmIds() {
        settings.preferences.get().edit().putStringSet(RINGING_ALARM_IDS, ringingAlarmIds.toSet()).apply()
    }

    /**
     * An alarm went off while the app is on screen, which shows it: the notices of the alarm
     * before its ring (pre-alarm, snoozed) are gone.
     */
    fun onAlarmTriggered(alarm: AlarmModel) {
        if (ringingAlarmIds.addIfAbsent(alarm.id())) {
            saveRingingAlarmIds()
        }
        notifierProvider.get().cancelNotification(alarm.id().hashCode())
    }

    /**
     * The alarm that went off could not be loaded, so it does not ring.
     */
    fun onAlarmLoadFailed(alarmId: String) {
        endRing(alarmId)
    }

    /**
     * Saves the alarm; one with the id "NEW_ALARM_ID" is added under a new id.
     */
    fun saveAlarm(alarm: AlarmModel): Job = launchInOrder("AlarmInteractor.saveAlarm") {
        if (alarm.id() == NEW_ALARM_ID) repository.addAlarm(alarm) else repository.save(alarm)
        scheduleAll()
    }

    /**
     * Deletes the alarm; scheduling the stored alarms again cancels it.
     */
    fun deleteAlarm(alarm: AlarmModel): Job = launchInOrder("AlarmInteractor.deleteAlarm") {
        endRing(alarm.id())
        repository.delete(alarm.id())
        scheduleAll()
    }

    /**
     * Ends the ring of the alarm: a repeating active alarm goes on to its next time (after the ring
     * turned off, when that was still to come, as from the pre-alarm notice), any other alarm is
     * turned off.
     */
    fun completeAlarm(alarm: AlarmModel): Job = launchInOrder("AlarmInteractor.completeAlarm") {
        endRing(alarm.id())
        val turnedOff = alarm.alarmState?.scheduledTime?.takeIf { it.isAfter(LocalDateTime.now()) }
        val completed = if (alarm.isRepeatable && alarm.isActive) {
            alarm.toBuilder()
                .setAlarmState(
                    AlarmStateModel.Builder()
                        .setAlarmStateType(AlarmStateType.REGULAR)
                        .setScheduledTime(AlarmTimes.nextTriggerTime(alarm.hour, alarm.minutes, alarm.weekDays, turnedOff))
                        .build()
                )
                .build()
        } else {
            alarm.toBuilder().setActive(false).setAlarmState(null).build()
        }
        repository.save(completed)
        scheduleAll()
    }

    /**
     * Ends the ring of the alarm with this id and schedules it again as it is stored, e.g. after
     * it was saved in its check-if-awake state.
     */
    fun reschedule(alarmId: String): Job = launchInOrder("AlarmInteractor.reschedule") {
        endRing(alarmId)
        scheduleAll()
    }

    /**
     * Snoozes the alarm for the given minutes: it rings again then, its snooze counted.
     */
    fun snooze(alarm: AlarmModel, minutes: Int): Job = launchInOrder("AlarmInteractor.snooze") {
        snoozeAlarm(alarm, minutes)
    }

    /**
     * The alarm rang for its whole time with nobody there: it is snoozed for the user's snooze
     * time (9 minutes when that can't be read).
     */
    fun handleTimeout(alarmId: String): Job = launchInOrder("AlarmInteractor.handleTimeout") {
        val alarm = repository.getAlarm(alarmId)
        if (alarm == null) {
            endRing(alarmId)
        } else {
            val minutes = try {
                userRepository.getSnoozeTime()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "No snooze time")
                9
            }
            snoozeAlarm(alarm, minutes)
        }
    }

    /**
     * The user confirmed being awake: the check and its notices are cancelled and the alarm is
     * done.
     */
    fun handleAwake(alarm: AlarmModel): Job {
        val notifier = notifierProvider.get()
        notifier.cancelCheckAwake(alarm)
        notifier.cancelNotificationPair(alarm.id())
        return completeAlarm(alarm)
    }

    /**
     * Schedules every stored alarm again, after the changes already asked for.
     */
    suspend fun rescheduleAll() {
        mutex.withLock { scheduleAll() }
    }

    /**
     * After a time-zone change: each active alarm in its regular state, not ringing, goes on to its
     * next time on the new zone's clock (a snoozed one keeps its snooze); then every alarm is
     * scheduled again.
     */
    suspend fun rescheduleInNewZone() {
        mutex.withLock {
            for (alarm in repository.getAlarms()) {
                if (alarm.isActive && alarm.alarmState?.alarmStateType == AlarmStateType.REGULAR && alarm.id() !in ringingAlarmIds) {
                    repository.save(alarm.toBuilder()
                        .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(AlarmTimes.nextTriggerFor(alarm)).build())
                        .build())
                }
            }
            scheduleAll()
        }
    }

    /**
     * Every stored alarm as (0, alarm), then each change: (0, alarm) added, (1, alarm) changed,
     * (2, alarm) removed.
     */
    fun observeAlarms(): Flow<Pair<Int, AlarmModel>> = flow {
        var known = emptyMap<String, AlarmModel>()
        repository.alarms.collect { alarms ->
            val current = alarms.associateBy { it.id() }
            for ((id, previous) in known) {
                if (id !in current) emit(Pair(2, previous))
            }
            for (alarm in alarms) {
                val previous = known[alarm.id()]
                if (previous == null) emit(Pair(0, alarm)) else if (previous != alarm) emit(Pair(1, alarm))
            }
            known = current
        }
    }

    /**
     * The stored alarms, again on every change, for the next-alarm header.
     */
    fun observeHeader(): Flow<List<AlarmModel>> = repository.alarms

    private suspend fun snoozeAlarm(alarm: AlarmModel, minutes: Int) {
        endRing(alarm.id())
        val state = alarm.alarmState
        val snoozed = alarm.toBuilder()
            .setAlarmState(
                AlarmStateModel.Builder()
                    .setAlarmStateType(AlarmStateType.SNOOZE)
                    .setScheduledTime(state?.scheduledTime ?: AlarmTimes.nextTriggerFor(alarm))
                    .setSnoozeTime(LocalDateTime.now().plusMinutes(minutes.toLong()))
                    .setSnoozeCount(alarm.snoozeCount() + 1)
                    .build()
            )
            .build()
        repository.save(snoozed)
        scheduleAll()
    }

    private fun endRing(alarmId: String) {
        if (ringingAlarmIds.remove(alarmId)) {
            saveRingingAlarmIds()
        }
    }

    private suspend fun scheduleAll() {
        schedulerProvider.get().schedule(repository.getAlarms())
    }

    /**
     * Runs the change after the ones asked for before it; a failure is reported under the tag.
     */
    private fun launchInOrder(tag: String, block: suspend () -> Unit): Job =
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                mutex.withLock { block() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, tag)
            }
        }

    private companion object {
        const val RINGING_ALARM_IDS = "PREF_RINGING_ALARM_IDS"
        const val NEW_ALARM_ID = "NEW_ALARM_ID"
    }
}
