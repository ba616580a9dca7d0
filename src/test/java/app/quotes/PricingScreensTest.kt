/*
 * Drives the pricing screens on a paused main Looper, signed in as the lender against a StubServer
 * opened per test, and checks both what the screens show and what the server received. openPricer
 * signs in from the launcher and opens the quick pricer. price fills the form, taps the chosen
 * toggles and loads programs, then advances the app clock with wait so the polling timers fire
 * before the programs screen is checked. chosen reads the user's choices back out of the last
 * quick-pricing request. The two shadow classes replace the GIF library's constructors with empty
 * ones, so the pricer's waiting animation can still be created.
 */
package app.quotes

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.session.AuthSession
import com.google.gson.JsonObject
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.pricing.RegisterLoanProductActivity
import io.pridevia.pridevia.presentation.activities.quick_pricer.LoanProgramsQPActivity
import io.pridevia.pridevia.start.AppRunner
import io.pridevia.pridevia.start.texts
import loan.application.LoanProgram
import loan.application.ProductGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pl.droidsonroids.gif.GifDrawable
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.lastQuickPricingRequest
import stubserver.openForApp
import stubserver.signInFromLauncher
import stubserver.tapInTheDrawer
import stubserver.signInForApp
import java.time.Duration
import java.util.concurrent.ScheduledThreadPoolExecutor

