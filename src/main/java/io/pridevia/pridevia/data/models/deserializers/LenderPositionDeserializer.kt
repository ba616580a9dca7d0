/*
 * Parses one lender position (Item) by reflection, then, when the object has a
 * "primaryLoanOfficer" object, builds a LenderUser from six of its keys and stores it in detail.
 * Each key is read through readPrimitiveString, so a missing or non-primitive value becomes an
 * empty string instead of failing the parse.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.models.Item
import app.user.LenderUser
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class LenderPositionDeserializer : JsonDeserializer<Item> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): Item {

        val result = gson.fromJson(json, Item::class.java)
        if (json.isJsonObject) {
            val lpo = json.asJsonObject["primaryLoanOfficer"]
            // A missing, JSON null or non-object officer leaves detail as the reflective parse set
            // it.
            if (lpo != null && lpo.isJsonObject) {
                val generalJsonObject = lpo.asJsonObject
                result.detail = LenderUser().apply {
                    this.userId = generalJsonObject.readPrimitiveString("id")
                    this.email = generalJsonObject.readPrimitiveString("email")
                    this.jobTitle = generalJsonObject.readPrimitiveString("title")
                    this.firstName = generalJsonObject.readPrimitiveString("firstName")
                    this.lastName = generalJsonObject.readPrimitiveString("lastName")
                    this.avatarUrl = generalJsonObject.readPrimitiveString("image")
                }
            }
        }

        return result
    }

    /**
     * Returns a primitive's string form, so {"id": 42} yields "42"; an absent key, JSON null, an
     * object or an array all give "".
     */
    private fun JsonObject.readPrimitiveString(key: String): String {
        return this[key]?.let {
            if (it.isJsonPrimitive) {
                it.asJsonPrimitive.asString
            } else {
                null
            }
        } ?: ""
    }

    companion object {
        private val gson = GsonBuilder().create()
    }
}
