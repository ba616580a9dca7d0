/*
 * Gson model with keys app_id, scheme and android_version; only androidVersion can be read from
 * outside.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

class AppInfo {
    @SerializedName("app_id")
    private var appId: String? = null

    @SerializedName("scheme")
    private var scheme: String? = null

    @SerializedName("android_version")
    var androidVersion: String? = null
        private set
}