/** The pricing jobs through their screens, signed in as the lender, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [PricingScreensTest.NoNativeGif::class, PricingScreensTest.NoNativeGifHandle::class], instrumentedPackages = ["pl.droidsonroids.gif"])
@LooperMode(LooperMode.Mode.PAUSED)
class PricingScreensTest {

    private lateinit var server: StubServer

    /** The pricer's waiting animation decodes its GIF in a native library the host JVM lacks. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    class NoNativeGifHandle {
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        @Implementation
        fun __constructor__(file: AssetFileDescriptor) {}
    }

    @Implements(GifDrawable::class)
    class NoNativeGif {
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        @Implementation
        fun __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") handle: Any?, old: GifDrawable?,
                            executor: ScheduledThreadPoolExecutor?, renderOnDraw: Boolean) {}

        @Suppress("FunctionName", "UNUSED_PARAMETER")
        @Implementation
        fun __constructor__(resources: Resources, id: Int) {}
    }

    /**
     * A getter, so each read returns the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = openForApp()
        signInForApp("lender@example.com", "Lender#2026")
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** Lets [seconds] of the app's clock pass (the pricer polls on timers), then follows the screens. */
    private fun wait(app: AppRunner, seconds: Int) {
        for (i in 0 until seconds) {
            // Each round sleeps 30 ms of real time for background work and then advances the
            // paused Looper by one second, so wait(app, 15) moves the app clock 15 seconds.
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        app.settle()
    }

    /** From the launcher: the lender logs in and sets passcode 1234, then the quick-pricer tab's "Price a scenario". */
    private fun openPricer(): AppRunner {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.click(R.id.tab_quick_pricer)
        app.clickText(context.getString(R.string.quick_pricer_start))
        return app
    }

    /** Types a scenario into the pricer, taps each of [taps] and loads its programs. */
    private fun price(app: AppRunner, fico: String, price: String, down: String, street: String, city: String,
                      state: String, zip: String, vararg taps: Int) {
        // Each pair sets one field's text by view id on the current screen; the toggles in taps
        // are clicked only after all the text is in.
        listOf(R.id.credit_score to fico, R.id.purchase_price to price, R.id.down_payment_percentage to down,
            R.id.property_address to street, R.id.ZipCodeCity to city, R.id.ZipCodeState to state,
            R.id.property_ZipCode_NeonField to zip).forEach { (id, text) -> app.current.findViewById<EditText>(id).setText(text) }
        taps.forEach { app.click(it) }
        app.click(R.id.loadPrograms)
        wait(app, 15)
        // Fails here if the form did not move on to the programs list within the 15 simulated
        // seconds.
        assertEquals("LoanProgramsQPActivity", app.current.javaClass.simpleName)
    }

    /** What the user chose, as the stub server received it. */
    private fun JsonObject.chosen() = listOf("propertyInformation" to "zipCode", "propertyInformation" to "propertyAddress",
        "propertyInformation" to "city", "propertyInformation" to "state", "borrowerInformation" to "fico",
        "borrowerInformation" to "firstTimeHomeBuyer", "loanInformation" to "interestOnly", "loanInformation" to "baseLoanAmount")
        .map { (group, key) -> getAsJsonObject(group).get(key).asString }

    @Test
    fun twoScenariosReachTheServerWithTheirZipAddressAndToggles() {
        val app = openPricer()
        price(app, "745", "450000", "25", "1200 J St", "Sacramento", "CA", "95814", R.id.btnFirstBuyerYes, R.id.interestOnly)
        // Base loan amount is the price less the down payment: 450,000 less 25% (112,500) is
        // 337,500; both toggles tapped send true.
        assertEquals(listOf("95814", "1200 J St", "Sacramento", "CA", "745", "true", "true", "337500"), server.lastQuickPricingRequest().chosen())
        // Priced from the request: the 15-year at 5.75% plus 0.25 for a FICO under 760.
        assertTrue(app.texts().toString(), app.texts().contains("6%"))
        // the screen saves its state in the background, the process dies, and the screen is made again from that state
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.current, it) }
        // Storing null in place of the kept response leaves the saved Bundle as the restored
        // screen's only source.
        LoanProgramsQPActivity.storeResponse(null)
        // Rebuilt from the same intent and the saved state, then the Looper is idled so it
        // finishes drawing before its texts are read.
        val restored = Robolectric.buildActivity(LoanProgramsQPActivity::class.java, app.current.intent).setup(saved)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restored.get().window.decorView.texts().contains("6%"))
        // The rebuilt copy is taken down so it does not stay alive beside the app's own screen.
        restored.pause().stop().destroy()

        app.click(R.id.newPricing)
        // Back on the form, the waiting sheet is gone.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        price(app, "640", "300000", "5", "233 S Wacker Dr", "Chicago", "IL", "60606",
            R.id.btnFirstBuyerNo, R.id.btnMilitarYes, R.id.principal_and_interest)
        // 300,000 less 5% (15,000) is 285,000; tapping No and principal-and-interest sends false
        // for both toggles.
        assertEquals(listOf("60606", "233 S Wacker Dr", "Chicago", "IL", "640", "false", "false", "285000"), server.lastQuickPricingRequest().chosen())
        // Plus 0.5 for a FICO under 700 and 0.25 for an LTV above 80%.
        assertTrue(app.texts().toString(), app.texts().contains("6.5%"))
    }

    @Test
    fun aRowsDetailsShowItsProgramsFiguresAndFeesAndInviteALead() {
        val app = openPricer()
        price(app, "745", "450000", "25", "1200 J St", "Sacramento", "CA", "95814")
        // The second row, the 45-day lock: 337,500 over 15 years at 6.125% (at the first row's 6% it is $2,847.99).
        app.tap(app.current.findViewById<RecyclerView>(R.id.eligiblePrograms).getChildAt(1).findViewById<View>(R.id.btnDetailsProduct))
        assertEquals("ProgramDetailQPActivity", app.current.javaClass.simpleName)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("$ 337,500", "180 months", "$ 2,870")))
        // Its mark opens the estimated fees
        app.click(R.id.open_cost)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Prepaid interest and escrow", "Origination, appraisal and title")))

        app.clickText(context.getString(R.string.invite_lead))
        assertEquals("NewContactActivity", app.current.javaClass.simpleName)
    }

    @Test
    fun theCreditScoreTakesDigitsOnlyAndAnEmptyScoreOrAZeroPriceDisablesLoadPrograms() {
        val app = openPricer()
        val score = app.current.findViewById<EditText>(R.id.credit_score)
        // Typed with a letter O, the score keeps its digits; the field offers a number keyboard.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("7O2".toCharArray()).forEach { score.dispatchKeyEvent(it) }
        assertEquals("72", score.text.toString())
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores the flag bits.
        assertEquals(InputType.TYPE_CLASS_NUMBER, score.inputType and InputType.TYPE_MASK_CLASS)
        score.setText("700")
        val price = app.current.findViewById<EditText>(R.id.purchase_price)
        price.setText("500000")
        val load = app.current.findViewById<View>(R.id.loadPrograms)
        // The button follows the fields as they change: a score and a non-zero price enable it,
        // and clearing the score disables it again.
        assertTrue(load.isEnabled)
        score.setText("")
        assertFalse(load.isEnabled)
        // A zero price is refused too.
        score.setText("700")
        price.setText("0")
        // A zero price is reformatted with two decimals and still disables the button.
        assertEquals("0.00", price.text.toString())
        assertFalse(load.isEnabled)
    }

    @Test
    fun aTypedDownPaymentPercentStaysAsTypedWhenItsAmountHasCents() {
        val app = openPricer()
        val form = app.current
        price(app, "745", "398750", "5", "1200 J St", "Sacramento", "CA", "95814")
        // 5% of 398,750 is 19,937.50
        assertEquals("5", form.findViewById<EditText>(R.id.down_payment_percentage).text.toString())
        // The request's amount is 398,750 less 19,937.50, which is 378,812.50, sent rounded as
        // 378813, while the typed percent above is not recomputed from the rounded amount.
        assertEquals("378813", server.lastQuickPricingRequest().getAsJsonObject("loanInformation").get("baseLoanAmount").asString)
    }

    @Test
    fun aDownPaymentAboveTheWholePriceIsRefused() {
        val app = openPricer()
        val percent = app.current.findViewById<EditText>(R.id.down_payment_percentage)
        percent.setText("150")
        // A percent above 100 is cut down to 100 as it is typed.
        assertEquals("100", percent.text.toString())
    }

    @Test
    fun aChosenLoanProductIsShownForRegistering() {
        val program = LoanProgram(6.375f, 6.512f, 2620.26f, 2500f, 0.5f)
        // Opens the registering screen directly, without the pricer; the casts pick the Parcelable
        // overload of putExtra for the group and the program.
        val app = AppRunner(server.url()).open(Intent(context, RegisterLoanProductActivity::class.java)
            .putExtra("product", ProductGroup("30 year fixed", arrayListOf(program)) as android.os.Parcelable)
            .putExtra("program", program as android.os.Parcelable))
        val shown = (app.current as RegisterLoanProductActivity).supportFragmentManager.fragments
        // Exactly one fragment is shown, and it is the product details.
        assertEquals("ProductDetailsFragment", shown.single().javaClass.simpleName)
    }

    @Test
    fun theMortgageCalculatorGoesFromItsChoiceThroughPreSetUpToThePayment() {
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        app.tapInTheDrawer(context.getString(R.string.nav_calculator_title))
        app.clickText(context.getString(R.string.home_affordability))
        // The affordability choice first leads to the pre-set-up screen, and Next leads on to the
        // calculator.
        assertEquals("CalculatorPreSetupActivity", app.current.javaClass.simpleName)
        app.clickText(context.getString(R.string.next))
        assertEquals("CalculatorActivity", app.current.javaClass.simpleName)
        // 315,000 with 20% down at 4.5% over 30 years: 252,000 borrowed, 1,276.84 a month (shown rounded).
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("$252,000", "$1,277")))
    }

    @Test
    fun theLenderSwitchesToAnotherOfItsPositions() {
        // From the main screen's header, which then names the position chosen
        val app = server.signInFromLauncher("lender@example.com", "Lender#2026")
        // Signing in selects pos-1; choosing another position from the header list changes the id
        // kept in AuthSession.
        assertEquals("pos-1", AuthSession.getCurrentLenderPositionId())
        app.click(R.id.fragmentHomeLenderNameLayoutOC)
        app.clickText("Lione Capital - Oakland")
        assertEquals("pos-2", AuthSession.getCurrentLenderPositionId())
        // The header's first text names the user and the chosen position together.
        assertEquals("Laura Lender, Lione Capital - Oakland", app.texts().first())
    }
}
