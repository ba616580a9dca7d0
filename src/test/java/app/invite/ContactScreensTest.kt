/*
 * Drives the contact and lead flows through real activities in Robolectric against a stub server.
 * Before each test the stub server is opened, the seeded lender is signed in, and an AppRunner is
 * pointed at the server's URL. Tests then click, type and tap through screens and check both what
 * is shown and what reached the repository or the server's store. Some tests replace the runner by
 * signing in from the launcher, so they start from the main screen instead of opening an activity
 * directly. The server is closed after every test.
 */
package app.invite

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import app.repository.LoanRepository
import app.user.NotificationType
import app.user.Participant
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.contacts.ContactsActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.rowShowing
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.addAgentToTheLoanFolder
import stubserver.openForApp
import stubserver.signInForApp
import stubserver.signInFromLauncher
import stubserver.tapInTheDrawer
import stubserver.lastLoanFolder
import stubserver.lastLoanFolderOwner
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/** The contact jobs through their screens, signed in as the seeded lender, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ContactScreensTest {
    /**
     * Opened in setUp and closed in tearDown, so each test gets its own server.
     */
    private lateinit var server: StubServer
    private lateinit var app: AppRunner
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server must be open before sign-in, and both must happen before the runner is built
        // from the server's URL.
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
        app = AppRunner(server.url())
    }

    @After
    fun tearDown() = server.close()

    /**
     * Setting the field's text and then settling lets the form react, for example by enabling its
     * send button, before the next step.
     */
    private fun type(id: Int, text: String) {
        app.current.findViewById<ValidatedInputView>(id).inputText = text
        app.settle()
    }

    /**
     * single() fails when no contact, or more than one, has that e-mail. Each lookup therefore
     * also checks that a contact was not added twice.
     */
    private fun contact(email: String) = LoanRepository.getCompanies().blockingFirst().single { it.email == email }

    /** The new-contact form, filled in; true when it lets the contact be added. */
    private fun fillNewContact(first: String, last: String, email: String): Boolean {
        type(R.id.firstNameNeonField, first)
        type(R.id.lastNameNeonField, last)
        type(R.id.emailNeonField, email)
        val send = app.current.findViewById<View>(R.id.sendInvitationButton)
        // The form counts as ready only when the button is both enabled and visible.
        return send.isEnabled && send.visibility == View.VISIBLE
    }

    @Test
    fun theContactListIsSearchedByName() {
        app.openFrom { ContactsActivity.start(it, 1) }
        assertTrue(app.texts().contains("Ben Borrower"))

        // The options menu is built on a MenuBuilder handed to the activity, which is how the test
        // reaches the SearchView in the action bar.
        val menu = MenuBuilder(app.current)
        app.current.onCreateOptionsMenu(menu)
        val search = menu.findItem(R.id.action_search).actionView as SearchView
        // The query is set without submitting, so the list is filtered as the text changes. Each
        // change is settled before checking.
        search.setQuery("Rita", false)
        app.settle()
        assertFalse(app.texts().contains("Ben Borrower"))
        search.setQuery("Ben", false)
        app.settle()
        assertTrue(app.texts().contains("Ben Borrower"))
    }

    @Test
    fun anInvitationIsResent() {
        // The first invitation goes through the repository, so sending again from the screen
        // should raise the counter to 2.
        LoanRepository.inviteUser(Participant().apply {
            type = Participant.ParticipantType.REAL_ESTATE_AGENT; firstName = "Rita"; lastName = "Realtor"; email = "rita@example.com"
        }, NotificationType.EMAIL).blockingFirst()
        app.openFrom { ContactsActivity.start(it, 1) }
        app.clickText("Rita Realtor")
        app.clickText("Resend invitation")
        app.click(R.id.inviteWithEmailLayout)

        assertEquals(2, contact("rita@example.com").invitationCounter)
    }

    @Test
    fun aContactsDetailsShow() {
        app.openFrom { ContactsActivity.start(it, 1) }
        app.clickText("Ben Borrower")

        assertEquals("ContactDetailsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().containsAll(listOf("Ben Borrower", "borrower@example.com", "+15555550101", "123 Main St")))
        app.click(R.id.phoneImageButton)
        // The phone button starts an activity outside the app with a tel: URI of the contact's
        // number.
        assertEquals("tel:+15555550101", app.startedOutside.last().dataString)
    }

    @Test
    fun aNewContactIsAddedAndInvitedByEmail() {
        // Signing in from the launcher replaces the runner made in setUp, so the flow starts from
        // the main screen and its drawer.
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer("Contacts")
        app.click(R.id.addContactLayout)
        assertTrue(fillNewContact("Rita", "Realtor", "rita@example.com"))
        app.click(R.id.sendInvitationButton)
        app.click(R.id.inviteWithEmailLayout)

        assertTrue(app.texts().contains("E-mail sent"))
        // A first invitation leaves the counter at 1.
        assertEquals(1, contact("rita@example.com").invitationCounter)
        // Back on the list, each contact shows once.
        app.clickText("Done")
        // Each name must appear exactly once, which catches a list that shows the new contact
        // twice.
        assertEquals(listOf(1, 1), listOf("Ben Borrower", "Rita Realtor").map { name -> app.texts().count { it == name } })
    }

    /**
     * From the main screen: a new lead for the first of [people] (first name, last name, e-mail), the rest its
     * co-borrowers, is sent with e-mail invitations; then the lead's row on the book is tapped.
     */
    private fun sendALeadAndTapItsRow(vararg people: Triple<String, String, String>) {
        app.click(R.id.add_lead)
        // The form is ready: its accounts have loaded and no "Please wait" is left over it.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        // The first person fills the form as it opens. Each later one needs "Add co-borrower"
        // before the form is filled.
        people.forEachIndexed { i, (first, last, email) ->
            if (i > 0) app.clickText("Add co-borrower")
            assertTrue(fillNewContact(first, last, email))
            app.click(R.id.sendInvitationButton)
        }
        // Names are checked as "first last", the same way the rows show them.
        val names = people.map { "${it.first} ${it.second}" }
        assertTrue(app.texts().containsAll(names))
        app.click(R.id.actionBottomButton)
        assertEquals("NewLeadInvitationOptionsActivity", app.current.javaClass.simpleName)
        // The lead's borrower is ticked for an e-mail invitation; a co-borrower has it ticked already.
        app.click(R.id.emailInviteRadioButton)
        app.clickText("Finish")
        // Finishing asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))

        assertEquals("MainActivity", app.current.javaClass.simpleName)
        // The lead's row names its borrower, who has not joined yet: it opens the invitation's options
        app.tap(app.current.findViewById<RecyclerView>(R.id.recyclerView).rowShowing(names[0]).findViewById(R.id.openFolder))
        assertEquals("InvitationOptionsActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun aNewLeadWithACoBorrowerIsInvited() {
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        sendALeadAndTapItsRow(Triple("Nina", "Newlead", "nina@example.com"), Triple("Carl", "Cosigner", "carl@example.com"))
        // The texts on screen are passed as the failure message so a mismatch shows what was
        // there.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Send reminder", "Go to loan")))
        val emails = LoanRepository.getCompanies().blockingFirst().map { it.email }
        assertTrue(emails.toString(), emails.containsAll(listOf("nina@example.com", "carl@example.com")))
        // The stub store must hold a code sent to each invited address, both the borrower's and
        // the co-borrower's.
        for (email in listOf("nina@example.com", "carl@example.com")) assertNotNull(email, server.store().lastCodeSentTo(email))
    }

    @Test
    fun aLeadsCoBorrowerOpenedForEditingOutlivesARotation() {
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.click(R.id.add_lead)
        assertTrue(fillNewContact("Nina", "Newlead", "nina@example.com"))
        app.click(R.id.sendInvitationButton)
        app.clickText("Add co-borrower")
        assertTrue(fillNewContact("Carl", "Cosigner", "carl@example.com"))
        app.click(R.id.sendInvitationButton)
        // Exactly one view shows the co-borrower's name. Its parent row holds the edit control.
        val carl = ArrayList<View>().also { app.current.window.decorView.findViewsWithText(it, "Carl Cosigner", View.FIND_VIEWS_WITH_TEXT) }.single()
        app.tap((carl.parent as View).findViewById(R.id.textViewEdit))
        // The rotation recreates the edit screen. The changed last name must still be saved into
        // the lead, not lost with the old activity.
        app.rotate()
        type(R.id.lastNameNeonField, "Cosign")
        app.clickText("Save")
        assertEquals("NewLeadDetailsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Nina Newlead", "Carl Cosign")))
    }

    @Test
    fun aLeadsBorrowerIsRemindedByEmailFromTheLeadsRow() {
        app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        sendALeadAndTapItsRow(Triple("Ingrid", "Solberg", "ingrid.solberg@example.com"))
        // The code from the first invitation is kept so the reminder's code can be compared with
        // it.
        val invitation = server.store().lastCodeSentTo("ingrid.solberg@example.com")
        app.clickText("Send reminder")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Ingrid Solberg", "ingrid.solberg@example.com", "Remind by e-mail", "Remind by SMS")))
        app.click(R.id.inviteWithEmailLayout)

        assertTrue(app.texts().toString(), app.texts().contains("E-mail sent"))
        // The invitation and the reminder together bring the counter to 2.
        assertEquals(2, contact("ingrid.solberg@example.com").invitationCounter)
        // The reminder e-mail carries a new code.
        assertNotEquals(invitation, server.store().lastCodeSentTo("ingrid.solberg@example.com"))
        app.click(R.id.buttonDone)
        assertEquals("MainActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun anAgentsLeadGoesToTheLenderPositionChosenFromTheList() {
        // The agent must be added to the loan folder before signing in as the agent.
        server.addAgentToTheLoanFolder()
        app = server.signInFromLauncher("agent@example.com", "Agent#2026")
        app.click(R.id.add_lead)
        // The lead form is kept so its lender text can be read after returning from the position
        // list.
        val lead = app.current
        assertTrue(fillNewContact("Nina", "Newlead", "nina@example.com"))
        app.click(R.id.selectedLenderFrame)
        assertEquals("SelectLenderPositionActivity", app.current.javaClass.simpleName)
        app.clickText("Lione Capital - Oakland")

        assertEquals("Lione Capital - Oakland", lead.findViewById<TextView>(R.id.lenderTextView).text.toString())
        // The lead, with its invitation, goes to that position.
        app.click(R.id.sendInvitationButton)
        assertEquals("InvitationOptionsActivity", app.current.javaClass.simpleName)
        // The position picked from the list is the one sent with the new loan folder.
        assertEquals("pos-2", server.lastLoanFolder().get("positionId").asString)
        // The lead on the form, not the agent, is the folder's borrower: invited by e-mail, her row is on the agent's book.
        assertEquals("nina@example.com", server.lastLoanFolderOwner().get("email").asString)
        app.click(R.id.inviteWithEmailLayout)
        app.clickText("Done")
        // rowShowing finds the row for this name on the main list, so reaching it without failure
        // is the check.
        app.current.findViewById<RecyclerView>(R.id.recyclerView).rowShowing("Nina Newlead")
    }

    @Test
    fun aContactWithoutANameOrWithABadEmailIsRefused() {
        app.openFrom { ContactsActivity.start(it, 1) }
        app.click(R.id.addContactLayout)

        // A blank first name keeps the form from sending.
        assertFalse(fillNewContact(" ", "Realtor", "rita@example.com"))
        // An e-mail with nothing after "@" is refused as well.
        assertFalse(fillNewContact("Rita", "Realtor", "rita@"))
        // The same open form accepts the contact once every field is valid, so it re-checks each
        // time a field is typed.
        assertTrue(fillNewContact("Rita", "Realtor", "rita@example.com"))
    }
}
