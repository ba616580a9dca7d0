/*
 * Builds a Folder from either of two JSON shapes. When the object has a "general" object, the
 * Folder is bound from that inner object, and id, is_owner and the owner's id and names are then
 * copied over by hand. Otherwise the whole element is bound, and a top-level "owner" flag is read
 * as a boolean or as a number where 1 means true. Binding goes through a private Gson that has no
 * adapter for Folder, so it maps fields reflectively instead of calling back into this class.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import app.models.Folder
import org.joda.time.DateTime
import app.user.User2

class AccountDeserializer : JsonDeserializer<Folder> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Folder {

        if (json.isJsonObject) {
            val generalJO = json.asJsonObject.get("general")
            if (generalJO != null && generalJO.isJsonObject) {
                val account = gson!!.fromJson(generalJO, Folder::class.java)
                val internalJO = generalJO.asJsonObject

                // A numeric id is kept as its text, so 42 becomes "42".
                internalJO.get("id")?.let { if (it.isJsonPrimitive) account.id = it.asJsonPrimitive.asString }
                // This is Gson's own asBoolean, not BooleanDeserializer: true, or the string
                // "true" in any case, gives true, while a number such as 1 gives false.
                internalJO.get("is_owner")?.let { if (it.isJsonPrimitive) account.owner = it.asJsonPrimitive.asBoolean }

                // In this shape "owner" is an object holding the owner's id and names, unlike the
                // flat flag read at the bottom of the method.
                internalJO.get("owner")?.let {
                    if (it.isJsonObject) {
                        account.ownerId = it.asJsonObject.get("id").asString

                        val firstName = it.asJsonObject.get("first_name")
                        // asString on a JSON object throws UnsupportedOperationException, so a
                        // first_name object lands in the catch and becomes "".
                        if (firstName != null && (firstName.isJsonObject || firstName is JsonPrimitive)) {
                            try {
                                account.firstName = firstName.asString
                            } catch (e: ClassCastException) {
                                account.firstName = ""
                            } catch (e: IllegalStateException) {
                                account.firstName = ""
                            } catch (e: UnsupportedOperationException) {
                                account.firstName = ""
                            }

                        } else {
                            // A missing key, a JSON null or an array all give an empty first name.
                            account.firstName = ""
                        }

                        val lastName = it.asJsonObject.get("last_name")
                        if (lastName != null && (lastName.isJsonObject || lastName is JsonPrimitive)) {
                            try {
                                account.lastName = lastName.asString
                            } catch (e: ClassCastException) {
                                account.lastName = ""
                            } catch (e: IllegalStateException) {
                                account.lastName = ""
                            } catch (e: UnsupportedOperationException) {
                                account.lastName = ""
                            }

                        } else {
                            account.lastName = ""
                        }

                    }
                }

                return account

            }
        }

        val account = gson!!.fromJson(json, Folder::class.java)
        // In the flat shape "owner" is a flag. A boolean is taken as it is, and a number is true
        // only when it equals 1, so 0 and 2 give false. A string leaves owner as the reflective
        // binding set it.
        json.asJsonObject.get("owner")?.let {
            if (it.isJsonPrimitive) {
                val p = it.asJsonPrimitive
                if (p.isBoolean) {
                    account.owner = p.asBoolean
                }
                if (p.isNumber) {
                    account.owner = p.asInt == 1
                }
            }
        }
        return account
    }

    companion object {
        private var gson: Gson? = null

        init {
            val gb = GsonBuilder()
            // Fields without @Expose are skipped, so any Folder field that must be read from JSON
            // needs that annotation.
            gb.excludeFieldsWithoutExposeAnnotation()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(User2::class.java, UserDeserializer())
            gb.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            gb.registerTypeAdapter(java.lang.Boolean.TYPE, BooleanDeserializer())
            gson = gb.create()
        }
    }
}
