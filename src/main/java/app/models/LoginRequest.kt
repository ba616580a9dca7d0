/*
 * Request body for login, serialized by Gson with the appId, email and password keys. Equality and
 * hashing use all three fields, and toString masks the password.
 */
package app.models

import com.google.gson.annotations.SerializedName

class LoginRequest(appid: String, email: String, password: String) {
    @SerializedName("appId")
    private val appId: String = appid

    @SerializedName("email")
    private val email: String = email

    @SerializedName("password")
    private val password: String = password

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoginRequest) {
            return false
        }
        if (appId != other.appId) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (password != other.password) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the three hashes with the usual multiplier 31, matching the three fields that
        // equals compares.
        return (appId.hashCode() * 31 + email.hashCode()) * 31 + password.hashCode()
    }

    override fun toString(): String {
        return "LoginRequest(appid=$appId, email=$email, password=***)"
    }
}
