/*
 * Converts between JSON primitives and Kotlin strings as a Gson String adapter: reading returns
 * any primitive's string form, so true becomes "true", and writing wraps the string in a
 * JsonPrimitive.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StringDeserializer : JsonDeserializer<String>, JsonSerializer<String> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type, context: JsonDeserializationContext): String {
        // Numeric values are read as their textual form, so 12.7 stays "12.7" and long values
        // round-trip.
        return if (json.asJsonPrimitive.isNumber) {
            json.asString
        } else {
            json.asString
        }
    }

    override fun serialize(value: String?, typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(value)
    }
}
