/*
 * Chooses a User2 subclass from the user's role and parses the whole object as that subclass with
 * a private Gson. The role comes from "role", else from "type", else defaults to BORROWER; a value
 * that Gson maps to null is logged and also treated as BORROWER. LenderUser results go through
 * LenderDeserializer, which adds the positions list.
 */
package io.pridevia.pridevia.data.models.deserializers

import app.user.BorrowerUser
import app.user.LenderUser
import app.user.LoanApplication
import app.user.PositionUser
import app.user.User2
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.joda.time.DateTime
import logging.Logger
import java.lang.reflect.Type

class UserDeserializer : JsonDeserializer<User2> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): User2? {

        // Non-object input, such as a primitive or an array, yields null instead of a user.
        return if (json.isJsonObject) {
            val jo = json.asJsonObject
            val roleJson = jo["role"]
            val typeJson = jo["type"]

            var userType: User2.UserRole? = if (roleJson != null) {
                gson.fromJson(roleJson, User2.UserRole::class.java)
            } else if (typeJson != null) {
                gson.fromJson(typeJson, User2.UserRole::class.java)
            } else {
                User2.UserRole.BORROWER
            }

            if (userType == null) {
                Logger.forTag(TAG).log("Error deserializing: " + json)
                userType = User2.UserRole.BORROWER
            }

            // This when is an expression over every UserRole, so adding a role fails to compile
            // until it gets a branch here. An object with both keys uses only "role", and both
            // LENDER and LENDER_ADMIN map to LenderUser.
            when (userType) {
                User2.UserRole.BORROWER ->
                    gson.fromJson(json, LoanApplication::class.java)
                User2.UserRole.REAL_ESTATE_AGENT ->
                    gson.fromJson(json, BorrowerUser::class.java)
                User2.UserRole.THIRD_PARTY_PROFESSIONAL ->
                            gson.fromJson(json, PositionUser::class.java)
                User2.UserRole.LENDER, User2.UserRole.LENDER_ADMIN ->
                    gson.fromJson(json, LenderUser::class.java)
            }
        } else {
            null
        }
    }

    companion object {
        private val TAG = UserDeserializer::class.java.simpleName

        private val gson = GsonBuilder().apply {
            this.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            this.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            this.registerTypeAdapter(Boolean::class.java, BooleanDeserializer())
            this.registerTypeAdapter(LenderUser::class.java,
                    LenderDeserializer())
        }.create()
    }
}
