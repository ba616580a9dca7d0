/*
 * Reads boolean fields leniently from numbers, strings or booleans, and writes them back as plain
 * JSON booleans.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Boolean {
        return when {
            // Only exactly 1 is true, so 0 and 2 give false.
            json.asJsonPrimitive.isNumber -> json.asInt == 1
            // The string test is exact and case-sensitive: "true" and "1" give true, while "TRUE"
            // or "yes" give false.
            json.asJsonPrimitive.isString -> json.asString == "true" || json.asString == "1"
            json.asJsonPrimitive.isBoolean -> json.asJsonPrimitive.asBoolean
            else -> false
        }
    }

    /**
     * Serialize boolean fields always as booleans, not integers.
     */
    override fun serialize(value: Boolean?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A field read from the number 1 is therefore written out as true.
        return JsonPrimitive(value)
    }

}
