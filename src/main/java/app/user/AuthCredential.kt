/*
 * Holds a credential of a given type with its value and optional MFA code, and turns it into a
 * JSON object and then into a URL-safe Base64 string of that JSON's UTF-8 bytes. Gson annotations
 * name the fields for reflection-based mapping, while toJson writes the type through typeString.
 */
package app.user

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.nio.charset.StandardCharsets
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class AuthCredential(
    @SerializedName("type") private var type: CredentialType,
    @SerializedName("value") val value: String?,
    @SerializedName("mfaCode") private var mfaCode: String?
) {
    /** The credential's value: the token the next step takes. */
    val token: String?
        get() = value

    /**
     * Same as token: both return value unchanged, so either may be null.
     */
    val accessToken: String?
        get() = value

    enum class CredentialType(value: Int) {
        @SerializedName("access")
        ACCESS(0),

        @SerializedName("refresh")
        REFRESH(1),

        @SerializedName("invitation")
        INVITATION(2),

        @SerializedName("registration")
        REGISTRATION(3),

        @SerializedName("registrationConfirmation")
        REGISTRATION_CONFIRMATION(4),

        @SerializedName("ResetPasswordRequest")
        RESET_PASSWORD_REQUEST(5),

        @SerializedName("ResetPasswordEmailValidation")
        RESET_PASSWORD_EMAIL_VALIDATION(6),

        @SerializedName("ResetPasswordMfaValidation")
        RESET_PASSWORD_MFA_VALIDATION(7),

        @SerializedName("ResetPasswordSetNewPassword")
        RESET_PASSWORD_SET_NEW(8);

        val value: Int

        init {
            this.value = value
        }

        /**
         * Maps each constant to the text toJson writes, for example INVITATION gives "Invitation"
         * and RESET_PASSWORD_SET_NEW gives "ResetPasswordSetNewPassword".
         */
        val typeString: String
            get() {
                var `val`: String
                when (this) {
                    ACCESS -> `val` = "access"
                    REFRESH -> `val` = "refresh"
                    INVITATION -> `val` = "Invitation"
                    REGISTRATION -> `val` = "Registration"
                    REGISTRATION_CONFIRMATION -> `val` = "RegistrationConfirmation"
                    RESET_PASSWORD_REQUEST -> `val` = "ResetPasswordRequest"
                    RESET_PASSWORD_EMAIL_VALIDATION -> `val` = "ResetPasswordEmailValidation"
                    RESET_PASSWORD_MFA_VALIDATION -> `val` = "ResetPasswordMfaValidation"
                    RESET_PASSWORD_SET_NEW -> `val` = "ResetPasswordSetNewPassword"
                    else -> `val` = "access"
                }
                return `val`
            }

        companion object
    }

    /**
     * URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP leaves out line breaks, so the
     * result is a single unbroken string.
     */
    fun toBase64(): String {
        return Base64.encodeToString(
            this.toJson().toString().toByteArray(StandardCharsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP
        )
    }

    /**
     * org.json drops a key whose value is null, so a null value or mfaCode leaves that key out; on
     * a JSONException the object built so far is returned.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("type", this.type.typeString)
            json.put("value", this.value)
            json.put("mfaCode", this.mfaCode)
        } catch (e: JSONException) {
            Logger.tag(TAG).error("Error creationg JSON")
        }
        return json
    }

    companion object {
        private val TAG: String? = AuthCredential::class.java.simpleName
    }
}
