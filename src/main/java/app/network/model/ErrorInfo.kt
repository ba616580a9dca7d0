/*
 * Gson model of an error; code is private, so outside code reads only message.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

class ErrorInfo {
    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("message")
    var message: String? = null
        private set
}
