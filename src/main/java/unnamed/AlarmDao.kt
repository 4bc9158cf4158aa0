package unnamed

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The "alarms" table of PacDatabase: one row per alarm, its id and the AlarmModel as JSON.
 * AlarmDao_Impl is the code Room generates from these queries.
 */
@Dao
interface AlarmDao {
    /**
     * The JSON of every alarm, emitted again whenever the table changes.
     */
    @Query("SELECT json FROM alarms")
    fun observeAll(): Flow<List<String>>

    @Query("SELECT json FROM alarms")
    suspend fun getAll(): List<String>

    /**
     * The JSON of the alarm with this id, or null when there is none.
     */
    @Query("SELECT json FROM alarms WHERE id = :id")
    suspend fun get(id: String): String?

    /**
     * Inserts the alarm, or replaces the row that has the same id.
     */
    @Query("INSERT OR REPLACE INTO alarms (id, json) VALUES (:id, :json)")
    suspend fun save(id: String, json: String)

    @Query("DELETE FROM alarms WHERE id = :id")
    suspend fun delete(id: String)
}
