/*
 * Turns a bare JSON array, or an object that wraps one under "accounts", into a List<Folder>, and
 * throws RuntimeException for any other shape. Each element goes through AccountDeserializer,
 * which is registered on the private Gson.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.models.Folder

class AccountListDeserializer : JsonDeserializer<List<Folder>> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<Folder> {
        return if (json.isJsonArray) {
            gson!!.fromJson(json, accountListType)
        } else if (json.isJsonObject) {
            val accountsJE = json.asJsonObject.get("accounts")
            if (accountsJE.isJsonArray) {
                gson!!.fromJson(accountsJE, accountListType)
            } else {
                throw RuntimeException("Unexpected JSON type: " + json.javaClass)
            }
        } else {
            // The message names the class of the whole JSON element, such as JsonPrimitive.
            throw RuntimeException("Unexpected JSON type: " + json.javaClass)
        }

    }

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the List<Folder> element type, which a plain
         * class literal would erase.
         */
        private val accountListType = object : TypeToken<List<Folder>>() {

        }.type

        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(Folder::class.java, AccountDeserializer())
            gson = gb.create()
        }
    }
}
