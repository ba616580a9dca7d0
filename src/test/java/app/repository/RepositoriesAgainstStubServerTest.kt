/*
 * Drives AuthRepository and LoanRepository2 against the stub server that openForApp sets up. The
 * first test asserts the app's custom-server flag is on and NetworkManager's base URL is the
 * server's. Sign-in is followed by processLogin, and the returned tokens are stored in the Session
 * by hand before the refresh call. The tests also check that server refusals reach callers as
 * ApiException with the server's message, and that a deleted loan folder refuses further fee
 * requests.
 */
package app.repository

import app.deeplink.ApiException
import app.loan2.FeatureFlags
import app.session.Session
import app.user.LenderUser
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp

/**
 * The app's repositories (sign-in through AuthRepository, loan folder calls through LoanRepository2)
 * against the stub server, reached through NetworkManager and the app's own custom-server setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RepositoriesAgainstStubServerTest {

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
    fun signInThenTheStoredTokensReadTheSignedInUserBack() {
        // Preconditions: openForApp must have switched the app to the custom server, otherwise
        // every call below would go elsewhere.
        assertTrue(FeatureFlags.useCustomServer())
        assertEquals(server.url(), NetworkManager.currentBaseUrl())
        val context = RuntimeEnvironment.getApplication()

        val result = AuthRepository.login("lender@example.com", "Lender#2026", context)
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        assertTrue(result.user is LenderUser)
        assertEquals("lender@example.com", result.user!!.email)

        val session = Session.getInstance()
        // The token and e-mail are stored before requestMfaCode, so that call is made as the
        // signed-in user.
        session.setSessionToken(result.token)
        session.setEmail(result.user!!.email)
        val again = AuthRepository.requestMfaCode(result.refreshToken).blockingFirst()
        assertEquals(result.user!!.userId, again.user!!.userId)
        // The same user comes back with a token different from the first one.
        assertNotEquals(result.token, again.token)
    }

    @Test
    fun aWrongPasswordComesBackAsTheAppsError() {
        val context = RuntimeEnvironment.getApplication()

        val error = AuthRepository.login("lender@example.com", "wrong", context).test().await().errors().single()

        // error.toString() is the failure message, so a wrong exception type shows what was
        // actually thrown.
        assertTrue(error.toString(), error is ApiException)
        assertEquals("Invalid e-mail or password", error.message)
    }

    @Test
    fun aFeeRequestNeedsANumberAndADeletedLoanFolderIsGone() {
        signInForApp("lender@example.com", "Lender#2026")

        // A non-numeric amount is refused with this message, while "450" for the same folder and
        // fee succeeds just after.
        val notANumber = LoanRepository2.sendFeeRequest("lf-1", "fee-1", "appraisal", "abc").test().await().errors().single()
        assertEquals("The amount must be a number", notANumber.message)
        assertTrue(LoanRepository2.sendFeeRequest("lf-1", "fee-1", "appraisal", "450").blockingFirst())

        assertTrue(LoanRepository2.deleteLoan("lf-1").blockingFirst())
        // After deleteLoan, a further fee request for "lf-1" must fail as an ApiException.
        val gone = LoanRepository2.sendFeeRequest("lf-1", "fee-2", "appraisal", "450").test().await().errors().single()
        assertTrue(gone.toString(), gone is ApiException)
    }
}
