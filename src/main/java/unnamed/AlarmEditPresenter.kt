/*
 * The presenter of the alarm edit screen (EditAlarmFragment). It holds the alarm being edited as a
 * draft and whether it changed, loads it (a stored alarm by its id, or a new one at the current
 * time), shows its rows (AlarmEditItemsFlow), and on save stores it through AlarmInteractor, which
 * schedules it. Its error tags keep the screen's old name, EditAlarmPresenterImpl.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.models.GameModel
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel
import java.time.LocalDateTime
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AlarmEditPresenter(
    @JvmField val alarmInteractor: AlarmInteractor,
    @JvmField val applicationInteractor: ApplicationInteractor,
    /** Every game, in the order the screen lists them. */
    @JvmField val games: Provider<List<GameModel>>,
    /** Every power-up the device offers, in the order the screen lists them. */
    @JvmField val powerUps: Provider<List<PowerUpModel>>,
    /** The registered QR and NFC tags. */
    @JvmField val tags: suspend () -> List<TagModel>,
    @JvmField val userRepository: TipRepository,
    @JvmField val crashReporter: CrashReporter,
) : BasePresenter() {

    /** The draft, null until it is loaded. */
    @JvmField
    var alarm: AlarmModel? = null

    /** Whether the draft differs from what was loaded; Back then asks before it is dropped. */
    @JvmField
    var changed = false

    override fun onCreate(args: Bundle?) {
        val alarmId = args?.getString("extra_alarm_id") ?: NEW_ALARM_ID
        scope.launch {
            try {
                alarm = alarmInteractor.repository.getAlarm(alarmId) ?: LocalDateTime.now().let {
                    AlarmModel.Builder()
                        .setId(NEW_ALARM_ID)
                        .setHour(it.hour)
                        .setMinutes(it.minute)
                        .setActive(true)
                        .build()
                }
                if (!isViewAttached()) {
                    return@launch
                }
                showAlarm()
                // The new-alarm case follows the requested id, not the loaded model's.
                if (alarmId == NEW_ALARM_ID) {
                    (view as EditAlarmView).showTimePicker()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, "EditAlarmPresenterImpl.onLoad")
            }
        }
        onPowerUpSettingChange(1)
    }

    override fun onRestoreState(state: Bundle) {
        changed = state.getBoolean("extra_changed")
        alarm = state.getParcelable("extra_state")
        refresh()
        onPowerUpSettingChange(1)
    }

    override fun onSaveState(state: Bundle) {
        state.putBoolean("extra_changed", changed)
        state.putParcelable("extra_state", alarm)
    }

    /** The refresh showing the draft now; a change ends it, so that only the latest is shown. */
    private var refreshJob: Job? = null

    /**
     * Shows the draft again after a change: its rows, name and time.
     */
    fun refresh() {
        refreshJob?.cancel()
        refreshJob = scope.launch {
            try {
                showAlarm()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, "EditAlarmPresenterImpl.update")
            }
        }
    }

    private suspend fun showAlarm() {
        val alarm = alarm ?: return
        if (!isViewAttached()) {
            return
        }
        val fragment = view as BindingFragment<*, *>
        val context = requireNotNull(fragment.context)
        // The rows are built off the main thread, as the sound's title is read from the media
        // store; each comes with 0 to show it or 1 to take it out of the list.
        flow(AlarmEditItemsFlow(alarm, soundKey(), context, games.get(), tags(), powerUps.get()))
            .flowOn(Dispatchers.IO)
            .collect { (state, item) ->
                if (fragment.isReady) {
                    if (state == 0) {
                        fragment.adapter.addToPool(item as ActionItem)
                    } else {
                        fragment.adapter.pool.remove(item as ActionItem)
                    }
                }
            }
        if (isViewAttached()) {
            val editView = view as EditAlarmView
            editView.showName(alarm.name)
            editView.updateTime(alarm.hour, alarm.minutes)
        }
    }

    /**
     * The result of the game editor (109), directly or through the games list (100): the game as
     * edited, and whether the alarm keeps it.
     */
    fun handleIntent(intent: Intent) {
        val game = intent.getParcelableExtra<AlarmGameModel>("extra_game") ?: return
        val alarm = alarm ?: return
        changed = changed || intent.getBooleanExtra("extra_changed", true)
        this.alarm = if (intent.getBooleanExtra("extra_is_selected", false)) {
            alarm.toBuilder().addGame(game).build()
        } else {
            alarm.toBuilder().removeGame(game.id()).build()
        }
        refresh()
    }

    /**
     * Saves the draft as an active alarm due at its next time, which AlarmInteractor stores (a new
     * one under a new id) and schedules, and closes the screen.
     */
    fun save() {
        val alarm = alarm ?: return
        val active = alarm.toBuilder().setActive(true)
        active.setAlarmState(
            AlarmStateModel.Builder()
                .setAlarmStateType(AlarmStateType.REGULAR)
                .setScheduledTime(AlarmTimes.nextTriggerFor(active.build()))
                .build()
        )
        alarmInteractor.saveAlarm(active.build())
        view?.closeScreen()
    }

    /**
     * The device's audio as the alarm sound: the picker opens once the permission to read it is
     * held, or the permission is asked for (request 104, whose grant opens the picker).
     */
    fun changeExternalSound(permission: String) {
        try {
            val activity = requireNotNull(view?.activity)
            val granted = ContextCompat.checkSelfPermission(activity, permission) == 0
            if (!isViewAttached()) {
                return
            }
            if (granted) {
                val alarm = alarm ?: return
                AlarmNavigator.showSoundPicker(requireNotNull(view.context), alarm.getAlarmSound(soundKey()))
            } else {
                view.requestPermissions(arrayOf(permission), 104)
            }
        } catch (e: Exception) {
            crashReporter.report(e, null, "EditAlarmPresenterImpl.onChangeExternalSound")
        }
    }

    /**
     * 0: the snooze limit's choices; 1 (and any other): the banner, unless ads are hidden.
     */
    fun onPowerUpSettingChange(label: Int) {
        scope.launch { PowerUpSettingChangeJob(this@AlarmEditPresenter, label).invoke(this) }
    }

    /** The key under which the alarm keeps its sound on this device. */
    fun soundKey(): String = applicationInteractor.config.getDeviceId()

    fun <T : PowerUpModel> findPowerUp(type: Class<T>, id: String): T =
        type.cast(powerUps.get().first { it.id == id })

    companion object {
        const val NEW_ALARM_ID = "NEW_ALARM_ID"
    }
}
