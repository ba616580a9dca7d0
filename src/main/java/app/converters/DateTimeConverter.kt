/*
 * Converts Joda DateTime values to and from text with the shared DateDeserializer formatter; null
 * passes through both ways, and parse also returns null for text the formatter rejects.
 */
package app.converters

import io.pridevia.pridevia.data.models.deserializers.DateDeserializer
import org.joda.time.DateTime

class DateTimeConverter {
    fun format(parameter: DateTime?): String? =
            parameter?.toString(DateDeserializer.dateTimeFormatter)

    fun parse(parameter: String?): DateTime? =
            try {
                parameter?.let { DateDeserializer.dateTimeFormatter.parseDateTime(it) }
            } catch (e: IllegalArgumentException) {
                null
            }
}
