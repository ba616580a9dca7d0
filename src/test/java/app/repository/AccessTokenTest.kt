/*
 * Checks that the repositories' private calls send the token stored in the Session. After a
 * sign-in through signInForApp, the loan and chat calls succeed. Once the stored token is replaced
 * by another string, the server answers 401.
 */
package app.repository

import app.session.Session
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp

/**
 * The private routes that LoanRepository and ChatRepository call carry the token that sign-in
 * stored in the Session (setToken, as SessionManager stores it), not the user's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccessTokenTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun loanAndChatCallsCarryTheStoredSessionToken() {
        signInForApp("lender@example.com", "Lender#2026")

        assertTrue(LoanRepository.getMilestones("lf-1").blockingFirst().isNotEmpty())
        // Its value isn't checked; blockingFirst throws if the call fails, so the test passes only
        // if the chat route accepts the token.
        ChatRepository.getChats(null).blockingFirst()
    }

    @Test
    fun anotherTokenIsRefused() {
        signInForApp("lender@example.com", "Lender#2026")
        // Overwrites the token signInForApp stored, so the next call carries a string the server
        // never issued.
        Session.getInstance().setSessionToken("not-a-token")

        // test().await() waits until the call ends, and single() fails unless exactly one error
        // came back.
        val error = LoanRepository.getMilestones("lf-1").test().await().errors().single()
        assertEquals(401, (error as HttpException).code())
    }
}
