/*
 * Declares the sign-in, token and device routes as Retrofit methods that return Flowable. The
 * restapi/user routes have no leading slash, so they resolve against the base URL's path and reply
 * with ApiResponse. The /api/public/tokens routes start at the host root and reply with
 * MetaDataResponse wrapped in Response. Every parameter is non-null, so Kotlin callers must supply
 * each value.
 */
package app.api

import app.network.model.ApiResponse
import app.network.model.LoginResult
import app.network.model.MetaDataResponse
import app.user.AuthCredential
import okhttp3.RequestBody
import retrofit2.Response
import user.stats.TokenPaging
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Multipart

interface AuthApi {

    @GET("restapi/user/logout")
    fun logout(
        @Query("access_token") token: String,
        @Query("pushnotdeviceid") pushNotDeviceId: String,
        @Query("pushnotplatform") platform: String,
        @Query("identifierForVendor") identifier: String
    ): Flowable<ApiResponse<Boolean>>

    @Multipart
    @POST("restapi/user/login")
    fun loginWithEmail(
        @Part("appid") appId: RequestBody,
        @Part("email") email: RequestBody,
        @Part("password") password: RequestBody
    ): Flowable<ApiResponse<LoginResult>>

    /**
     * The argument named password is sent as the part named code.
     */
    @Multipart
    @POST("restapi/user/login_verify")
    fun verifyLoginCode(
        @Part("token") token: RequestBody,
        @Part("code") password: RequestBody
    ): Flowable<ApiResponse<LoginResult>>

    /**
     * Mixes the access_token query with multipart email and ref_token parts in one POST.
     */
    @POST("restapi/user/get_token")
    @Multipart
    fun getToken(
        @Query("access_token") accessToken: String,
        @Part("email") email: RequestBody,
        @Part("ref_token") refToken: RequestBody
    ): Flowable<ApiResponse<LoginResult>>

    @POST("/api/public/tokens")
    fun createToken(
        @Header("Authorization") basicToken: String,
        @Body body: RequestBody
    ): Flowable<Response<MetaDataResponse<Void, AuthCredential>>>

    @PATCH("/api/public/tokens")
    fun updateToken(
        @Header("Authorization") basicToken: String,
        @Body body: RequestBody
    ): Flowable<Response<MetaDataResponse<Void, AuthCredential>>>

    /**
     * Same POST as createToken, but the meta slot is parsed as TokenPaging instead of Void.
     */
    @POST("/api/public/tokens")
    fun createTokenWithMeta(
        @Header("Authorization") basicToken: String,
        @Body body: RequestBody
    ): Flowable<Response<MetaDataResponse<TokenPaging, AuthCredential>>>

    /**
     * Part names, not Kotlin parameter names, reach the server: the email argument is sent as
     * name, and deviceType as viewModel.
     */
    @Multipart
    @POST("restapi/user/updatedeviceid")
    fun updateDeviceId(
        @Query("access_token") token: String,
        @Part("appid") appId: RequestBody,
        @Part("name") email: RequestBody,
        @Part("identifierForVendor") identifier: RequestBody,
        @Part("systemVersion") systemVersion: RequestBody,
        @Part("viewModel") deviceType: RequestBody,
        @Part("pushnotplatform") platformType: RequestBody
    ): Flowable<ApiResponse<Void>>
}
