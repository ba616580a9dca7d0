/*
 * Parses a LoginResult by reflection, sending nested User2 values through UserDeserializer, then
 * overwrites refreshToken with a string nested inside the "ref_token" object.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.user.User2
import app.network.model.LoginResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class LoginInfoDeserializer : JsonDeserializer<LoginResult> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement,
                             typeOfT: Type, context: JsonDeserializationContext): LoginResult {

        val loginInfo = gson.fromJson(json, LoginResult::class.java)

        json.asJsonObject["ref_token"]?.let {
            // Only a missing "ref_token" is skipped; any other shape, or a missing inner key,
            // makes this line throw.
            loginInfo.refreshToken = it.asJsonObject["TF01"].asString
        }

        return loginInfo
    }

    companion object {
        private val gson = GsonBuilder().apply {
            this.registerTypeAdapter(User2::class.java, UserDeserializer())
        }.create()
    }

}
