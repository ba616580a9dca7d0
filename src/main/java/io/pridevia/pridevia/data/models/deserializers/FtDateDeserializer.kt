/*
 * Parses a DateTime from a date-time string with a numeric offset and expresses it in UTC, and an
 * empty string gives null.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class FtDateDeserializer : JsonDeserializer<DateTime> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        val dateString = json.asString
        return if (dateString.isEmpty()) {
            // The offset in the text fixes the instant and withZoneUTC sets the zone, so 14:00 at
            // +0200 comes back as 12:00 UTC. Text that does not match the pattern throws
            // IllegalArgumentException.
            null
        } else dateTimeFormatter.withZoneUTC().parseDateTime(dateString)
    }

    companion object {
        private val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    }
}
