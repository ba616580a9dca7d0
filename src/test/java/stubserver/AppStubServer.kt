package stubserver

import app.deeplink.SessionManager
import app.repository.AuthRepository
import app.repository.NetworkManager
import app.session.Session
import com.google.gson.JsonObject
import io.pridevia.pridevia.start.AppRunner
import org.robolectric.RuntimeEnvironment

/** A stub server with fresh data, the app's Session and NetworkManager pointed at it; no screen of an earlier test is left open. */
fun openForApp(): StubServer {
    AppRunner.closeScreensLeftOpen()
    val server = StubServer.open()
    Session.getInstance().setBaseUrl(server.url())
    NetworkManager.setBaseUrl(server.url())
    return server
}

/** Signs in against the open stub server and opens the session as the app's sign-in ends it. */
fun signInForApp(email: String, password: String) =
    AuthRepository.login(email, password, RuntimeEnvironment.getApplication())
        .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        .also { SessionManager.login(it, RuntimeEnvironment.getApplication()) }

/** The request of the last quick pricing the app asked the stub server for, as it received it. */
fun StubServer.lastQuickPricingRequest(): JsonObject = store().quickPricings.values.last().getAsJsonObject("request")
