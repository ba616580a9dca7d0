/*
 * Drives the signed-in account screens under Robolectric against a stub server: profile editing
 * and avatar, the security switches, a custom server, the support and legal pages, linking an
 * outside account, and a borrower's application survey and onboarding. setUp opens a fresh stub
 * server and signs the lender in, and tearDown closes the server, so server and session state do
 * not carry from one test to the next. Screens are driven by an AppRunner pointed at the server's
 * URL. Results are checked on screen and also read back through the repositories, which talk to
 * the same server.
 */
package app.account

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.fingerprint.FingerprintAuthenticator
import android.widget.SeekBar
import android.widget.Spinner
import app.milestone.Task
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import app.deeplink.SessionManager
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.milestone.SmartFormTask
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingCompletedActivity
import io.pridevia.pridevia.presentation.activities.borrower_onboarding.BorrowerOnboardingActivity
import app.repository.NetworkManager
import app.util.InitialsDrawable
import app.session.AuthSession
import com.google.android.material.navigation.NavigationView
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.settings.LegalActivity
import io.pridevia.pridevia.presentation.activities.settings.SettingsActivity
import io.pridevia.pridevia.presentation.activities.settings.SupportActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.photo
import io.pridevia.pridevia.start.tapItem
import java.io.File
import java.net.URL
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import stubserver.StubServer
import stubserver.leaveTheApplicationSurveyUnanswered
import stubserver.openForApp
import stubserver.signInForApp
import stubserver.signInFromLauncher
import stubserver.tapInTheDrawer

