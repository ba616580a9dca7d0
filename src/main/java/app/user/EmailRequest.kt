/*
 * Wraps a single email address in a JSON body under the key "email". If put throws a
 * JSONException, the error is logged and the possibly empty object is still returned.
 */
package app.user

import org.json.JSONException
import org.json.JSONObject
import logging.Logger

internal class EmailRequest(private val email: String) {

    companion object EmailRequestCompanion {
        private val TAG = EmailRequest::class.java.simpleName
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
