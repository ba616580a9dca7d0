package app.invite

import app.models.RenneRo
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.session.AuthSession
import app.session.Session
import app.user.Borrower
import app.user.Invitation
import app.user.NotificationType
import app.user.Participant
import io.pridevia.pridevia.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.openForApp

/**
 * The contacts jobs' calls (contact list, invitations, new lead) through LoanRepository against the
 * stub server, signed in as the seeded lender.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContactsAgainstStubServerTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = openForApp()
        val result = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication()).blockingFirst()
        Session.getInstance().setSessionToken(result.token)
        AuthSession.setAuthorizedUser(result.user)
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun participant(first: String, last: String, email: String): Participant {
        val participant = Participant()
        participant.type = Participant.ParticipantType.REAL_ESTATE_AGENT
        participant.firstName = first
        participant.lastName = last
        participant.email = email
        return participant
    }

    @Test
    fun theContactListHoldsTheLendersContacts() {
        val contacts = LoanRepository.getCompanies().blockingFirst()

        assertEquals(listOf("borrower@example.com"), contacts.map { it.email })
    }

    @Test
    fun anInvitedContactJoinsTheListAsInvited() {
        // The invited user comes back once the invitation is sent, as InviteNewContactActivity expects.
        val invited = LoanRepository.inviteUser(participant("Rita", "Realtor", "rita@example.com"), NotificationType.EMAIL).blockingFirst()
        assertEquals("rita@example.com", invited.email)

        val rita = LoanRepository.getCompanies().blockingFirst().single { it.email == "rita@example.com" }
        assertEquals(1, rita.invitationCounter)
        // A reminder by SMS needs a phone number, which Rita has none of.
        val noPhone = LoanRepository.sendInvitation(rita.userId, NotificationType.SMS).test().await().errors().single()
        assertEquals("This contact has no phone number", noPhone.message)
    }

    @Test
    fun aContactWithoutANameOrWithABadEmailIsRefused() {
        val noName = LoanRepository.inviteUser(participant(" ", "X", "x@example.com"), NotificationType.NONE).test().await().errors().single()
        assertEquals("First name is required", noName.message)

        val badEmail = LoanRepository.inviteUser(participant("Xavier", "X", "x@"), NotificationType.NONE).test().await().errors().single()
        assertEquals("E-mail address is not valid", badEmail.message)
    }

    private fun invitation(first: String, last: String, email: String): Invitation {
        val invitation = Invitation()
        val borrower = Borrower()
        borrower.firstName = first
        borrower.lastName = last
        borrower.email = email
        invitation.user = borrower
        invitation.sendEmailInvite = true
        return invitation
    }

    @Test
    fun aNewLeadWithACoBorrowerBecomesALoanFolderWithBoth() {
        val lead = RenneRo()
        lead.loanDetails = RenneRo.LoanDetails()
        lead.owner = invitation("Nina", "Newlead", "nina@example.com")
        lead.getOrCreateMembers().add(invitation("Carl", "Cosigner", "carl@example.com"))

        val loan = LoanRepository.addLead(lead).blockingFirst()

        assertNotNull(loan.loanId)
        val emails = LoanRepository.getCompanies().blockingFirst().map { it.email }
        assertTrue(emails.toString(), emails.containsAll(listOf("nina@example.com", "carl@example.com")))
    }
}
