/*
 * Drives the main screen and the loan folder screens under Robolectric against a stub server, for
 * a lender, an agent, a borrower and a co-borrower. Each test gets a fresh stub server from setUp
 * and may add data through the server's helpers. It then either signs in from the launcher or
 * stores a session and opens MainActivity. Checks cover screens, started intents and what the
 * repositories read back. setUp turns on the real spinner selection property and tearDown clears
 * it, so the setting holds only during these tests. Extension helpers on AppRunner read the tab's
 * fragment, drawer items and listed borrower names, and apply the sort and filter screen.
 */
package app.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.dialog.TemplateSuccessDialog
import app.invite2.InviteMode
import app.repository.LoanRepository
import app.session.AuthSession
import app.user.LenderUser
import com.google.android.material.navigation.NavigationView
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.StateListActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.templates.ChooseCoBorrowersTemplate
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.texts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.addAgentToTheLoanFolder
import stubserver.addCoBorrowerToTheLoanFolder
import stubserver.addFolderWithoutOwner
import stubserver.addNewTask
import stubserver.addSecondLoanFolder
import stubserver.addSecondLender
import stubserver.leaveTheApplicationHalfDone
import stubserver.makeThePayStubsDueToday
import stubserver.openForApp
import stubserver.signIn
import stubserver.signInForApp
import stubserver.signInFromLauncher
import stubserver.tapInTheDrawer

