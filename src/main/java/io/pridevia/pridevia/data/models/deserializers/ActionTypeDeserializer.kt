/*
 * Maps a JSON integer to a Message3.ActionType by passing json.asInt to ActionType.fromValue.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import app.models.Message3

class ActionTypeDeserializer : JsonDeserializer<Message3.ActionType> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Message3.ActionType {
        // asInt also accepts a numeric string such as "3".
        return Message3.ActionType.fromValue(json.asInt)
    }
}
