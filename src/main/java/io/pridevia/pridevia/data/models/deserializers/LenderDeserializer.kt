/*
 * Builds a LenderUser from a JSON object in two passes: a reflective parse of the whole object
 * with a private Gson, then a second parse of the "position" array into Item values that replaces
 * lender.lenders.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.models.Item
import app.user.LenderUser
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.lang.reflect.Type

class LenderDeserializer : JsonDeserializer<LenderUser> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): LenderUser {

        // The private Gson has no adapter for LenderUser, so this call fills fields by reflection
        // and does not re-enter this deserializer.
        val lender = gson.fromJson(json, LenderUser::class.java)

        // asJsonObject throws when the input is not an object; a missing or non-array "position"
        // leaves lenders as the first pass set it.
        json.asJsonObject["position"]?.let {
            if (it.isJsonArray) {
                lender.lenders = gson.fromJson(it, object : TypeToken<List<Item>>() {}.type)
            }
        }

        return lender
    }

    companion object {
        /**
         * The positions (Item) go through LenderPositionDeserializer, which reads each one's loan
         * officer.
         */
        private val gson = GsonBuilder().apply {
            this.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            this.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            this.registerTypeAdapter(Item::class.java, LenderPositionDeserializer())
        }.create()
    }
}
