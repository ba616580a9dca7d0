/*
 * Parses DateTime values written in one of four patterns, trying each formatter in turn and
 * returning the first successful parse.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateDeserializer : JsonDeserializer<DateTime> {

    @Throws(JsonParseException::class, IllegalArgumentException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        val dateString = json.asString
        // An empty string yields a null DateTime instead of an error.
        if (dateString.isEmpty()) {
            return null
        }
        for (formatter in formatters) {
            try {
                // Joda must consume the whole string, so a date-only value fails the date-time
                // pattern and falls through to the next formatter.
                return formatter.parseDateTime(dateString)
            } catch (e: IllegalArgumentException) {
            }

        }
        // Reached only when every formatter has rejected the input, and the message carries the
        // raw string.
        throw IllegalArgumentException("Input does not match any pattern: $dateString")
    }

    companion object {

        val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
        private val usDateFormatter = DateTimeFormat.forPattern("MM-dd-yyyy")
        /**
         * This pattern reads the offset from the text itself, so it is the only one in the list
         * not pinned to UTC.
         */
        private val isoDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")

        private val formatters = arrayOf(
                dateTimeFormatter.withZoneUTC(),
                dateFormatter.withZoneUTC(),
                isoDateTimeFormatter,
                usDateFormatter.withZoneUTC()
        )
    }
}
