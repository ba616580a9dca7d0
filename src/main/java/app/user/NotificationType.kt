/*
 * Lists notification channels with integer codes and Gson names, and builds a JSON object carrying
 * the channel's name under "notificationType".
 */
package app.user

import com.google.gson.annotations.SerializedName
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

enum class NotificationType(value: Int) {
    @SerializedName("email")
    EMAIL(0),

    @SerializedName("sms")
    SMS(1),

    @SerializedName("push")
    PUSH(2),

    /**
     * Has no SerializedName, so Gson uses the constant name NONE.
     */
    NONE(3);

    val value: Int

    init {
        this.value = value
    }

    /**
     * NONE maps to null, and because org.json removes a key put with null, the JSON object for
     * NONE comes out empty, as {}.
     */
    val typeString: String?
        get() {
            when (this) {
                EMAIL -> return "email"
                SMS -> return "sms"
                PUSH -> return "push"
                NONE -> return null
                else -> return null
            }
        }

    val jSONImplementation: JSONObject
        get() {
            val json = JSONObject()
            try {
                json.put("notificationType", this.typeString)
            } catch (e: JSONException) {
                Logger.tag(TAG).error("Error creationg JSON")
            }
            return json
        }

    companion object {
        private val TAG: String? = NotificationType::class.java.simpleName
    }
}
