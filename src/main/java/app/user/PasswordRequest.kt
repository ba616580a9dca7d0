/*
 * Wraps an email address in a JSON body under the key "email". A JSONException is logged and the
 * possibly empty object is still returned.
 */
package app.user

import org.json.JSONException
import org.json.JSONObject
import logging.Logger

internal class PasswordRequest(private val email: String) {

    companion object PasswordRequestCompanion {
        private val TAG = PasswordRequest::class.java.simpleName
    }

    /**
     * Generate JSONObject
     */
    fun toJson(): JSONObject {
        val result = JSONObject()

        try {
            result.put("email", email)
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }

        return result
    }
}
