/*
 * Checks LoanMath's mortgage arithmetic on one fixed loan: a 4.5% yearly rate over 30 years, with
 * 1% tax, 0.25% insurance and a 0.5% fee as yearly shares. The formulas that run in opposite
 * directions are checked against each other, so a change to one must keep its partner in step.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoanMathTest {
    private val rate = 0.045
    private val years = 30
    /**
     * Tax and insurance apply to the price and the fee to the loan, as the worked total below
     * shows.
     */
    private val tax = 0.01
    private val insurance = 0.0025
    private val fee = 0.005

    @Test
    fun principalAndInterestFollowTheAmortizationFormula() {
        // The monthly rate is 0.045 / 12 = 0.00375 over 360 payments, which gives 1216.04 for
        // 240000. At a zero rate the payment is the plain 360000 / 360 = 1000.
        assertEquals(1216.04, LoanMath.monthlyPayment(240000.0, rate, years), 0.01)
        assertEquals(1000.0, LoanMath.monthlyPayment(360000.0, 0.0, years), 1e-9)
    }

    @Test
    fun twentyPercentDownNeedsNoMortgageInsurance() {
        assertTrue(LoanMath.meetsMinimum(20.0))
        assertFalse(LoanMath.meetsMinimum(19.9))
    }

    @Test
    fun totalFromPriceAndLoanFromTotalAreInverse() {
        // A 0.1 down share of 300000 leaves a 270000 loan.
        val loan = LoanMath.discountedValue(300000.0, 0.1)
        // Only the loan and the 0.1 share are passed in, so the 312.50 for tax and insurance means
        // the price is rebuilt from them: 270000 / (1 - 0.1) = 300000.
        val total = LoanMath.grossValueWithFees(LoanMath.monthlyPayment(loan, rate, years), tax, insurance, fee, loan, 0.1)
        // 1368.05 principal and interest, 312.50 tax and insurance on the price, 112.50 fee on the loan
        assertEquals(1793.05, total, 0.01)
        // loanAmountForPayment runs the other way, from the 1793.05 total back to the 270000 loan.
        assertEquals(loan, LoanMath.loanAmountForPayment(total, rate, years, tax, insurance, fee, 0.1), 0.01)
        // netValueAfterFees takes the 312.50 and 112.50 back off, leaving the 1368.05 principal
        // and interest.
        assertEquals(LoanMath.monthlyPayment(loan, rate, years), LoanMath.netValueAfterFees(total, tax, insurance, fee, loan, 0.1), 0.01)
        // Here the down payment is passed as the amount 30000, which is 10% of 300000, rather than
        // as a share.
        assertEquals(loan, LoanMath.loanAmountNetOfFees(total, rate, years, tax, insurance, fee, 30000.0), 0.01)
    }

    @Test
    fun totalCostOfLoanPutsTheDownPaymentAtExactlyTheMinimum() {
        val total = LoanMath.totalCostOfLoan(rate, years, tax, insurance, 0.0, 50000.0)
        // A 50000 down payment at exactly the 20% minimum implies a 250000 price, so the loan
        // comes back as 200000.
        assertEquals(200000.0, LoanMath.loanAmountNetOfFees(total, rate, years, tax, insurance, 0.0, 50000.0), 0.01)
    }
}
