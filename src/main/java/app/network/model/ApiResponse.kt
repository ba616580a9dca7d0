/*
 * Generic Gson model of a JSON reply: success flag, typed payload, message and error details; data
 * cannot be set from outside.
 */
package app.network.model

import app.models.ApiError
import com.google.gson.annotations.SerializedName

class ApiResponse<T> {

    @SerializedName("success")
    var success = false

    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("message")
    var message: String? = null

    @SerializedName("losErrorData")
    var losErrorData: ApiError? = null
}
