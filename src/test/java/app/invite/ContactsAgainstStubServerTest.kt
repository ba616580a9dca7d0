/*
 * Signs in through AuthRepository before each test, keeping the token in Session and the user in
 * AuthSession, and closes a per-test StubServer afterwards. The single test invites a contact by
 * email, looks that contact up again in the company list by its email, and expects an SMS reminder
 * to that contact to fail with a missing-phone message.
 */
package app.invite

import app.repository.AuthRepository
import app.repository.LoanRepository
import app.session.AuthSession
import app.session.Session
import app.user.NotificationType
import app.user.Participant
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp

/**
 * An invitation rule through LoanRepository against the stub server (the contacts jobs' screens:
 * ContactScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContactsAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Opened before the login below, which is the first request each test makes.
        server = openForApp()
        val result = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication()).blockingFirst()
        // Both the token and the user are stored, so the repository calls in the test run as this
        // signed-in lender.
        Session.getInstance().setSessionToken(result.token)
        AuthSession.setAuthorizedUser(result.user)
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Only type, names and email are set; no phone number is set, which the SMS test relies on.
     */
    private fun participant(first: String, last: String, email: String): Participant {
        val participant = Participant()
        participant.type = Participant.ParticipantType.REAL_ESTATE_AGENT
        participant.firstName = first
        participant.lastName = last
        participant.email = email
        return participant
    }

    @Test
    fun aReminderBySmsNeedsAPhoneNumber() {
        LoanRepository.inviteUser(participant("Rita", "Realtor", "rita@example.com"), NotificationType.EMAIL).blockingFirst()
        // single throws if the company list holds zero or several entries with this email, so a
        // duplicate contact fails the test here.
        val rita = LoanRepository.getCompanies().blockingFirst().single { it.email == "rita@example.com" }

        // test().await() waits for the stream to end and single() on errors() requires exactly one
        // error; blockingFirst would throw instead of returning the failure.
        val noPhone = LoanRepository.sendInvitation(rita.userId, NotificationType.SMS).test().await().errors().single()
        assertEquals("This contact has no phone number", noPhone.message)
    }
}
