/*
 * Checks through QuickPricingPresenter that the stub server refuses a pricing scenario whose loan
 * amount is above the property price, and that the refusal reaches the screen as an error text and
 * not as a result. Each test first signs in and stores the token in the Session. It then submits a
 * scenario built by scenario(), and pumps real time and the paused main looper in turn until the
 * fake Screen records an answer.
 */
package app.quotes

import android.os.Looper
import app.dashboard.PricerView
import app.model.QuickPricingResponse
import app.repository.AuthRepository
import app.session.Session
import io.pridevia.pridevia.App
import io.reactivex.disposables.Disposable
import loan.application.BorrowerInformation
import loan.application.LoanInformation
import loan.application.PropertyInformation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import stubserver.openForApp
import java.time.Duration
import loan.application.QuickPricingResponse as QuickPricingRequest

/**
 * The pricer's input rule at the server: a scenario whose loan is above the property value is
 * refused, and the screen is told so (the priced case runs through the screens in PricingScreensTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LooperMode(LooperMode.Mode.PAUSED)
class QuickPricingAgainstStubServerTest {

    private lateinit var server: StubServer

    /**
     * A PricerView that only records what the presenter reports; the tests read result and error
     * to learn which way the request ended.
     */
    private class Screen : PricerView {
        var result: QuickPricingResponse? = null
        var error: String? = null
        var loading = false
        override fun showLoadingAnimation() { loading = true }
        override fun hideLoading() { loading = false }
        override fun dismissDialog() {}
        override fun addDisposable(disposable: Disposable) {}
        override fun showError(errorText: String) { error = errorText }
        override fun onPricingResult(response: QuickPricingResponse) { result = response }
    }

    @Before
    fun setUp() {
        server = openForApp()
        // Signs in on the calling thread and stores the token before any request is sent; the
        // presenter's request is built only after this.
        val login = AuthRepository.login("lender@example.com", "Lender#2026", RuntimeEnvironment.getApplication()).blockingFirst()
        Session.getInstance().setSessionToken(login.token)
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Every field is fixed except the loan amount and the property price, so a test picks the
     * loan-to-price case with these two numbers alone.
     */
    private fun scenario(loanAmount: Int, price: Int): QuickPricingRequest {
        val borrower = BorrowerInformation(740, null, false)
        val loan = LoanInformation(LoanInformation.LoanPurpose.PURCHASE, loanAmount, arrayListOf("30 Year"),
            null, true, null, null, null, null, null, null, null, null)
        val property = PropertyInformation(null, null, "Austin", "TX", null,
            PropertyInformation.PropertyType.SINGLE_FAMILY_HOME, null, null, price, null, "")
        return QuickPricingRequest(borrower, loan, property, null, arrayListOf("Conforming"))
    }

    /** Lets the network answer and the presenter's timers run until the screen has an answer. */
    private fun runUntilAnswered(screen: Screen) {
        // At most 600 rounds, each 20 ms of real sleep for the network thread plus 500 ms of
        // virtual time on the paused main looper. That is about 12 s of wall time and 300 s of
        // presenter time. If no answer ever arrives, the loop just ends and the assertions that
        // follow fail.
        for (i in 0 until 600) {
            if (screen.result != null || screen.error != null) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    @Test
    fun aLoanAboveThePropertyValueIsRefused() {
        val screen = Screen()
        // The loan of 600000 is 100000 above the price of 500000, which is the case the server
        // must refuse.
        QuickPricingPresenter(screen).submitPricingRequest(scenario(600000, 500000))

        runUntilAnswered(screen)

        assertNull(screen.result)
        assertEquals("Check sent data", screen.error)
    }
}
