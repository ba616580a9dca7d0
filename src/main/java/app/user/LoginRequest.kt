/*
 * Builds the login request body with "phone" and "password" keys taken from the constructor. If
 * put throws a JSONException, the error is logged and whatever was added so far is returned.
 */
package app.user

import org.json.JSONException
import org.json.JSONObject
import logging.Logger

internal class LoginRequest(private val phone: String,
                            private val password: String) {

    companion object LoginRequestCompanion {
        private val TAG = LoginRequest::class.java.simpleName
    }

    /**
     * Generate JSONObject
     */
    fun toJson(): JSONObject {
        val result = JSONObject()

        try {
            result.put("phone", phone)
            result.put("password", password)
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }
        return result
    }
}
