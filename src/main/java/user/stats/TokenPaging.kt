/*
 * Gson model exposing the JSON email field; it is null when absent.
 */
package user.stats

import com.google.gson.annotations.SerializedName

class TokenPaging {
    @SerializedName("email")
    var email: String? = null
        private set
}
