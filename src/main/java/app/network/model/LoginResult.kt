/*
 * Gson model of a login reply: two-step flag, user, token, refresh token, phone and a count. Of
 * these, only refreshToken can be set from outside.
 */
package app.network.model

import app.user.User2
import com.google.gson.annotations.SerializedName

class LoginResult {

    @SerializedName("twostep")
    var twoStep: Boolean = false
        private set
    /**
     * Alias of twoStep; false when the key is missing.
     */
    val isTwoStep: Boolean get() = twoStep

    @SerializedName("user")
    var user: User2? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("phone")
    var phone: String? = null
        private set

    /**
     * Nullable, so a missing key stays null rather than 0.
     */
    @SerializedName("newRenneRoCount")
    var newRenneRoCount: Int? = null
        private set
}
