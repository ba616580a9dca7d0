/*
 * Runs the sign-in, two-step code, invitation, password reset, passcode and fingerprint flows
 * screen by screen against a stub server that records each code and link it sends. Each test opens
 * its first screen either with the intent that screen's own start method builds, or with a link as
 * the device would deliver it. It then types and taps through an AppRunner and checks the screen
 * reached, the dialogs shown and the stored session. Codes are read back from the server's store,
 * so no test depends on fixed values.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.deeplink.SessionManager
import com.hbb20.CountryCodePicker
import app.fingerprint.FingerprintAuthenticator
import app.repository.AuthRepository
import app.repository.LoanRepository
import app.session.AuthSession
import app.session.Session
import app.user.NotificationType
import app.user.Participant
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.pridevia.start.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowFingerprintManager
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp

/** The sign-in jobs, each from its screen as the app opens it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInJobsTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each use gets the running test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Only NeonLabeledField and EditText views take text; any other view is left as it is. The 500
     * ms settle gives the screen time to react before the next step.
     */
    private fun AppRunner.type(id: Int, text: String) {
        when (val view = current.findViewById<android.view.View>(id)) {
            is NeonLabeledField -> view.inputText = text
            is EditText -> view.setText(text)
        }
        settle(500)
    }

    /**
     * Reads the message of the most recent dialog, which is how these screens show errors.
     */
    private fun dialogMessage() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /** The intent a screen's own start() sends from an activity. */
    private fun startedBy(start: (Activity) -> Unit): Intent {
        // A bare activity set up through Robolectric only so a start method has something to start
        // from.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        // The intent the start call queued, which the test then opens in its own AppRunner.
        return shadowOf(from).nextStartedActivity
    }

    /** Lets the main looper and the requests run until [done] (at most 15 s). */
    private fun waitUntil(done: () -> Boolean) {
        // The loop idles the main looper every 50 ms until done or 15 seconds pass; the final
        // assert fails the test if done never came true.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /**
     * A fresh AppRunner on the stub server's address opens the captured intent.
     */
    private fun open(start: (Activity) -> Unit) = AppRunner(server.url()).open(startedBy(start))

    /** A link sent by the stub, opened on the device: Android hands it to the splash screen as a VIEW intent. */
    private fun linkOpened(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link), context, SplashActivity::class.java)

    /**
     * Each character is tapped as the on-screen key carrying that label.
     */
    private fun AppRunner.passcode(digits: String) = digits.forEach { clickText("$it") }

    @Test
    fun signInWithEmailAndPassword() {
        val app = open { LoginActivity.start(it, null) }
        app.type(R.id.emailNeonField, "lender@example.com")
        app.type(R.id.passwordNeonField, "wrong-password")
        // a turn of the device keeps the e-mail; the password is not kept with the screen's state
        app.rotate()
        assertEquals("", app.current.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputEditText.text.toString())
        app.type(R.id.passwordNeonField, "wrong-password")
        app.click(R.id.loginButton)
        // A wrong password is answered by a dialog carrying the server's message.
        assertEquals("Invalid e-mail or password", dialogMessage())

        app.type(R.id.passwordNeonField, "Lender#2026")
        val password = app.current.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputEditText
        // The password field masks its text.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        app.click(R.id.loginButton)

        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
        // A good sign-in leads to passcode setup with the session logged in.
        assertTrue(Session.getInstance().isLoggedIn)
    }

    @Test
    fun aTwoStepSignInAsksForTheSmsCode() {
        val app = open { LoginActivity.start(it, null) }
        app.type(R.id.emailNeonField, "borrower@example.com")
        app.type(R.id.passwordNeonField, "Borrower#2026")
        app.click(R.id.loginButton)
        assertEquals("VerificationCodeActivity", app.current.javaClass.simpleName)

        // The code is read from what the server sent to the borrower's phone.
        val code = server.store().lastCodeSentTo("+15555550101")
        // Picks a code that surely differs from the real one, so the first attempt always fails.
        app.type(R.id.verificationEditText, if (code == "000000") "111111" else "000000")
        app.click(R.id.verifyCodeButton)
        assertEquals("The verification code is wrong", dialogMessage())

        app.type(R.id.verificationEditText, code)
        app.click(R.id.verifyCodeButton)
        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun aResentCodeSignsIn() {
        // launch starts the app as from the launcher, so the route runs through the first screen's
        // login button.
        val app = AppRunner(server.url()).launch()
        app.click(R.id.loginButton)
        app.type(R.id.emailNeonField, "borrower@example.com")
        app.type(R.id.passwordNeonField, "Borrower#2026")
        app.click(R.id.loginButton)
        app.click(R.id.resendButton)
        // Resending asks first, and the positive button confirms it.
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals(context.getString(R.string.code_has_been_resent), dialogMessage())

        // The code read now is the resent one, the latest sent to that phone.
        app.type(R.id.verificationEditText, server.store().lastCodeSentTo("+15555550101"))
        app.click(R.id.verifyCodeButton)
        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun pickACountryCode() {
        val app = open { CountryCodesActivity.start(it) }
        val screen = app.current as CountryCodesActivity
        // The search narrows the list so that its first row is Germany.
        screen.applySearch("germ")
        val list = screen.findViewById<ListView>(R.id.countryListView)
        app.tap(list.getChildAt(0))

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The chosen country comes back under EXTRA_COUNTRY with RESULT_OK.
        assertEquals("Germany", result.getStringExtra("EXTRA_COUNTRY"))
    }

    /** A contact the lender invited by e-mail; the invitation code is what the server sent. */
    private fun invitedContact(email: String): String {
        signInForApp("lender@example.com", "Lender#2026")
        val rita = Participant()
        rita.type = Participant.ParticipantType.REAL_ESTATE_AGENT
        rita.firstName = "Rita"
        rita.lastName = "Realtor"
        rita.email = email
        // The invitation is sent through the repository as the signed-in lender, and the server
        // records its code and link.
        LoanRepository.inviteUser(rita, NotificationType.EMAIL).blockingFirst()
        SessionManager.logout(context)
        // Drains every activity the sign-out started, so later nextStartedActivity reads see only
        // the test's own starts.
        while (shadowOf(context).nextStartedActivity != null) Unit // the intro that sign-out opened
        return server.store().lastCodeSentTo(email)
    }

    @Test
    fun anInvitationCodeOpensIdentityVerification() {
        invitedContact("rita@example.com")
        // The link the server sent with the invitation; swapping its last path segment for
        // "unknown" keeps its shape but not a code the server knows.
        val link = server.store().lastLinkSentTo("rita@example.com")
        // a link the server does not know goes on as a plain start does
        assertEquals("IntroActivity", AppRunner(server.url()).open(linkOpened(link.substringBeforeLast('/') + "/unknown")).current.javaClass.simpleName)
        val app = AppRunner(server.url()).open(linkOpened(link))
        assertEquals("InvitationCodeActivity", app.current.javaClass.simpleName)
        // A height above zero shows that both password fields were laid out.
        listOf(R.id.passwordNeonField, R.id.confirmPasswordNeonField).forEach { assertTrue(app.current.findViewById<View>(it).height > 0) }
        app.type(R.id.passwordNeonField, "Rita#2026!")
        app.type(R.id.confirmPasswordNeonField, "Rita#2026?")
        app.click(R.id.submitButton)
        // Passwords that differ show the mismatch text and keep the same screen.
        assertEquals(android.view.View.VISIBLE, app.current.findViewById<TextView>(R.id.tvDontMatchPassword).visibility)
        assertEquals("InvitationCodeActivity", app.current.javaClass.simpleName)

        app.type(R.id.confirmPasswordNeonField, "Rita#2026!")
        app.click(R.id.submitButton)
        assertEquals("VerifyIdentityActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun verifyIdentityWithAPhoneNumberAndItsCode() {
        val code = invitedContact("rita@example.com")
        // Accepting the invitation directly yields the access token VerifyIdentityActivity is
        // started with.
        val token = AuthRepository.acceptInvitation(code, "rita@example.com").blockingFirst().accessToken
        val app = open { VerifyIdentityActivity.start(it, token, "rita@example.com", "Rita#2026!") }
        app.current.findViewById<CountryCodePicker>(R.id.ccp).setCountryForNameCode("US")
        // With US chosen the ten digits go out with the +1 code, and that full number is where the
        // server sends the code.
        app.type(R.id.et_phone, "2025550123")
        app.click(R.id.sendCodeButton)
        assertEquals("VerificationCodeActivity", app.current.javaClass.simpleName)

        app.type(R.id.verificationEditText, server.store().lastCodeSentTo("+12025550123"))
        app.click(R.id.verifyCodeButton)
        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
        // The session now holds the invited contact.
        assertEquals("rita@example.com", AuthSession.getAuthorizedUser()!!.email)
    }

    @Test
    fun resetAPasswordAndSetANewOne() {
        val app = open { ResetPasswordActivity.start(it) }
        app.type(R.id.emailNeonField, "lender@example.com")
        app.click(R.id.resetPasswordButton)
        val link = server.store().lastLinkSentTo("lender@example.com")

        // The reset link is opened in the same runner and leads to the code screen.
        app.open(linkOpened(link))
        // The code goes to the lender's phone number on file.
        app.type(R.id.verificationEditText, server.store().lastCodeSentTo("+15555550100"))
        app.click(R.id.verifyCodeButton)
        assertEquals("NewPasswordActivity", app.current.javaClass.simpleName)
        assertTrue(app.current.findViewById<View>(R.id.passwordNeonField).height > 0)

        app.type(R.id.passwordNeonField, "Brand#New#2027")
        app.click(R.id.changePasswordButton)
        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
        // Signing in with the new password must work, because blockingFirst throws if the login
        // fails.
        AuthRepository.loginOnce("lender@example.com", "Brand#New#2027", context).blockingFirst()
    }

    @Test
    fun setAPasscodeThenUnlockWithIt() {
        signInForApp("lender@example.com", "Lender#2026")
        val app = open { PasscodeActivity.start(it) }
        // The passcode is typed twice, once to set and once to confirm, and is stored once as
        // 1234.
        app.passcode("12341234")
        assertEquals("1234", Session.getInstance().passcode)
        assertEquals(MainActivity::class.java, app.current.javaClass)

        // startLogin opens the unlock screen, which is kept so its finishing can be checked.
        val unlock = app.open(startedBy { PasscodeActivity.startLogin(it) }).current
        app.passcode("4321")
        // A wrong passcode brings up the wrong_passcode dialog.
        assertEquals(context.getString(R.string.wrong_passcode), dialogMessage())
        app.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        app.passcode("1234")
        // Unlocking finishes the screen asynchronously, so the test waits for it.
        waitUntil { unlock.isFinishing }
    }

    @Test
    fun theFingerprintPromptTurnsOnFingerprintUnlock() {
        // The shadow fingerprint manager reports hardware and one enrolled finger, so the prompt
        // is offered.
        val fingerprints: ShadowFingerprintManager = Shadow.extract(context.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        shadowOf(context).grantPermissions(android.Manifest.permission.USE_FINGERPRINT)
        signInForApp("lender@example.com", "Lender#2026")
        val app = open { PasscodeActivity.start(it) }
        app.passcode("12341234")
        // With a fingerprint available, setting a passcode leads to the fingerprint prompt instead
        // of the main screen.
        assertEquals("FingerprintPromptActivity", app.current.javaClass.simpleName)
        app.click(R.id.activityFingerPromptTurnOnTouchIdButton)
        // The prompt's button turns fingerprint unlock on.
        assertTrue(FingerprintAuthenticator.obtain(context).isEnabled)

        app.open(startedBy { PasscodeActivity.startLogin(it) })
        val unlock = app.current
        // A successful fingerprint read finishes the unlock screen once the runner settles.
        fingerprints.authenticationSucceeds()
        app.settle()
        assertTrue(unlock.isFinishing)
    }
}