/** The profile and settings jobs through their screens, signed in against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileScreensTest {

    /**
     * Opened anew before each test and closed after it; one test closes it early so that a save
     * fails.
     */
    private lateinit var server: StubServer
    /**
     * The Robolectric application, fetched on each access rather than kept.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
        // Puts a lender session in place before each test, so screens opened directly, such as the
        // settings, run signed in.
        signInForApp("lender@example.com", "Lender#2026")
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Each call makes a new AppRunner on the stub server's URL, so two calls give two separate
     * runners.
     */
    private fun open(intent: Intent) = AppRunner(server.url()).open(intent)
    private fun open(type: Class<out Activity>) = open(Intent(context, type))

    /**
     * Searches depth-first with the parent before its children. It returns the first view in that
     * order that match accepts, or null when none does, e.g. a dialog's decor view searched for
     * its one ValidatedInputView.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The borrower signs in with the SMS code the stub server sent, as the app's code step does. */
    private fun signInAsBorrower() {
        // First step of the two-step login. Its token, together with the code the stub server
        // recorded as sent to the borrower's phone, completes the second step.
        val first = AuthRepository.login("borrower@example.com", "Borrower#2026", context).blockingFirst()
        val done = AuthRepository.fetchUserInfo(first.token, server.store().lastCodeSentTo("+15555550101"))
            .flatMap { AuthRepository.processLogin(it) }.blockingFirst()
        // Stores the finished login as the session without any screen, so a test can open borrower
        // screens directly.
        SessionManager.login(done, context)
    }

    /** Presses [which] button of the dialog on screen. */
    private fun answerDialog(app: AppRunner, which: Int) {
        // Needs the latest dialog to be an androidx AlertDialog; on a framework dialog the cast
        // throws ClassCastException, which is why the gallery step casts to
        // android.app.AlertDialog instead.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(which))
    }

    @Test
    fun theProfileIsShownAndAnEditIsSavedOnTheServer() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer("Profile")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Laura Lender", "(Lione Capital - San Francisco)")))

        // Edits the first-name field; back then asks whether to save, and the positive button
        // saves.
        app.current.findViewById<ValidatedInputView>(R.id.firstNeonField).setInputText("Lara")
        app.back()
        answerDialog(app, DialogInterface.BUTTON_POSITIVE)

        assertEquals("MainActivity", app.current.javaClass.simpleName)
        // The session's signed-in user carries the new first name as soon as the save ends.
        assertEquals("Lara", AuthSession.getAuthorizedUser()!!.firstName)
        // The server keeps it: the next sign-in brings it back.
        assertEquals("Lara", AuthRepository.login("lender@example.com", "Lender#2026", context).blockingFirst().user!!.firstName)

        // an edit the server never gets is not kept as the signed-in user
        app.tapInTheDrawer("Profile")
        app.current.findViewById<ValidatedInputView>(R.id.firstNeonField).setInputText("Lia")
        // Closing the server now makes the save's request fail, so the session must keep the
        // earlier name.
        server.close()
        app.back()
        answerDialog(app, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Lara", AuthSession.getAuthorizedUser()!!.firstName)
    }

    @Test
    fun aPhotoFromTheGalleryBecomesTheAvatarOfTheProfileAndTheDrawer() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer("Profile")
        val profile = app.current
        // Kept for the whole test: the same view is checked before and after the picker answers.
        val avatar = profile.findViewById<ImageView>(R.id.avatarImageView)
        /** The photo's tap, then the image source dialog's "Choose from gallery", whose picker hands back [result]. */
        fun chooseFromGallery(result: Int, photo: File?) {
            app.tap(avatar)
            app.tapItem((ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView, "Choose from gallery")
            // Hands the profile the result for the activity it started for the picker, matched by
            // that activity's intent. A cancelled pick carries no data intent; otherwise the data
            // is the photo file's URI.
            shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, result, photo?.let { Intent().setData(Uri.fromFile(it)) })
            app.settle()
        }
        // Cancelled, the picker leaves the profile as it was.
        chooseFromGallery(Activity.RESULT_CANCELED, null)
        // Still the same screen, and the avatar still draws initials, so a cancelled pick neither
        // leaves the profile nor changes the photo.
        assertTrue(app.current === profile && avatar.drawable is InitialsDrawable)
        chooseFromGallery(Activity.RESULT_OK, photo("me.jpg"))
        // The chosen photo loads asynchronously, so the looper is run until the avatar holds a
        // bitmap.
        app.settleUntil { avatar.drawable is BitmapDrawable }
        assertTrue(avatar.drawable.toString(), avatar.drawable is BitmapDrawable)
        app.back()
        answerDialog(app, DialogInterface.BUTTON_POSITIVE)

        // The server keeps the photo as the user's avatar; the drawer's header and the profile show it.
        val stored = AuthRepository.login("lender@example.com", "Lender#2026", context).blockingFirst().user!!.avatarUrl
        // Downloads the stored avatar from the current base URL plus the path the server returned,
        // and checks its second byte. The and 0xFF turns the signed byte into 0 to 255, e.g. -40
        // becomes 216, which is 0xD8.
        assertEquals(0xD8, URL(NetworkManager.currentBaseUrl() + stored).readBytes()[1].toInt() and 0xFF)
        // The drawer's header is the navigation view's first header view; its avatar also loads
        // asynchronously, hence the settle loop.
        val header = app.current.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.avatarImageView)
        app.settleUntil { header.drawable is BitmapDrawable }
        assertTrue(header.drawable.toString(), header.drawable is BitmapDrawable)
        app.tapInTheDrawer("Profile")
        app.settleUntil { app.current.findViewById<ImageView>(R.id.avatarImageView).drawable is BitmapDrawable }
        assertTrue(app.current.findViewById<ImageView>(R.id.avatarImageView).drawable is BitmapDrawable)
    }

    @Test
    fun settingsShowTheVersionAndSwitchFingerprintAndSmsCode() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // The device has a fingerprint enrolled, so the settings offer it
        shadowOf(context).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        // A shadowed fingerprint manager with detected hardware and one enrolled fingerprint, set
        // together with the permission before Security is opened.
        Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        app.tapInTheDrawer("Security")
        // The version the intro shows too (AppStartTest).
        assertTrue(app.texts().toString(), app.texts().contains("Version 2.2.0"))

        app.tap(app.current.findViewById<CompoundButton>(R.id.fingerprintSwitch))
        // Turning the switch on enables the authenticator the app obtains from the context.
        assertTrue(FingerprintAuthenticator.obtain(context)!!.isEnabled)
        app.tap(app.current.findViewById<CompoundButton>(R.id.smsAuthenticationSwitch))
        // The SMS code switch opts the signed-in user in.
        assertTrue(AuthSession.getAuthorizedUser()!!.isOptedIn)
    }

    @Test
    fun aCustomServerIsEnteredChosenAndThenUsed() {
        // A second stub server whose URL becomes the custom server; the finally block closes it
        // even when an assertion fails.
        val other = StubServer.open()
        try {
            val app = open(SettingsActivity::class.java)
            // The settings show the current base URL as text, and tapping it opens the server
            // chooser.
            app.clickText(NetworkManager.currentBaseUrl())
            assertEquals("SelectBaseUrlActivity", app.current.javaClass.simpleName)
            app.clickText("Add server")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The add-server dialog's input is found by walking its decor view rather than by an
            // id.
            find(dialog.window!!.decorView) { it is ValidatedInputView }!!.let { (it as ValidatedInputView).setInputText(other.url()) }
            answerDialog(app, DialogInterface.BUTTON_POSITIVE)
            app.clickText(other.url())
            app.click(R.id.action_done)
            // Confirming the change of server leads to the intro with the new base URL in use, as
            // the two assertions below check.
            answerDialog(app, DialogInterface.BUTTON_POSITIVE)

            assertEquals(other.url(), NetworkManager.currentBaseUrl())
            assertEquals("IntroActivity", app.current.javaClass.simpleName)
        } finally {
            other.close()
        }
    }

    @Test
    fun supportAndLegalPagesOfferTheirChoices() {
        // Opened without a sign-in screen; setUp's lender session is already in place.
        val support = open(SupportActivity::class.java)
        assertTrue(support.texts().toString(), support.texts().containsAll(listOf("Contact us", "Send logs")))
        val legal = open(LegalActivity::class.java)
        legal.clickText("Privacy policy")
        assertEquals("InfoActivity", legal.current.javaClass.simpleName)
    }

    @Test
    fun anLosAccountIsLinkedFromTheAccountsList() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // The drawer item is looked up by its string resource, not by a literal title.
        app.tapInTheDrawer(context.getString(R.string.nav_los_integration_title))
        app.clickText("Encompass")
        assertEquals("LinkLOSAccountActivity", app.current.javaClass.simpleName)
        app.current.findViewById<ValidatedInputView>(R.id.onlineIdNeonField).setInputText("laura.lender")
        app.current.findViewById<ValidatedInputView>(R.id.passCodeNeonField).setInputText("los-secret")
        // Linking with an online id and a pass code returns to the accounts list, where the
        // account shows as connected.
        app.tap(app.current.findViewById<View>(R.id.linkAccountButton))

        assertEquals("LOSAccountsActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Encompass", "Connected")))
    }

    @Test
    fun theBorrowerAnswersTheApplicationSurveyPageByPageAndAnEmptyRequiredAnswerIsRefused() {
        // Sets the stub server so the borrower's survey has no answers yet, which keeps the
        // onboarding task open.
        server.leaveTheApplicationSurveyUnanswered()
        // The main screen sends a borrower with an open onboarding task to the onboarding list.
        val app = server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        assertTrue(app.texts().toString(), app.texts().contains("Complete the loan application"))
        app.clickText("Start")
        val survey = app.current
        // Survey fields are found by tag on the survey's window; each tag is a field name plus an
        // index, such as lastName0.
        fun <T : View> field(tag: String) = survey.window.decorView.findViewWithTag<T>(tag)
        fun next() = app.click(R.id.action_next)
        assertTrue(app.texts().toString(), app.texts().contains("First home"))

        field<ValidatedInputView>("lastName0").setInputText("Borrower")
        app.tap(field<View>("birthDate0").findViewById<View>(R.id.fieldClickArea))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months start at zero, so 3 is April: the stored answer below reads
            // 1988-04-12 00:00:00.
            datePicker.init(1988, 3, 12, null)
            app.tap(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        // First name is still empty here, so going on is refused.
        next()
        // The page stays, with the empty field's label shown again as its error.
        assertEquals(app.texts().toString(), 2, app.texts().count { it == "First name" })

        field<ValidatedInputView>("firstName0").setInputText("Benjamin")
        next()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Your loan", "Loan amount")))
        // Position 1 of the purpose spinner is the choice stored as refinance.
        field<View>("loanPurpose0").findViewWithTag<Spinner>("SPINNER_ELEMENT_TAG").setSelection(1)
        app.tap(field<View>("propertyState0").findViewWithTag<View>("TEXT_ELEMENT_TAG"))
        // The state is picked from a list by its full name and stored as AZ.
        app.clickText("Arizona")
        (find(survey.window.decorView) { it is SeekBar } as SeekBar).progress = 370000
        next()

        // The pair's second item is the folder's task list. The survey's task is t-1, a smart form
        // that finishing the last page completes.
        val task = LoanRepository.getRenneRoWithTasksAndFiles("lf-1").blockingFirst().second!!.first { it.taskId == "t-1" } as SmartFormTask
        assertEquals(Task.TaskStatus.COMPLETE, task.status)
        // Every page's groups' values, flattened in order: one map per answered group, the
        // borrower page first, then the loan page.
        val answers = LoanRepository.getSurveyForTask(task).blockingFirst().pages!!.flatMap { it.groups!! }.flatMap { it.values!! }
        assertEquals(listOf(mapOf("firstName" to "Benjamin", "lastName" to "Borrower", "birthDate" to "1988-04-12 00:00:00"),
            mapOf("loanPurpose" to "refinance", "propertyState" to "AZ", "loanAmount" to "420000")), answers)
    }

    @Test
    fun theBorrowersOnboardingListsItsTasksAndEndsOnTheCompletedScreen() {
        signInAsBorrower()
        // The onboarding list opens directly on the session signInAsBorrower stored.
        val app = open(BorrowerOnboardingActivity::class.java)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Complete the loan application", "Complete")))

        // Every onboarding task is done, so the main screen opens the completed screen with the folder.
        val folder = LoanRepository.getRenneRoWithTasksAndFiles("lf-1").blockingFirst().first
        BorrowerOnboardingCompletedActivity.start(app.current, folder)
        // Runs the posted work so the completed screen becomes current.
        app.settle()
        assertTrue(app.texts().toString(), app.texts().contains("Congratulations Ben Borrower, you're all set!"))
    }
}
