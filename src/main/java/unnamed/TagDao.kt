package unnamed

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The "tags" table of PacDatabase: one row per registered QR or NFC tag, its id and the TagModel
 * as JSON. TagDao_Impl is the code Room generates from these queries.
 */
@Dao
interface TagDao {
    @Query("SELECT json FROM tags")
    suspend fun getAll(): List<String>

    /**
     * The JSON of every tag, emitted again whenever the table changes.
     */
    @Query("SELECT json FROM tags")
    fun observeAll(): Flow<List<String>>

    /**
     * The JSON of the tag with this id, or null while there is none; emitted again whenever the
     * table changes.
     */
    @Query("SELECT json FROM tags WHERE id = :id")
    fun observe(id: String): Flow<String?>

    /**
     * Inserts the tag, or replaces the row that has the same id.
     */
    @Query("INSERT OR REPLACE INTO tags (id, json) VALUES (:id, :json)")
    suspend fun save(id: String, json: String)
}
