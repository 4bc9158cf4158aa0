package unnamed

import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The QR codes and NFC tags the user registered for the scan games, kept in PacDatabase's "tags"
 * table as JSON rows keyed by tag id. A tag's type is 2 for a code, 1 for an NFC tag; its value is
 * the code's raw value or the tag's id in hex (NfcAlarmModule.tagValue).
 */
class TagRepository(database: PacDatabase) {

    private val dao = database.tagDao()

    /**
     * Every stored tag, emitted again whenever the tags change.
     */
    val tags: Flow<List<TagModel>> = dao.observeAll().map { rows -> rows.map(::read) }

    /**
     * The stored tags of this type.
     */
    suspend fun getTags(type: Int): List<TagModel> = tags.first().filter { it.type == type }

    /**
     * The tag with this id, or null while there is none, emitted again whenever it changes.
     */
    fun observeTag(id: String): Flow<TagModel?> = dao.observe(id).map { json -> json?.let(::read) }

    /**
     * Stores the tag under its own id, replacing the stored tag that has it (a rename).
     */
    suspend fun saveTag(tag: TagModel) {
        dao.save(tag.id(), mapper.writeValueAsString(tag))
    }

    /**
     * Whether a tag of this type with this value is stored already.
     */
    suspend fun exists(value: String, type: Int): Boolean =
        tags.first().any { it.type == type && it.value == value }

    /**
     * Whether a tag of this type already has this name.
     */
    suspend fun isNameInUse(title: String, type: Int): Boolean =
        tags.first().any { it.type == type && it.title == title }

    /**
     * The tag with this id, or null when there is none.
     */
    suspend fun getTag(id: String): TagModel? = observeTag(id).first()

    private fun read(json: String): TagModel = mapper.readValue(json, TagModel::class.java)

    private companion object {
        // A record written by another version of the model still loads.
        val mapper: ObjectMapper = ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
