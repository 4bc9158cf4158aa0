package unnamed

import androidx.room.withTransaction
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The alarms on this device, kept in PacDatabase's "alarms" table as JSON rows keyed by alarm id.
 */
class AlarmRepository(private val database: PacDatabase) {

    private val dao = database.alarmDao()

    /**
     * Every stored alarm, emitted again whenever the alarms change.
     */
    val alarms: Flow<List<AlarmModel>> = dao.observeAll().map { rows -> rows.map(::read) }

    /**
     * Stores [alarm] as a new alarm under a fresh random id, since new alarms are built with the
     * placeholder id "NEW_ALARM_ID", and returns the stored alarm.
     */
    suspend fun addAlarm(alarm: AlarmModel): AlarmModel {
        val added = alarm.toBuilder().setId(UUID.randomUUID().toString()).build()
        write(added)
        return added
    }

    /**
     * Every stored alarm.
     */
    suspend fun getAlarms(): List<AlarmModel> = dao.getAll().map(::read)

    /**
     * The alarm with this id, or null when there is none.
     */
    suspend fun getAlarm(id: String): AlarmModel? = dao.get(id)?.let(::read)

    /**
     * Stores [alarm] under its own id, replacing the stored alarm that has it.
     */
    suspend fun save(alarm: AlarmModel) = write(alarm)

    /**
     * Removes the stored alarm with this id, if there is one.
     */
    suspend fun delete(id: String) = dao.delete(id)

    /**
     * The current alarm handler schedules an alarm from its state and cancels an alarm that has
     * none; an active alarm saved by an older version may have no state, so it gets a regular
     * state at its next trigger time, as activating an alarm gives it.
     */
    suspend fun migrateAlarmHandler() {
        database.withTransaction {
            for (alarm in dao.getAll().map(::read)) {
                if (alarm.isActive && alarm.alarmState == null) {
                    val state = AlarmStateModel.Builder()
                        .setAlarmStateType(AlarmStateType.REGULAR)
                        .setScheduledTime(AlarmTimes.nextTriggerFor(alarm))
                        .build()
                    write(alarm.toBuilder().setAlarmState(state).build())
                }
            }
        }
    }

    private suspend fun write(alarm: AlarmModel) {
        dao.save(alarm.id(), mapper.writeValueAsString(alarm))
    }

    private fun read(json: String): AlarmModel = mapper.readValue(json, AlarmModel::class.java)

    private companion object {
        // AlarmStateModel's times are java.time values, which Jackson reads and writes only
        // through its JavaTimeModule. The models are Parcelables, whose getStability() Jackson
        // writes as "stability", a property their builders don't have; reading skips such
        // properties.
        val mapper: ObjectMapper = ObjectMapper()
            .registerModule(JavaTimeModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
