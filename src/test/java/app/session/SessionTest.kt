/*
 * Checks how Session and AuthSession keep the signed-in user. The token, refresh token and user id
 * are read back by a fresh Session built on the same application. clear() drops the user but keeps
 * the chosen servers and base URL. An authorized LenderUser is written to the database through
 * UserRepository, and a lender's current position defaults to its first. Session.getInstance() is
 * shared by every test and nothing resets it between them. Saves still running in the background
 * can therefore set the signed-in flag in a later test, which is why waitForTheSave is used.
 */
package app.session

import app.user2.UserRepository
import app.user.LenderUser
import com.google.gson.Gson
import io.pridevia.pridevia.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    /**
     * The Robolectric application cast to App, used to build a second Session that reads what the
     * first stored.
     */
    private val app: App = RuntimeEnvironment.getApplication() as App

    /** The user is saved in the background, which then sets the signed-in flag: waits (at most 5 s) for both, and for [stored]. */
    private fun waitForTheSave(stored: () -> Boolean = { true }) {
        // Polls every 20 ms for at most 5000 ms; when the deadline passes it returns without
        // failing, and the caller's own assertions decide.
        val deadline = System.currentTimeMillis() + 5000
        while ((!Session.getInstance().isLoggedIn || !stored()) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun theSignedInUsersTokenAndIdOutliveTheProcess() {
        val session = Session.getInstance()
        session.setToken("token-1")
        session.setRefreshToken("refresh-1")
        session.setUserId("u1")
        session.isLoggedIn = true

        // A new Session on the same application stands for the app after a restart, so it can only
        // know what was stored.
        val afterRestart = Session(app)
        assertEquals("token-1", afterRestart.sessionToken)
        assertEquals("refresh-1", afterRestart.refreshToken)
        assertEquals("u1", afterRestart.userId)
        // accountId reads back the token value, "token-1", not the user id.
        assertEquals("token-1", afterRestart.accountId)
        assertTrue(afterRestart.hasSession())
    }

    @Test
    fun clearingForgetsTheUserButKeepsTheChosenServers() {
        val session = Session.getInstance()
        session.setToken("token-1")
        session.setUserId("u1")
        session.isLoggedIn = true
        // The URL given to setServerUrl is what later appears in addedServers.
        session.setServerUrl("http://127.0.0.1:8080/")
        session.setBaseUrl("http://127.0.0.1:8080/")

        session.clear()

        assertNull(session.sessionToken)
        assertNull(session.userId)
        assertFalse(session.isLoggedIn)
        assertFalse(session.hasSession())
        assertEquals(setOf("http://127.0.0.1:8080/"), session.addedServers)
        assertEquals("http://127.0.0.1:8080/", session.baseUrl)
    }

    @Test
    fun theSignedInUserIsStoredAndReadBackFromTheDatabase() {
        // Gson maps the lenders' "id" field to itemId, which the last assertion reads.
        val lender = Gson().fromJson(
            """{"id":"u7","role":"3","email":"lo@bank.example","firstName":"Ann",
               "lenders":[{"id":"p1","name":"Downtown"}]}""",
            LenderUser::class.java
        )
        AuthSession.setAuthorizedUser(lender)
        // Work left running by an earlier test may set the flag too: wait for the stored user as well.
        waitForTheSave { UserRepository.observeUsersById("u7").blockingGet() != null }
        assertTrue(Session.getInstance().isLoggedIn)

        val stored = UserRepository.observeUsersById("u7").blockingGet() as LenderUser
        assertEquals("lo@bank.example", stored.email)
        assertEquals("Ann", stored.firstName)
        assertEquals(listOf("p1"), stored.lenders!!.map { it!!.itemId })
    }

    @Test
    fun aLenderWithoutAChosenPositionWorksInItsFirstOne() {
        val lender = Gson().fromJson(
            """{"id":"u1","role":"3","lenders":[{"id":"p1","name":"Downtown"},{"id":"p2","name":"Uptown"}]}""",
            LenderUser::class.java
        )
        AuthSession.setAuthorizedUser(lender)

        // getAuthorizedUser returns the very instance that was set, not a copy.
        assertSame(lender, AuthSession.getAuthorizedUser())
        // With no position chosen, the first lender in the list, "p1", is current, and the same id
        // is written to the Session.
        assertEquals("p1", AuthSession.getCurrentLenderPositionId())
        assertEquals("p1", Session.getInstance().lenderPositionId)

        AuthSession.setLenderPositionId("p2")
        assertEquals("p2", AuthSession.getCurrentLenderPositionId())
        // Waits, so that the save doesn't sign in the next test.
        waitForTheSave()
    }
}
