package io.pridevia.pridevia.start

import app.repository.AuthRepository
import app.repository.NetworkManager
import app.session.Session
import app.user2.UserRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * The app from its launcher, against the stub server (issue 6). The first test is also the
 * README's start command: it saves target/start-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.open()
    }

    @After
    fun tearDown() {
        if (::server.isInitialized) server.close()
    }

    @Test
    fun withNoOneSignedInTheAppOpensTheIntroScreen() {
        val app = AppRunner(server.url()).launch()

        val png = app.savePng(File("target/start-screen.png"))
        println("Screen: ${app.current.javaClass.simpleName} (${png.path})")
        app.texts().forEach { println("  $it") }
        assertEquals("IntroActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Version 2.2.0"))

        // The intro's log-in button opens the sign-in screen (issue 7).
        app.current.findViewById<android.view.View>(io.pridevia.lionecapital.R.id.loginButton).performClick()
        app.settle()
        assertEquals("LoginActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun aRememberedUserIsAskedForThePasscode() {
        // What an earlier sign-in left: the user stored, the session's tokens and a passcode.
        NetworkManager.setBaseUrl(server.url())
        val login = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication())
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        UserRepository.observeSavedUser(login.user).blockingFirst()
        val session = Session.getInstance()
        session.setLoggedIn(true)
        session.setUserId(login.user!!.userId)
        session.setToken(login.token)
        session.setDeviceToken("device-1")
        session.setPasscode("1234")

        val app = AppRunner(server.url()).launch()

        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
    }
}
