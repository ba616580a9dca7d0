package app.util

import kotlin.math.pow

/**
 * Mortgage arithmetic for the calculator. Rates are yearly decimal fractions (0.045 for 4.5%),
 * terms are in years, amounts in dollars. The total is the whole monthly housing cost: principal
 * and interest, plus property tax and home insurance on the price, plus the mortgage-insurance
 * fee on the loan, each a yearly rate paid monthly.
 */
object LoanMath {
    /**
     * A down payment, in whole percent of the price, of 20 or more needs no mortgage insurance.
     */
    private const val MINIMUM_DOWN_PAYMENT_PERCENT = 20.0

    @JvmStatic
    fun meetsMinimum(downPaymentPercent: Double): Boolean = downPaymentPercent >= MINIMUM_DOWN_PAYMENT_PERCENT

    /**
     * The price less its down payment: the loan amount.
     */
    @JvmStatic
    fun discountedValue(price: Double, downPaymentFraction: Double): Double = price * (1 - downPaymentFraction)

    /**
     * Principal and interest per month of a fully amortizing loan.
     */
    @JvmStatic
    fun monthlyPayment(loanAmount: Double, interestFraction: Double, termYears: Int): Double =
        loanAmount * paymentPerDollar(interestFraction, termYears)

    /**
     * The whole monthly cost from principal and interest.
     */
    @JvmStatic
    fun grossValueWithFees(
        monthlyPayment: Double,
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        loanAmount: Double,
        downPaymentFraction: Double
    ): Double = monthlyPayment + extras(taxFraction, insuranceFraction, feeFraction, loanAmount, downPaymentFraction)

    /**
     * The principal and interest left of a whole monthly cost once tax, insurance and fee are
     * paid.
     */
    @JvmStatic
    fun netValueAfterFees(
        total: Double,
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        loanAmount: Double,
        downPaymentFraction: Double
    ): Double = total - extras(taxFraction, insuranceFraction, feeFraction, loanAmount, downPaymentFraction)

    /**
     * The loan a whole monthly cost affords when the down payment is a fraction of the price.
     */
    @JvmStatic
    fun loanAmountForPayment(
        total: Double,
        interestFraction: Double,
        termYears: Int,
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        downPaymentFraction: Double
    ): Double {
        val perDollar = paymentPerDollar(interestFraction, termYears) +
                (taxFraction + insuranceFraction) / (1 - downPaymentFraction) / 12 +
                feeFraction / 12
        return total / perDollar
    }

    /**
     * The loan a whole monthly cost affords when the down payment is an amount in dollars (the
     * price is the loan plus the down payment).
     */
    @JvmStatic
    fun loanAmountNetOfFees(
        total: Double,
        interestFraction: Double,
        termYears: Int,
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        downPayment: Double
    ): Double {
        val perDollar = paymentPerDollar(interestFraction, termYears) + (taxFraction + insuranceFraction + feeFraction) / 12
        return (total - (taxFraction + insuranceFraction) * downPayment / 12) / perDollar
    }

    /**
     * The whole monthly cost at which a down payment in dollars is exactly the minimum share of
     * the price (the loan is four times the down payment at 20%).
     */
    @JvmStatic
    fun totalCostOfLoan(
        interestFraction: Double,
        termYears: Int,
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        downPayment: Double
    ): Double {
        val price = downPayment * 100 / MINIMUM_DOWN_PAYMENT_PERCENT
        val loanAmount = price - downPayment
        return monthlyPayment(loanAmount, interestFraction, termYears) +
                (taxFraction + insuranceFraction) * price / 12 + feeFraction * loanAmount / 12
    }

    private fun paymentPerDollar(interestFraction: Double, termYears: Int): Double {
        val months = termYears * 12
        if (months <= 0) return 0.0
        val monthlyRate = interestFraction / 12
        if (monthlyRate == 0.0) return 1.0 / months
        return monthlyRate / (1 - (1 + monthlyRate).pow(-months))
    }

    private fun extras(
        taxFraction: Double,
        insuranceFraction: Double,
        feeFraction: Double,
        loanAmount: Double,
        downPaymentFraction: Double
    ): Double {
        val price = loanAmount / (1 - downPaymentFraction)
        return (taxFraction + insuranceFraction) * price / 12 + feeFraction * loanAmount / 12
    }
}
