/*
 * Constructs MortgageCalculatorPresenter with a recording CalcListener and checks the figures it
 * hands back. The constructor already works out the loan and pushes the results, so assertions can
 * follow construction directly. The third argument chooses what the number means: mode 1 treats it
 * as a house price, and mode 2 works backwards from a monthly payment. Later tests call CalcView
 * methods on the same presenter, and each edit recomputes the figures and updates the recorded
 * fields.
 */
package app.calc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mortgage calculator as its screen drives it: the presenter works out the loan from what the
 * user enters and hands the figures back to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MortgageCalculatorPresenterTest {

    /** Keeps the last figures the presenter showed. */
    private class Screen : CalcListener {
        var shownPrice = 0.0
        var shownTotal = 0.0
        var monthly = 0.0
        var loan = 0.0
        var years = 0
        var rate = 0.0
        /**
         * The field starts at -1 so that a fee rate of 0 that was actually shown can be told apart
         * from no fee call at all.
         */
        var fee = -1.0
        var link = ""
        override fun setDownPaymentStep(step: Int) {}
        override fun setPrice(price: Double) { shownPrice = price }
        override fun setTotal(total: Double) { shownTotal = total }
        override fun setMonthlyPayment(monthlyPayment: Double) { monthly = monthlyPayment }
        override fun setDownPaymentWarning(visible: Boolean, detailsExpanded: Boolean) {}
        override fun setTaxValues(rate: Double, monthly: Double, detailsExpanded: Boolean) {}
        override fun setInsuranceValues(rate: Double, monthly: Double, detailsExpanded: Boolean) {}
        override fun setFeeValues(rate: Double, monthly: Double, detailsExpanded: Boolean) { fee = rate }
        override fun setLoanAmount(loanAmount: Double) { loan = loanAmount }
        override fun setTermYears(years: Int) { this.years = years }
        override fun setInterestRate(rate: Double) { this.rate = rate }
        override fun setInsuranceIncluded(included: Boolean) {}
        override fun setTaxSliderPosition(position: Int) {}
        override fun setInsuranceSliderPosition(position: Int) {}
        override fun setFeeSliderPosition(position: Int) {}
        override fun setInterestSliderPosition(position: Int) {}
        override fun setDownPaymentValues(percent: Double, dollars: Double, breakdownExpanded: Boolean) {}
        override fun setDownPaymentSliderPosition(position: Int) {}
        override fun setBreakdownExpanded(expanded: Boolean) {}
        override fun setDetailsExpanded(expanded: Boolean) {}
        override fun showLink(url: String) { link = url }
        override fun resetInsuranceIncluded() {}
        override fun hideBreakdownRows() {}
        override fun hideDetailRows() {}
        override fun clearDetailValues() {}
        override fun hideDetailsSection() {}
    }

    @Test
    fun homeAffordabilityWorksOutTheLoanAndItsPaymentFromThePrice() {
        val screen = Screen()
        // 300,000 house, defaults: 20% down, 4.5%, 30 years.
        MortgageCalculatorPresenter(screen, 300000f, 1)
        // 20% down on 300,000 is 60,000, which leaves 240,000 to borrow.
        assertEquals(240000.0, screen.loan, 0.01)
        // This follows the usual amortisation: 240,000 at 4.5%/12 a month over 360 payments comes
        // to about 1,216.04.
        assertEquals(1216.04, screen.monthly, 0.01)
        assertEquals(30, screen.years)
        // 20% down needs no mortgage insurance, so no fee is shown.
        assertEquals(0.0, screen.fee, 0.0)
        // Total = principal and interest + 1% tax + 0.25% insurance on the price, per month.
        assertEquals(1216.04 + 250.0 + 62.5, screen.shownTotal, 0.01)
    }

    @Test
    fun monthlyPaymentWorksBackToThePriceItAffords() {
        val screen = Screen()
        // 1,528.54 is the first test's total: 1,216.04 + 250 + 62.5.
        MortgageCalculatorPresenter(screen, 1528.54f, 2)
        // The inverse of the case above: 1,528.54 a month buys the 300,000 house.
        assertEquals(300000.0, screen.shownPrice, 5.0)
        assertEquals(240000.0, screen.loan, 5.0)
    }

    @Test
    fun termAndRateEditsFollowTheirRules() {
        val screen = Screen()
        val presenter: CalcView = MortgageCalculatorPresenter(screen, 300000f, 1)
        // Term index 1 gives 15 years, and index 7 is expected to land back on 30.
        presenter.onTermSelected(1)
        assertEquals(15, screen.years)
        presenter.onTermSelected(7)
        assertEquals(30, screen.years)
        // A rate outside 0-10% is ignored; one inside is taken.
        presenter.onInterestRateTextUpdated("12")
        assertEquals(4.5, screen.rate, 1e-9)
        // A trailing percent sign is accepted, and the value 6 is taken as 6%.
        presenter.onInterestRateTextUpdated("6%")
        assertEquals(6.0, screen.rate, 1e-9)
        // The same 240,000 loan at 6% has a higher monthly payment than it had at 4.5%.
        assertTrue(screen.monthly > 1216.04)
    }

    @Test
    fun aSmallDownPaymentAddsMortgageInsuranceAndTheShareLinkCarriesTheState() {
        val screen = Screen()
        val presenter: CalcView = MortgageCalculatorPresenter(screen, 300000f, 1)
        // 10% down leaves 270,000 borrowed, and a down payment below 20% makes the fee rate 0.5
        // appear.
        presenter.onDownPaymentTextUpdated("10", true)
        assertEquals(270000.0, screen.loan, 0.01)
        assertEquals(0.5, screen.fee, 1e-9)
        // The share link is expected to carry the calculator mode as t=hp and the down-payment
        // percent as dp=10.
        presenter.onShareRequested()
        assertTrue(screen.link, screen.link.contains("/calculator?t=hp&"))
        assertTrue(screen.link, screen.link.contains("&dp=10&"))
    }
}
