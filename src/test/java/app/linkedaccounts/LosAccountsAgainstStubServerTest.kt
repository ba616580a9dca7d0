/*
 * Drives the connected-accounts and link-account presenters through small view fakes, after
 * signing in with login followed by processLogin and storing the resulting token and user in the
 * session. AccountsScreen keeps the last list it was shown and turns any reported error into a
 * test failure. LinkScreen hands the presenter the typed login and password and records the error,
 * result code and success it receives. Results arrive later on the main thread, so waitFor idles
 * the main Looper and polls until the fake holds an answer. The test lists the available systems,
 * links the first one with a wrong and then a right password, and checks that it moves from the
 * available list to the connected list.
 */
package app.linkedaccounts

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.models.Connection
import app.repository.AuthRepository
import app.session.AuthSession
import app.session.Session
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp
import java.util.regex.Pattern

/**
 * LOS accounts through the screens' presenters against the stub server: the systems the company
 * offers, a refused and an accepted sign-in, and the linked system then shown as connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LosAccountsAgainstStubServerTest {

    private lateinit var server: StubServer

    private class AccountsScreen : ConnectedAccountsView {
        var shown: List<Connection>? = null
        override fun getContext(): Context? = RuntimeEnvironment.getApplication()
        override fun setLoading(loading: Boolean) {}
        override fun showAccounts(accounts: List<Connection>) { shown = accounts }
        /**
         * Throwing here turns any error the presenter reports into a test failure rather than
         * leaving shown null until waitFor times out.
         */
        override fun showError(error: String?) { throw AssertionError(error) }
        override fun showEmptyState() {}
        override fun setConnectedSectionVisible(visible: Boolean) {}
        override fun openAccount(account: Connection?) {}
        override fun openAddAccount() {}
        override fun close() {}
    }

    private class LinkScreen(private val typedLogin: String, private val typedPassword: String) : LinkLosAccountView {
        var error: String? = null
        /**
         * Holds the last result code the presenter set, and 0 until it sets one.
         */
        var result = 0
        var linked = false
        override fun getContext(): Context? = RuntimeEnvironment.getApplication()
        override fun getId(): String? = typedLogin
        override fun getPassword(): String? = typedPassword
        /**
         * Both checks come from the typed values, so blank text counts as missing.
         */
        override fun hasUsername(): Boolean = typedLogin.isNotBlank()
        override fun hasPassword(): Boolean = typedPassword.isNotBlank()
        override fun setLoading(loading: Boolean) {}
        override fun showAccount(account: Connection?) {}
        override fun showError(error: String?) { this.error = error }
        override fun setResultCode(resultCode: Int) { result = resultCode }
        override fun onLinkSuccess() { linked = true }
        override fun setLoginEnabled(loginEnabled: Boolean) {}
        override fun setUsernamePattern(usernamePattern: Pattern) {}
        override fun setPasswordPattern(passwordPattern: Pattern) {}
    }

    @Before
    fun setUp() {
        server = openForApp()
        val result = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication())
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        Session.getInstance().setSessionToken(result.token)
        AuthSession.setAuthorizedUser(result.user)
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds with a 25 ms sleep each, about 5 seconds plus idling time, before the
        // wait fails.
        for (i in 0 until 200) {
            // Idling runs everything posted to the main thread, so a result delivered there
            // reaches the fake before done() is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no answer from the presenter")
    }

    private fun systems(mode: SystemDisplayMode): List<Connection> {
        val screen = AccountsScreen()
        // A new screen and presenter on each call, so shown reflects only this start().
        ConnectedAccountsPresenterImpl(screen, mode).start()
        waitFor { screen.shown != null }
        // The !! cannot fail, because waitFor returns only once shown is set.
        return screen.shown!!
    }

    private fun link(system: Connection, login: String, password: String): LinkScreen {
        val screen = LinkScreen(login, password)
        val presenter = LinkLosAccountPresenterImpl(screen, system)
        presenter.start()
        presenter.login()
        // Either outcome ends the wait; the caller then checks which one happened.
        waitFor { screen.error != null || screen.linked }
        return screen
    }

    @Test
    fun aSystemIsLinkedWithTheRightLoginOnlyAndThenShownAsConnected() {
        val available = systems(SystemDisplayMode.MODE_SHOW_AVAILABLE_SYSTEMS)
        assertEquals(listOf("Encompass", "Calyx Point"), available.map { it.description })
        // The first available system is the one linked below, so the order asserted above matters
        // here.
        val encompass = available[0]

        val refused = link(encompass, "laura.lender", "wrong")
        assertEquals("Encompass refused this login and password", refused.error)
        // A refused link reports the error and sets the cancel result; the accepted one below sets
        // OK and calls onLinkSuccess.
        assertEquals(Activity.RESULT_CANCELED, refused.result)

        val accepted = link(encompass, "laura.lender", "los-secret")
        assertTrue(accepted.linked)
        assertEquals(Activity.RESULT_OK, accepted.result)

        // Once linked, the system is no longer offered as available.
        assertEquals(listOf("Calyx Point"), systems(SystemDisplayMode.MODE_SHOW_AVAILABLE_SYSTEMS).map { it.description })
        // The connected system is matched by id, so its position in the connected list does not
        // matter.
        val connected = systems(SystemDisplayMode.MODE_SHOW_CONNECTED_SYSTEMS).first { it.id == encompass.id }
        assertEquals(Connection.ConnectionStatus.CONNECTED, connected.connection!!.status)
    }
}
