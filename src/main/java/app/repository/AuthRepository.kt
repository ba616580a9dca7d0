package app.repository

import android.content.Context
import android.util.Pair
import app.api.AuthApi
import app.deeplink.ApiException
import app.deeplink.DeviceInfo
import app.loan2.FeatureFlags
import app.network.model.ApiResponse
import app.network.model.LoginResult
import app.session.Session
import app.user.AuthCredential
import app.user.AuthCredential.CredentialType
import app.util.CurrencyFormatter
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import user.stats.TokenPaging

/**
 * Sign-in, registration, password reset and push-device calls. The legacy restapi routes answer
 * an ApiResponse; the token routes take an AuthCredential in the Authorization header and answer
 * the next credential of the step.
 */
object AuthRepository {

    private const val PLATFORM = "android"

    private var authApi: AuthApi? = null

    /** The same repository; kept for the callers that reach it as AuthRepository.cached. */
    val cached: AuthRepository
        get() = this

    private fun api(): AuthApi {
        if (authApi == null) {
            resetClient()
        }
        return authApi!!
    }

    /** Binds the repository to the current server; NetworkManager calls it when the URL changes. */
    @JvmStatic
    fun resetClient() {
        authApi = NetworkManager.createService(AuthApi::class.java)
    }

    private fun <T> data(response: ApiResponse<T>): T {
        if (!response.success) {
            throw ApiException(response.message)
        }
        return response.data ?: throw ApiException(response.message)
    }

    private fun text(value: String?) = CurrencyFormatter.toTextRequestBody(value)

    // Sign-in

    @JvmStatic
    fun loginOnce(email: String, password: String, context: Context): Flowable<LoginResult> {
        return api().loginWithEmail(text(FeatureFlags.getAppId().toString()), text(email), text(password))
            .map { data(it) }
            .subscribeOn(Schedulers.io())
    }

    /** A new sign-in with the same e-mail and password, which sends a new code where one is asked. */
    @JvmStatic
    fun login(email: String, password: String, context: Context): Flowable<LoginResult> =
        loginOnce(email, password, context)

    /** The second step of a two-step sign-in: the token of the first step and the SMS code. */
    @JvmStatic
    fun fetchUserInfo(token: String?, code: String?): Flowable<LoginResult> {
        return api().verifyLoginCode(text(token), text(code))
            .map { data(it) }
            .subscribeOn(Schedulers.io())
    }

    /** A signed-in result must carry the user and the token; a two-step one is not signed in yet. */
    @JvmStatic
    fun processLogin(result: LoginResult): Flowable<LoginResult> {
        if (result.twoStep || result.token == null || result.user == null) {
            return Flowable.error(ApiException("The sign-in is not complete"))
        }
        return Flowable.just(result)
    }

    /** A new access token for the stored refresh token. */
    @JvmStatic
    fun requestMfaCode(refreshToken: String?): Flowable<LoginResult> {
        val session = Session.getInstance()
        return api().getToken(session.sessionToken ?: "", text(session.email), text(refreshToken))
            .map { data(it) }
            .subscribeOn(Schedulers.io())
    }

    // Token steps

    private fun credentialCall(credential: AuthCredential, body: JSONObject): Flowable<AuthCredential> {
        return api().createToken("Basic " + credential.toBase64(), CurrencyFormatter.toJsonRequestBody(body.toString()))
            .compose(RequestUtils.processResponseWithErrorData())
            .compose(RequestUtils.processResponseWithoutMeta())
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun refreshToken(credential: AuthCredential): Flowable<AuthCredential> =
        credentialCall(credential, JSONObject())

    @JvmStatic
    fun requestPasswordReset(email: String?): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.RESET_PASSWORD_REQUEST, email, null),
            JSONObject().put("email", email))

    @JvmStatic
    fun validatePasswordResetEmail(resetToken: String?): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.RESET_PASSWORD_EMAIL_VALIDATION, resetToken, null), JSONObject())

    @JvmStatic
    fun validatePasswordResetMfa(token: String?, code: String?): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.RESET_PASSWORD_MFA_VALIDATION, token, code), JSONObject())

    /** Sets the new password; answers the account's e-mail and the new access credential. */
    @JvmStatic
    fun setNewPassword(resetToken: String?, password: String?): Flowable<Pair<TokenPaging, AuthCredential>> {
        val credential = AuthCredential(CredentialType.RESET_PASSWORD_SET_NEW, resetToken, null)
        return api().createTokenWithMeta("Basic " + credential.toBase64(),
            CurrencyFormatter.toJsonRequestBody(JSONObject().put("password", password).toString()))
            .compose(RequestUtils.processResponseInstance())
            .compose(RequestUtils.processResponseWithMeta())
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun acceptInvitation(invitationToken: String?, email: String?): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.INVITATION, invitationToken, null),
            JSONObject().put("email", email))

    fun register(token: String, email: String, password: String, phone: String, context: Context): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.REGISTRATION, token, null),
            JSONObject().put("email", email).put("password", password).put("phone", phone))

    @JvmStatic
    fun confirmRegistration(token: String?, code: String?): Flowable<AuthCredential> =
        credentialCall(AuthCredential(CredentialType.REGISTRATION_CONFIRMATION, token, code), JSONObject())

    // Device and sign-out

    /** Registers this device's push token for the account that token signs in. */
    @JvmStatic
    fun bindDevice(accessToken: String?, pushToken: String?, context: Context): Flowable<ApiResponse<Void>>? {
        return api().updateDeviceId(accessToken ?: "", text(FeatureFlags.getAppId().toString()),
            text(Session.getInstance().email), text(pushToken),
            text(DeviceInfo.getSdkVersion().toString()), text(DeviceInfo.getDeviceName()), text(PLATFORM))
            .subscribeOn(Schedulers.io())
    }

    /** Ends the session on the server and unregisters this device's push token. */
    @JvmStatic
    fun logout(context: Context): Flowable<Boolean> {
        val session = Session.getInstance()
        return api().logout(session.sessionToken ?: "", session.deviceToken ?: "", PLATFORM,
            DeviceInfo.getAndroidId(context))
            .map { data(it) }
            .subscribeOn(Schedulers.io())
    }

    /** Signs the account out on the server before the app leaves it. */
    @JvmStatic
    fun checkAccount(context: Context): Flowable<Boolean> = logout(context)
}
