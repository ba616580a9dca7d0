/*
 * Carries an API error's message and numeric type, filled by Gson from JSON keys.
 */
package app.models

import com.google.gson.annotations.SerializedName

class ApiError {

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("error_type")
    var errorType: Int = 0
        private set

    companion object {
    }

}