/** The main screen's and loan folders' jobs, each from the main screen as a signed-in user reaches it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainScreenJobsTest {

    /**
     * A new server for each test; tests add their extra data to it before signing in.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Robolectric's spinner reports a selection at once; a device reports it when laid out
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        server = openForApp()
    }

    @After
    fun tearDown() {
        server.close()
        // Cleared after each test so the real spinner selection does not stay on for tests outside
        // this class.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /**
     * A new runner on the server's URL that opens the main screen with whatever session is already
     * stored.
     */
    private fun openMain() = AppRunner(server.url()).open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))

    private fun AppRunner.tab(id: Int): String {
        click(id)
        // The manager's last fragment is taken as the one the tab just showed.
        return (current as FragmentActivity).supportFragmentManager.fragments.last().javaClass.simpleName
    }

    /**
     * Reads the item's visibility from the navigation view's menu, whether or not the drawer is
     * open.
     */
    private fun AppRunner.drawerItemVisible(id: Int) =
        current.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id).isVisible

    @Test
    fun theMainScreenWithItsTabsAndDrawerForALenderAndForABorrower() {
        val lender = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // The header: the loan officer and name of the lender's position
        assertEquals("Laura Lender, Lione Capital - San Francisco", lender.texts().first())
        // Each loan folder row is as tall as what it shows
        val row = lender.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // The row's height equals its foreground layout's height, so the row wraps what it shows.
        assertEquals(row.findViewById<View>(R.id.foregroundLayout).height, row.height)
        assertTrue(lender.texts().contains("Ben Borrower"))
        assertEquals("ChatFragment", lender.tab(R.id.tab_chat))
        assertEquals("NotificationsFragment", lender.tab(R.id.tab_notifications))
        assertEquals("BookOfBusinessFragment", lender.tab(R.id.tab_home))
        val drawer = lender.current.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Opened without animation and then settled, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        lender.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals("Laura Lender (San Francisco)", lender.current.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertTrue(lender.drawerItemVisible(R.id.nav_calculator))

        // A borrower first sees that the onboarding is done, then the loan folder's milestones
        val borrower = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        // The borrower's sign-in lands on the completed onboarding screen; startTasks leads on to
        // the home.
        assertEquals("BorrowerOnboardingCompletedActivity", borrower.current.javaClass.simpleName)
        borrower.tap(borrower.current.findViewById<View>(R.id.startTasks))
        assertTrue(borrower.texts().containsAll(listOf("Application", "Last two pay stubs", "123 Main St Purchase")))
        assertFalse(borrower.drawerItemVisible(R.id.nav_calculator))
        assertEquals("ChooseCalculatorFragment", borrower.tab(R.id.tab_files))
        assertEquals("HomeFragment", borrower.tab(R.id.tab_home))
    }

    @Test
    fun signingOutFromTheDrawerReturnsToTheIntroAndTheNextLenderSeesTheirOwnPosition() {
        server.addSecondLender()
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer("Log out")
        // Logging out asks first; the positive button confirms it, and afterwards there is no
        // session token.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("IntroActivity", app.current.javaClass.simpleName)
        assertFalse(AuthSession.hasSessionToken())
        // A second lender signs in on the same runner and sees their own header line.
        server.signIn(app, "noor@example.com", "Noor#2026")
        assertEquals("Noor Haddad, Harbor Mortgage - Seattle", app.texts().first())
    }

    @Test
    fun theLenderSharesTheSelfRegistrationLinkFromTheDrawer() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.current.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val getLink = app.current.findViewById<TextView>(R.id.getLinkTextView)
        assertEquals(View.VISIBLE, getLink.visibility)
        app.tap(getLink)
        // The last intent started outside the app is a chooser; the shared intent sits in its
        // EXTRA_INTENT, with the message in EXTRA_TEXT.
        val shared = app.startedOutside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected link is read from the lender user in the session.
        val link = (AuthSession.getAuthorizedUser() as LenderUser).selfRegistrationLink!!
        assertEquals("Laura Lender invites you to Lione Capital: $link", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    @Config(qualifiers = "h640dp") // the details' rows down to Send invitation on screen, under the call button
    fun theBorrowerSharesTheLoanOfficersLinkFromTheLoanOfficersDetails() {
        val app = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        app.click(R.id.startTasks)
        app.tapInTheDrawer("Contacts")
        app.clickText("Laura Lender")
        assertTrue(app.texts().contains(app.current.getString(R.string.send_invitation)))
        app.click(R.id.referLayout)
        val shared = app.startedOutside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected link belongs to the company contact with the lender's email; single fails
        // unless exactly one contact matches.
        val link = (LoanRepository.getCompanies().blockingFirst().single { it.email == "lender@example.com" } as LenderUser).selfRegistrationLink
        assertEquals("Laura Lender from Lione Capital invites you to apply for a loan: $link", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun AppRunner.borrowerNames(): List<String> {
        // Reads only the rows the RecyclerView has laid out, which is why several tests set a
        // taller screen.
        val list = current.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.borrowerNameTextView).text.toString() }
    }

    /** Opens the sort and filter screen from the menu, lets [choose] set it, applies it and comes back. */
    private fun AppRunner.sortAndFilter(choose: (Activity) -> Unit) {
        // Opens the sort and filter screen and runs choose on it. It then settles so the changes
        // take effect, and taps the bottom amount text to apply them and go back.
        click(R.id.action_filter)
        choose(current)
        settle()
        click(R.id.activityStatusesFilterBottomAmountTextView)
    }

    @Test
    @Config(qualifiers = "h640dp") // both folder rows on screen
    fun theBookOfBusinessListsSearchesSortsAndFiltersTheLoanFolders() {
        server.addSecondLoanFolder()
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        assertEquals(listOf("Ben Borrower", "Dana Adams"), app.borrowerNames())

        app.click(R.id.action_search)
        val search = app.current.findViewById<Toolbar>(R.id.toolbarToCollapse).menu.findItem(R.id.action_search).actionView as SearchView
        // The query is set without being submitted. Settling lets the list filter, and the
        // lowercase dana still finds Dana Adams.
        search.setQuery("dana", false)
        app.settle()
        assertEquals(listOf("Dana Adams"), app.borrowerNames())
        // An empty query brings back both folders before the status chips are tried.
        search.setQuery("", false)
        app.settle()
        // Invited shows the folders of invited borrowers only (none here), Active those of active ones
        app.clickText("Invited")
        assertEquals(emptyList<String>(), app.borrowerNames())
        // Active shows the active borrowers' folders, which here means both.
        app.clickText("Active")
        assertEquals(listOf("Ben Borrower", "Dana Adams"), app.borrowerNames())

        // Position 2 of the sort spinner is a sort by borrower name, which puts Adams before
        // Borrower.
        app.sortAndFilter { it.findViewById<Spinner>(R.id.activityStatusesFilterSortSpinner).setSelection(2) }
        assertEquals(listOf("Dana Adams", "Ben Borrower"), app.borrowerNames())
        // the side index follows the borrower filter: with no invited folder it offers no letter
        val sideIndex = app.current.findViewById<ViewGroup>(R.id.sideIndexLinearLayout)
        // The letters are the initials of Adams and Borrower, the names the list is sorted by.
        assertEquals(listOf("A", "B"), sideIndex.texts())
        app.clickText("Invited")
        assertEquals(emptyList<String>(), sideIndex.texts())
        // Tapped a second time, Invited is off, so the next filter works on the whole list.
        app.clickText("Invited")

        app.sortAndFilter { screen ->
            val closed = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Closed", View.FIND_VIEWS_WITH_TEXT) }
            (closed.single().parent as View).findViewById<Switch>(R.id.activityStatusesFilterItemSwitch).isChecked = false
        }
        // With Closed switched off only the first folder is left, so the second folder's status is
        // Closed.
        assertEquals(listOf("Ben Borrower"), app.borrowerNames())

        // the search is closed with the toolbar's arrow and the screen left within the second
        app.click(R.id.action_search)
        val toolbar = app.current.findViewById<Toolbar>(R.id.toolbarToCollapse)
        // The toolbar's collapse arrow is found by its content description, Collapse.
        app.tap(ArrayList<View>().also { toolbar.findViewsWithText(it, "Collapse", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single())
        app.back()
        // Runs one second of the main looper's queued work after leaving, so anything posted on
        // leaving runs inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    @Config(qualifiers = "h800dp") // the three folder rows on screen
    fun aFolderWithoutBorrowerOrSumIsListedOnce() {
        server.addSecondLoanFolder()
        server.addFolderWithoutOwner(archived = false)
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // The folder without an owner is listed with an empty borrower name, between the two
        // others.
        assertEquals(listOf("Ben Borrower", "", "Dana Adams"), app.borrowerNames())
        // Active on and off again lists every folder once
        app.clickText("Active")
        app.clickText("Active")
        // Counting the adapter's items rather than laid-out rows catches a folder listed twice.
        assertEquals(3, app.current.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // a sort by borrower name keeps the folder without one and indexes the others' letters
        app.sortAndFilter { it.findViewById<Spinner>(R.id.activityStatusesFilterSortSpinner).setSelection(2) }
        // The nameless folder comes first in the name sort, and the index still offers only A and
        // B.
        assertEquals(listOf("", "Dana Adams", "Ben Borrower"), app.borrowerNames())
        assertEquals(listOf("A", "B"), app.current.findViewById<ViewGroup>(R.id.sideIndexLinearLayout).texts())
    }

    @Test
    fun theBookOfBusinessAnswersTouchesOnceItsFilterIsRemoved() {
        server.addSecondLoanFolder()
        // an archived folder tells the app the server has more folders, so removing the filter reloads them
        server.addFolderWithoutOwner(archived = true)
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // Switching Closed off filters the list, so the Remove filter link appears.
        app.sortAndFilter { screen ->
            val closed = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, "Closed", View.FIND_VIEWS_WITH_TEXT) }
            (closed.single().parent as View).findViewById<Switch>(R.id.activityStatusesFilterItemSwitch).isChecked = false
        }
        app.click(R.id.action_search)
        (app.current.findViewById<Toolbar>(R.id.toolbarToCollapse).menu.findItem(R.id.action_search).actionView as SearchView).setQuery("b", false)
        app.settle()
        // Tapped while the search for b is still set, so the filter is removed with a query in
        // place.
        app.clickText("Remove filter")

        // a finger on Invited, which shows no folder here
        val invited = ArrayList<View>().also { app.current.window.decorView.findViewsWithText(it, "Invited", View.FIND_VIEWS_WITH_TEXT) }.single()
        // A raw touch down and up rather than a click, so the touch goes through the view's own
        // touch handling.
        app.touch(MotionEvent.ACTION_DOWN, invited)
        app.touch(MotionEvent.ACTION_UP, invited)
        // There is no invited folder, so an empty list shows the touch was answered.
        assertEquals(emptyList<String>(), app.borrowerNames())
    }

    @Test
    @Config(qualifiers = "h640dp") // both folder rows on screen
    fun aLoanFolderOpensWithItsDetailsStateAndBorrowers() {
        server.addSecondLoanFolder()
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // A laid-out row of the book of business; 0 is the first.
        fun row(index: Int = 0) = app.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index)

        // Dana Adams's folder was made without a loan product
        app.tap(row(1).findViewById<View>(R.id.openFolder))
        // The loan info cards span their list, one at a time
        val info = app.current.findViewById<RecyclerView>(R.id.rvLoanInfo)
        // Each card is as wide as the list.
        assertEquals(info.width, info.getChildAt(0).width)
        // Each card is scrolled into view in turn, 0 to 2, and the texts are gathered after each
        // settle, since the cards show one at a time.
        val texts = (0..2).flatMap { info.scrollToPosition(it); app.settle(); app.texts() }
        assertTrue(texts.containsAll(listOf("LOS-0002", "Refinance", "\$250,000")))
        // Their expand mark folds them
        info.scrollToPosition(0); app.settle()
        app.tap(info.getChildAt(0).findViewById(R.id.expandIcon))
        // isShown is false once the info layout or any parent of it is hidden.
        assertFalse(app.current.findViewById<View>(R.id.loanInfoLayout).isShown)

        // onBackPressed is called on the activity directly, then settled, to return to the list.
        app.current.onBackPressed()
        app.settle()
        // Taps the first borrower avatar in the first folder row, which opens the preview as a
        // fragment tagged BorrowerPreviewDialogFragment.
        app.tap(row().findViewById<RecyclerView>(R.id.borrowers).getChildAt(0).findViewById<View>(R.id.flAvatar))
        val sheet = (app.current as FragmentActivity).supportFragmentManager.findFragmentByTag("BorrowerPreviewDialogFragment")!!
        assertTrue(sheet.view!!.texts().containsAll(listOf("Ben Borrower", "Co-borrower")))
        app.tap(sheet.view!!.findViewById(R.id.btnClose))
        // After the close button, the fragment is no longer added to its manager.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aTemplateIsAddedToTheLoanFolderAndItsCoBorrowersChosen() {
        // The folder's "Add new task" sheet offers the templates
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        val context = RuntimeEnvironment.getApplication()
        // The folder is read first so that the chooser screen can later be started with it.
        val loan = LoanRepository.getRenneRoWithTasksAndFiles("lf-1").blockingFirst().first
        app.tap(app.current.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.openFolder))
        // Picks the template option of the folder's Add new task sheet.
        app.addNewTask(R.id.optionNewTemplate)
        val templates = app.current.findViewById<RecyclerView>(R.id.rvTaskAct)
        // Checks the laid-out template row named W-2 forms (2 years); single fails unless exactly
        // one row has that name.
        app.tap((0 until templates.childCount).map { templates.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.templateNameTextView).text == "W-2 forms (2 years)" }
            .findViewById<View>(R.id.taskCheckImageView))
        app.tap(app.current.findViewById<View>(R.id.actionBottomButton))
        // The server now holds a task with that title for lf-1.
        assertTrue(LoanRepository.getTasks("lf-1").blockingFirst().any { it.title == "W-2 forms (2 years)" })
        // The success dialog is found among the fragments by its type; its complete button returns
        // to the main screen.
        app.tap((app.current as FragmentActivity).supportFragmentManager.fragments.single { it is TemplateSuccessDialog }
            .view!!.findViewById<View>(R.id.btnCompleteTemplate))
        assertEquals("MainActivity", app.current.javaClass.simpleName)
        assertTrue(app.current.findViewById<View>(R.id.tabcontent).texts().contains("W-2 forms (2 years)"))

        // The co-borrower chooser opens on its own runner, with the folder as EXTRA_LOAN_FOLDER.
        val choose = AppRunner(server.url()).open(Intent(context, ChooseCoBorrowersTemplate::class.java).putExtra("EXTRA_LOAN_FOLDER", loan))
        assertTrue(choose.texts().containsAll(listOf("Ben Borrower", "Continue")))
        val check = choose.current.findViewById<View>(R.id.contactCheckImageView)
        choose.tap(check)
        // The check image's tag reads enable once the contact is chosen.
        assertEquals("enable", check.tag)
    }

    @Test
    fun theStateListJumpsByLetterAndAnswersTheChosenState() {
        val app = AppRunner(server.url()).open(Intent(RuntimeEnvironment.getApplication(), StateListActivity::class.java))
        // findViewsWithText matches any text containing N, ignoring case, so the exact letter is
        // picked out below.
        val letters = ArrayList<View>().also { app.current.window.decorView.findViewsWithText(it, "N", View.FIND_VIEWS_WITH_TEXT) }
        app.tap(letters.single { (it as TextView).text == "N" })
        val states = app.current.findViewById<ListView>(R.id.stateListView)
        assertEquals("Nebraska", states.adapter.getItem(states.selectedItemPosition))
        // ListView children are only the visible rows, so the child index is the selected position
        // less the first visible position.
        app.tap(states.getChildAt(states.selectedItemPosition - states.firstVisiblePosition))
        val result = shadowOf(app.current)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The chosen state's name comes back in the state extra, with RESULT_OK.
        assertEquals("Nebraska", result.resultIntent.getStringExtra("state"))
    }

    /** The borrower's home holds the folder's pager: its banner opens the task due today, the chat tab the folder's chat. */
    @Test
    fun theBorrowersHomeOpensTheTaskDueTodayFromItsBannerAndTheFoldersChatFromTheChatTab() {
        server.makeThePayStubsDueToday()
        val app = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        app.click(R.id.startTasks)
        // With the pay stubs due today, the banner counts one task.
        assertEquals("You have 1 task", app.current.findViewById<TextView>(R.id.textViewInfo).text.toString())
        app.click(R.id.warningLayout)
        assertEquals("TasksAccountsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Last two pay stubs"))

        // A second main screen on the same borrower session; its chat tab starts ChatActivity.
        val home = openMain()
        home.click(R.id.tab_chat)
        assertEquals("ChatActivity", home.current.javaClass.simpleName)
    }

    /** From the launcher: the borrower (or the one whose [email] is given) signs in, opens the folder from the home and taps its Details tab. */
    private fun openTheBorrowersFolderDetails(email: String = "borrower@example.com", password: String = "Borrower#2026", phone: String? = "+15555550101"): AppRunner {
        val app = server.signInFromLauncher(email, password, phone)
        app.click(R.id.startTasks)
        // Clicks the details tab of the folder the home opened.
        app.click(R.id.detailsTabLayout)
        return app
    }

    /** The borrower's folder: Details, then Edit loan, shows the folder's loan, without Go to loan; a task's action opens it. */
    @Test
    fun theBorrowersFolderDetailsOpenTheLoanFromEditLoan() {
        val app = openTheBorrowersFolderDetails()
        app.click(R.id.editLoanLayout)
        assertEquals("LoanDetailsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("6.38%", "\$420,000")))
        // Go to loan is not shown when the loan is opened from the folder.
        assertFalse(app.current.findViewById<View>(R.id.keppGoingTasks).isShown)
        app.tap(app.current.findViewById<RecyclerView>(R.id.rvTask).getChildAt(0).findViewById(R.id.taskAction))
        assertEquals("TasksAccountsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Last two pay stubs"))
    }

    @Test
    fun theBorrowerDeletesTheLoanFromTheFolderDetails() {
        val app = openTheBorrowersFolderDetails()
        app.click(R.id.deleteLayout)
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("MainActivity", app.current.javaClass.simpleName)
        // The folders read again from the server come back empty.
        assertTrue(LoanRepository.getLoanFolders(false).blockingFirst().second.isEmpty())
    }

    /** A co-borrower's delete is refused: the server's reason shows and the folder stays. */
    @Test
    fun aCoBorrowersDeleteOfTheLoanIsRefusedWithTheServersReason() {
        server.addCoBorrowerToTheLoanFolder()
        val app = openTheBorrowersFolderDetails("cara@example.com", "Cara#2026", null)
        app.click(R.id.deleteLayout)
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The refusal shows as a new dialog holding the server's message.
        val refusal = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        assertTrue(refusal.toString(), refusal.contains("Only the folder's borrower or its loan officer may delete it"))
        // The folder list still has its one folder.
        assertEquals(1, LoanRepository.getLoanFolders(false).blockingFirst().second.size)
    }

    /** A borrower whose application is begun goes on with it from the home: Meet your team, then the checklist. */
    @Test
    fun theBorrowersHomeGoesOnWithTheUnfinishedOnboardingTasks() {
        // Sets the stub server so the application is begun but not finished.
        server.leaveTheApplicationHalfDone()
        val app = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        app.click(R.id.startTasks)
        assertEquals("MeetYourTeamActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Laura Lender"))
        app.click(R.id.nextButton)
        assertEquals("ApplicationChecklistActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Complete the loan application"))

        // A later home asks first
        val later = openMain()
        // The later main screen opens with a dialog; confirming it goes to the checklist.
        later.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("ApplicationChecklistActivity", later.current.javaClass.simpleName)
    }

    /** What the lender's and the agent's main screens show and what their add button starts. */
    private fun AppRunner.modeBranches(): List<Any> {
        // openNewContact starts the add screen. Its EXTRA_MODE is read from the next started
        // activity, with -1 when the extra is absent.
        val addMode = (current as MainActivity).openNewContact().let { shadowOf(current).nextStartedActivity.getIntExtra("EXTRA_MODE", -1) }
        // In order: the first fragment's name, whether the LOS integration item is visible,
        // whether the lender name layout shows, and the add mode.
        return listOf((current as FragmentActivity).supportFragmentManager.fragments.first().javaClass.simpleName,
            drawerItemVisible(R.id.nav_los_integration), current.findViewById<View>(R.id.fragmentHomeLenderNameLayoutOC).isShown, addMode)
    }

    @Test
    fun theLenderAndTheAgentTakeTheirOwnBranchesOfTheMainScreen() {
        server.addAgentToTheLoanFolder()
        // signInForApp stores a session directly, and openMain then opens the main screen on it.
        signInForApp("lender@example.com", "Lender#2026")
        // The lender gets the LOS item, the name layout and the lead-with-co-borrowers mode; the
        // agent gets neither of the first two and plain lead.
        assertEquals(listOf("BookOfBusinessFragment", true, true, InviteMode.LEAD_WITH_CO_BORROWERS.value), openMain().modeBranches())
        signInForApp("agent@example.com", "Agent#2026")
        assertEquals(listOf("BookOfBusinessFragment", false, false, InviteMode.LEAD.value), openMain().modeBranches())
    }
}
