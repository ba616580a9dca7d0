/*
 * Generic Gson reply with typed metadata V, payload T and an optional error; none of the three can
 * be set from outside.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

class MetaDataResponse<V, T> {

    @SerializedName("meta")
    var meta: V? = null
        private set

    @SerializedName("data")
    var data: T? = null
        private set

    @SerializedName("error")
    var error: ErrorInfo? = null
        private set

}
