/*
 * Checks the input rules of the sign-in screens by starting each one the way the app does. A blank
 * host activity runs the screen's static start method, the intent it records is read back, and the
 * activity that intent names is built from it. Each typed value is followed by an idle main
 * looper, so the screen's text listeners have updated its button before the enabled state is
 * checked. The passcode test instead runs through AppRunner, because its digits are tapped as keys
 * and its mismatch appears in a dialog.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.session.Session
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.pridevia.start.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The input rules of the sign-in screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInRulesTest {

    /**
     * Nothing is really launched: Robolectric's shadow only records what the host asked to start,
     * and this returns that intent so a test can inspect it or build the screen itself.
     */
    private fun startedBy(start: (Activity) -> Unit): Intent {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        return shadowOf(from).nextStartedActivity
    }

    private fun screen(start: (Activity) -> Unit): Activity {
        val intent = startedBy(start)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Handles only the two field kinds these screens use; any other view is left untouched. The
     * looper is idled after every write, so watchers posted to the main thread run before the next
     * assertion.
     */
    private fun Activity.type(id: Int, text: String) {
        when (val view = findViewById<android.view.View>(id)) {
            is NeonLabeledField -> view.inputText = text
            is EditText -> view.setText(text)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun Activity.enabled(id: Int) = findViewById<android.view.View>(id).isEnabled

    @Test
    fun signInNeedsAnEmailAddressInTheEmailField() {
        // Starts the screen with a value that is not an email address; the test expects the email
        // field to stay empty rather than take it over.
        val login = screen { LoginActivity.start(it, "not-an-address") }
        assertEquals("", login.findViewById<NeonLabeledField>(R.id.emailNeonField).inputText)

        // A phone number must not enable sign-in; only a value shaped like an address does.
        login.type(R.id.emailNeonField, "+15555550100")
        assertFalse(login.enabled(R.id.loginButton))
        login.type(R.id.emailNeonField, "lender@example.com")
        assertTrue(login.enabled(R.id.loginButton))
    }

    @Test
    fun aResetLinkGoesOnlyToAnEmailAddress() {
        val reset = screen { ResetPasswordActivity.start(it) }
        // An address with no top-level part, as in "lender@example", is refused.
        reset.type(R.id.emailNeonField, "lender@example")
        assertFalse(reset.enabled(R.id.resetPasswordButton))
        reset.type(R.id.emailNeonField, "lender@example.com")
        assertTrue(reset.enabled(R.id.resetPasswordButton))
    }

    @Test
    fun aCodeIsVerifiedOnlyWithAllSixDigits() {
        // Five digits must leave the button off, and the sixth digit box must still show its "_"
        // placeholder.
        val screen = screen { VerificationCodeActivity.start(it, "+15555550100", "t", null, null, VerificationCodeActivity.Mode.MODE_LOGIN) }
        screen.type(R.id.verificationEditText, "12345")
        assertFalse(screen.enabled(R.id.verifyCodeButton))
        assertEquals("_", screen.findViewById<TextView>(R.id.sign6TextView).text.toString())

        screen.type(R.id.verificationEditText, "123456")
        assertTrue(screen.enabled(R.id.verifyCodeButton))
    }

    @Test
    fun aNewPasswordHasSixToFiftyCharacters() {
        val screen = screen { NewPasswordActivity.start(it, "t") }
        // Checks both bounds: 5 characters is too short, 6 is accepted, and 51 is one over the
        // upper limit.
        screen.type(R.id.passwordNeonField, "abc12")
        assertFalse(screen.enabled(R.id.changePasswordButton))
        screen.type(R.id.passwordNeonField, "abc123")
        assertTrue(screen.enabled(R.id.changePasswordButton))
        screen.type(R.id.passwordNeonField, "x".repeat(51))
        assertFalse(screen.enabled(R.id.changePasswordButton))
    }

    @Test
    fun aConfirmationThatDiffersStartsThePasscodeOver() {
        // Opened through AppRunner so that each tap settles and the dialog the screen raises can
        // be reached.
        val app = AppRunner("").open(startedBy { PasscodeActivity.startSetup(it) })
        val screen = app.current
        "12344321".forEach { app.clickText("$it") }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.passcodes_do_not_match), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // Dismisses the mismatch dialog with its positive button, which restarts entry from the
        // first step.
        app.tap((dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))

        // The screen is back at its first title, and no passcode has been stored in the session.
        assertEquals(screen.getString(R.string.set_your_passcode), screen.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertNull(Session.getInstance().passcode)
    }
}
