/*
 * The app's JSON mapper, over Jackson. It maps a model's public fields only, so the derived getters
 * that the models carry (install time as an Instant, owned products as a list, the premium checks)
 * stay out of the JSON, and it skips properties it doesn't know, so a record written by another
 * version of a model still loads.
 */
package unnamed

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException

object JsonMapper {
    @JvmField
    val objectMapper: ObjectMapper = ObjectMapper()
        .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
        .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @Throws(IOException::class)
    fun <T> fromJson(type: Class<T>, json: String): T = objectMapper.readValue(json, type)
}
