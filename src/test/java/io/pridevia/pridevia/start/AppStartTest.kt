/*
 * Robolectric tests that start the app through AppRunner against a StubServer, which setUp opens
 * fresh for each test and tearDown closes. Each test drives the screens by taps and typed text,
 * then checks which activity class is current. The tests read what the app sent back out of the
 * server's store, either directly or through helpers such as lastLoanFolder. One test signs in
 * through the screens, starts the app again and unlocks it with the passcode; another walks the
 * onboarding and then checks the result as the lender, through signInForApp.
 */
package io.pridevia.pridevia.start

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.repository.LoanRepository
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.lastLoanFolder
import stubserver.signInForApp
import stubserver.signInFromLauncher
import java.io.File

/**
 * The app from its launcher, against the stub server. The first test is also the
 * README's start command: it saves target/start-screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.open()
    }

    @After
    fun tearDown() {
        // If StubServer.open() throws in setUp, tearDown still runs with server never assigned;
        // reading it then would throw and hide the first failure.
        if (::server.isInitialized) server.close()
    }

    @Test
    fun withNoOneSignedInTheAppOpensTheIntroScreen() {
        val app = AppRunner(server.url()).launch()

        val png = app.savePng(File("target/start-screen.png"))
        println("Screen: ${app.current.javaClass.simpleName} (${png.path})")
        app.texts().forEach { println("  $it") }
        assertEquals("IntroActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().contains("Version 2.2.0"))

        // The intro's log-in button opens the sign-in screen.
        app.tap(app.current.findViewById<android.view.View>(io.pridevia.lionecapital.R.id.loginButton))
        assertEquals("LoginActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun aRememberedUserIsAskedForThePasscode() {
        server.signInFromLauncher("borrower@example.com", "Borrower#2026", "+15555550101")
        AppRunner.closeScreensLeftOpen() // the app is closed and started again

        val app = AppRunner(server.url()).launch()
        assertEquals("PasscodeActivity", app.current.javaClass.simpleName)
        "1234".forEach { app.clickText("$it") }
        assertEquals("MainActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun getStartedRegistersANewBorrowerWithTheChosenLoanOfficer() {
        val app = AppRunner(server.url()).launch()
        app.click(R.id.getStartedButton)
        val onboarding = app.current
        app.click(R.id.needHelpTextView) // e-mails support
        // The intent started last carries the send intent under EXTRA_INTENT, so the action is
        // read from that inner intent, not the outer one.
        assertEquals(Intent.ACTION_SEND, app.startedOutside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        fun field(id: Int) = onboarding.findViewById<NeonLabeledField>(id)
        fun next() = app.tap(onboarding.findViewById<View>(R.id.actionButton))
        field(R.id.inputNeonField1).inputText = "M4ya{}"
        field(R.id.inputNeonField2).inputText = "Rivera"
        field(R.id.inputNeonField3).inputText = "maya.rivera@example.net"
        // With the digit and braces in "M4ya{}", the step's button stays disabled; the corrected
        // first name that follows is what lets next() go on.
        assertFalse(onboarding.findViewById<View>(R.id.actionButton).isEnabled)
        field(R.id.inputNeonField1).inputText = "Maya"
        next()
        field(R.id.inputNeonField1).inputEditText.requestFocus() // the loan purposes
        // settle lets the dialog opened by the focus show before getLatestDialog is read; without
        // it the cast could meet no dialog or an older one.
        app.settle()
        app.tapItem((ShadowDialog.getLatestDialog() as AlertDialog).listView, "Refinance")
        field(R.id.inputNeonField2).inputEditText.requestFocus() // the state list, which covers the onboarding
        app.settle()
        app.clickText("California")
        // Once California is picked, the state list is gone and the same onboarding activity is
        // current again, so the fields found through it stay valid.
        assertEquals(onboarding, app.current)
        field(R.id.inputNeonField3).inputText = "412500"
        next()
        app.tap(onboarding.findViewById<View>(R.id.yesButton)) // to choose the loan officer
        app.clickText("Laura Lender")
        next()
        // The last step: the borrower's Resend invite sends her invitation again for the same loan; the loan officer's card has none
        fun resend(card: Int) = onboarding.findViewById<View>(card).findViewById<View>(R.id.resendInviteButton)
        assertFalse(resend(R.id.lenderLayout).isShown)
        // The folder id is kept so that, after the resend, a change in it would show that a new
        // folder was made instead of reusing this one.
        val loan = server.lastLoanFolder().get("id")
        // The code sent before the tap; after the tap the newest code to the same address must
        // differ.
        val invitation = server.store().lastCodeSentTo("maya.rivera@example.net")
        app.tap(resend(R.id.primaryBorrowerLayout))
        assertNotEquals(invitation, server.store().lastCodeSentTo("maya.rivera@example.net"))
        assertEquals(loan, server.lastLoanFolder().get("id"))

        // The sign-in runs in-process without screens, so the check that follows sees the
        // borrower's record as the lender's session gets it.
        signInForApp("lender@example.com", "Lender#2026")
        assertTrue(LoanRepository.getCompanies().blockingFirst().any { it.email == "maya.rivera@example.net" })
    }
}
