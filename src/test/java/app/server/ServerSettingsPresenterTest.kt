/*
 * Drives ServerSettingsPresenter with a fake ServerListView that logs some of its callbacks, in
 * order, into calls. The first test feeds addresses that aren't URLs and expects only refusals,
 * with nothing stored in the Session. The second adds the stub server, selects it and saves it,
 * then signs in through AuthRepository to show requests now reach it. Unlike the other stub-server
 * tests, setUp uses StubServer.open(), so the app doesn't point at the server until the presenter
 * selects it.
 */
package app.server

import android.app.Activity
import app.repository.AuthRepository
import app.repository.NetworkManager
import app.repository.ServerConfig
import app.session.Session
import app.util.CurrencyFormatter
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The base-URL screen's presenter: a typed server address is checked before it is added, and the
 * chosen server is the one the app's requests then go to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ServerSettingsPresenterTest {

    private lateinit var server: StubServer
    /**
     * Holds, in call order, only the five callbacks below that add to it; the others do nothing,
     * so an assertion on calls ignores them.
     */
    private val calls = ArrayList<String>()

    private val view = object : ServerListView {
        override fun displayBaseUrl(baseUrl: String?) { calls.add("displayBaseUrl $baseUrl") }
        override fun showInvalidUrl() { calls.add("showInvalidUrl") }
        override fun onServerAdded(url: String?) { calls.add("onServerAdded $url") }
        override fun onServerRemoved(url: String?) { calls.add("onServerRemoved $url") }
        override fun showServerError(message: String?) {}
        override fun showCannotRemoveCurrent() { calls.add("showCannotRemoveCurrent") }
        override fun navigateNext() {}
        override fun showAddServerDialog(text: String?) {}
        override fun showServers(servers: List<ServerConfig.ServerEntry?>?, addedUrls: Set<String?>?,
                                 selected: String?, currentBase: String?) {}
        override fun showNoServerSelected() {}
        override fun initServerList(servers: List<ServerConfig.ServerEntry?>?, addedUrls: Set<String?>?,
                                    selectedServer: String?, showMessage: Boolean) {}
        override fun getActivity(): Activity? = null
    }

    @Before
    fun setUp() {
        // Plain open() leaves the app's base URL alone, which the second test checks before
        // choosing this server.
        server = StubServer.open()
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun anAddressThatIsNoUrlIsRefusedAndNotStored() {
        val presenter = ServerSettingsPresenter(view)

        // An empty text, words with a space, a scheme with no host and a host containing a space:
        // each must be refused.
        for (typed in listOf("", "not a server", "http://", "exa mple.com")) {
            presenter.setAddServerDialogText(typed)
            presenter.addServer()
        }

        // Exactly four entries, all showInvalidUrl, so no address was added and no other logged
        // callback ran.
        assertEquals(List(4) { "showInvalidUrl" }, calls)
        assertTrue(Session.getInstance().addedServers.isEmpty())
        // A host name alone (the scheme is added later) passes.
        assertTrue(CurrencyFormatter.isValidUrl("gdapp.pridevia.io"))
    }

    @Test
    fun aCustomServerIsAddedChosenAndThenUsedByTheAppsRequests() {
        val presenter = ServerSettingsPresenter(view)
        // Precondition: the app isn't already using this server, so the final base-URL check shows
        // the presenter's doing.
        assertFalse(NetworkManager.currentBaseUrl() == server.url())

        presenter.setAddServerDialogText(server.url())
        presenter.addServer()
        presenter.setBaseUrl(server.url())
        // Adding only stores the address; setBaseUrl and then saveBaseUrl make it the server in
        // use.
        presenter.saveBaseUrl()

        // Selecting and saving log nothing, so onServerAdded is the only entry.
        assertEquals(listOf("onServerAdded ${server.url()}"), calls)
        assertTrue(Session.getInstance().addedServers.contains(server.url()))
        assertEquals(server.url(), NetworkManager.currentBaseUrl())
        // A sign-in that returns the seeded lender proves the app's requests now reach the stub
        // server.
        val user = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication())
            .blockingFirst().user
        assertEquals("lender@example.com", user!!.email)

        // The server in use can't be removed.
        presenter.removeServer(server.url())
        assertEquals("showCannotRemoveCurrent", calls.last())
        assertTrue(Session.getInstance().addedServers.contains(server.url()))
    }
}
