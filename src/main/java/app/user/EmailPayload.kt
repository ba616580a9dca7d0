/*
 * Wraps one email address and renders it as a JSON object with a single "email" key, logging
 * rather than throwing if the put fails.
 */
package app.user

import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class EmailPayload
    (private val email: String) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("email", this.email)
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }
        return json
    }

    companion object {
        private val TAG: String? = EmailPayload::class.java.simpleName
    }
}
