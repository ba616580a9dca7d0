package app.quotes

import android.app.Activity
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.session.AuthSession
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.App
import io.pridevia.pridevia.presentation.activities.calculator.ChooseCalculatorActivity
import io.pridevia.pridevia.presentation.activities.lender_positions.LenderPositionsActivity
import io.pridevia.pridevia.presentation.activities.pricing.RegisterLoanProductActivity
import app.model.QuickPricingResponse
import io.pridevia.pridevia.presentation.activities.quick_pricer.LoanProgramsQPActivity
import io.pridevia.pridevia.presentation.activities.quick_pricer.ProgramDetailQPActivity
import io.pridevia.pridevia.presentation.activities.quick_pricer.QuickPricerActivity
import io.pridevia.pridevia.start.AppRunner
import loan.application.LoanProgram
import loan.application.ProductGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pl.droidsonroids.gif.GifDrawable
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import stubserver.openForApp
import stubserver.signInForApp
import java.time.Duration
import java.util.concurrent.ScheduledThreadPoolExecutor

/** Issue 13's jobs through their screens, signed in as the lender, against the stub server. */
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

    private fun open(type: Class<out Activity>) = AppRunner(server.url()).open(Intent(context, type))

    /** Lets [seconds] of the app's clock pass (the pricer polls on timers), then follows the screens. */
    private fun wait(app: AppRunner, seconds: Int) {
        for (i in 0 until seconds) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        app.settle()
    }

    @Test
    fun aScenarioIsPricedToProgramsAndOneProductIsShownInDetail() {
        val app = open(QuickPricerActivity::class.java)
        app.current.findViewById<EditText>(R.id.credit_score).setText("740")
        app.current.findViewById<EditText>(R.id.purchase_price).setText("500000")
        app.current.findViewById<View>(R.id.loadPrograms).performClick()
        wait(app, 15)

        assertEquals("LoanProgramsQPActivity", app.current.javaClass.simpleName)
        // The best program of each lock period: at 80% LTV and FICO 740 the 15-year priced lowest.
        assertTrue(app.texts().toString(), app.texts().contains("Conventional 15 Year Fixed"))

        // The list's program, as the screen holds it; its best product opens in detail.
        val shown = LoanProgramsQPActivity::class.java.getDeclaredField("pricingResponse")
            .apply { isAccessible = true }.get(null) as QuickPricingResponse
        val best = shown.content[0].lockPeriodPrograms!![0].programs!!.first { it.isBestProgram == true }
            .products!!.first { it.isBestProduct == true }
        app.open(Intent(context, ProgramDetailQPActivity::class.java).putExtra("EXTRA_QUICK_PRICING_PRODUCT", best as java.io.Serializable))
        assertTrue(app.texts().toString(), app.texts().contains("400,000.00"))
    }

    @Test
    fun aDownPaymentAboveTheWholePriceIsRefused() {
        val app = open(QuickPricerActivity::class.java)
        val percent = app.current.findViewById<EditText>(R.id.down_payment_percentage)
        percent.setText("150")
        assertEquals("100", percent.text.toString())
    }

    @Test
    fun aChosenLoanProductIsShownForRegistering() {
        val program = LoanProgram(6.375f, 6.512f, 2620.26f, 2500f, 0.5f)
        val app = AppRunner(server.url()).open(Intent(context, RegisterLoanProductActivity::class.java)
            .putExtra("product", ProductGroup("30 year fixed", arrayListOf(program)) as android.os.Parcelable)
            .putExtra("program", program as android.os.Parcelable))
        val shown = (app.current as RegisterLoanProductActivity).supportFragmentManager.fragments
        assertEquals("ProductDetailsFragment", shown.single().javaClass.simpleName)
    }

    @Test
    fun theMortgageCalculatorGoesFromItsChoiceThroughPreSetUpToThePayment() {
        val app = open(ChooseCalculatorActivity::class.java)
        app.clickText(context.getString(R.string.home_affordability))
        assertEquals("CalculatorPreSetupActivity", app.current.javaClass.simpleName)
        app.clickText(context.getString(R.string.next))
        assertEquals("CalculatorActivity", app.current.javaClass.simpleName)
        // 315,000 with 20% down at 4.5% over 30 years: 252,000 borrowed, 1,276.84 a month (shown rounded).
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("$252,000", "$1,277")))
    }

    @Test
    fun theLenderSwitchesToAnotherOfItsPositions() {
        assertEquals("pos-1", AuthSession.getCurrentLenderPositionId())
        val app = open(LenderPositionsActivity::class.java)
        app.clickText("Lione Capital - Oakland")
        assertEquals("pos-2", AuthSession.getCurrentLenderPositionId())
        assertTrue(app.current.isFinishing)
    }
}
