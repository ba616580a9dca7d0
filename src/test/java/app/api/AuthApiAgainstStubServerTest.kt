package app.api

import app.network.model.ApiResponse
import app.network.model.LoginResult
import app.user.LenderUser
import app.user.User2
import com.google.gson.GsonBuilder
import io.pridevia.pridevia.data.models.deserializers.APIResponseDeserializer
import io.pridevia.pridevia.data.models.deserializers.LoginInfoDeserializer
import io.pridevia.pridevia.data.models.deserializers.UserDeserializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * Sign-in through the app's AuthApi against the stub server, the answers read with the app's
 * deserializers (until AuthRepository and NetworkManager build, the Retrofit is made here as
 * NetworkManager makes it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthApiAgainstStubServerTest {

    private lateinit var server: StubServer
    private lateinit var api: AuthApi

    @Before
    fun setUp() {
        server = StubServer.open()
        val gson = GsonBuilder()
            .registerTypeAdapter(LoginResult::class.java, LoginInfoDeserializer())
            .registerTypeAdapter(User2::class.java, UserDeserializer())
            .registerTypeAdapter(ApiResponse::class.java, APIResponseDeserializer<Any>())
            .create()
        api = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(AuthApi::class.java)
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun text(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())

    @Test
    fun signInHandsOutTokensThatReadTheSignedInUserBack() {
        val login = api.loginWithEmail(text("1"), text("lender@example.com"), text("Lender#2026")).blockingFirst()

        assertTrue(login.success)
        val result = login.data!!
        assertFalse(result.twoStep)
        assertTrue(result.user is LenderUser)
        assertEquals("lender@example.com", result.user!!.email)

        // the refresh token handed out signs the same user in again, with a new access token
        val again = api.getToken(result.token!!, text("lender@example.com"), text(result.refreshToken!!)).blockingFirst()
        assertTrue(again.success)
        assertEquals(result.user!!.userId, again.data!!.user!!.userId)
        assertNotEquals(result.token, again.data!!.token)
    }

    @Test
    fun aWrongPasswordComesBackAsTheAppsErrorAnswer() {
        val login = api.loginWithEmail(text("1"), text("lender@example.com"), text("wrong")).blockingFirst()

        assertFalse(login.success)
        assertEquals("Invalid e-mail or password", login.message)
        assertEquals("Invalid e-mail or password", login.losErrorData!!.message)
        assertNull(login.data)
    }
}
