package unnamed

import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.first

/**
 * The QR and NFC tags the user registered, kept in PacDatabase's "tags" table as JSON rows keyed
 * by tag id.
 */
class TagRepository(database: PacDatabase) {

    private val dao = database.tagDao()

    /**
     * The tag with this id, or null when there is none.
     */
    suspend fun getTag(id: String): TagModel? = dao.observe(id).first()?.let(::read)

    private fun read(json: String): TagModel = mapper.readValue(json, TagModel::class.java)

    private companion object {
        // A record written by another version of the model still loads.
        val mapper: ObjectMapper = ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
