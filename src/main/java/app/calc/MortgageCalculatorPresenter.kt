/*
 * Keeps the state of a mortgage calculator screen and pushes every derived figure to a
 * CalcListener view. Each input (slider, typed text, term choice, toggle) writes one field of the
 * CalcState, calls recalculate on it, then calls updateView, which copies the whole state back to
 * the view. The mode decides which figure the large down-payment slider drives: mode 1 moves the
 * price in steps of 1000, and other modes move the total in steps of 50. Typed text is parsed by
 * the current locale, and out-of-range values are dropped without any message.
 */
package app.calc

import app.util.CurrencyFormatter
import app.util.LoanMath
import logging.Logger
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

class MortgageCalculatorPresenter : CalcView {
    /**
     * Every change ends in a call to this view, and the presenter never reads values back from it
     * except through its own callbacks.
     */
    private val view: CalcListener
    private var calculatorInfo: CalcState
    /**
     * Step count for the large slider; initDollarDown or initPercentDown sets it, and
     * getDownPaymentSliderPosition returns it.
     */
    private var downPaymentSlider = 10000
    private var dollarDownBase = 0f
    private var dollarDownMax = 10000f
    private var percentDownBase = 0f
    private var percentDownMax = 10000f
    private var detailsExpanded = false
    private var breakdownExpanded = false
    private var insuranceIncluded = false
    
    /**
     * Takes an existing state and does not reset its defaults or call updateView, unlike the other
     * constructor.
     */
    constructor(view: CalcListener, calculatorInfo: CalcState) {
        this.view = view
        this.calculatorInfo = calculatorInfo
        initDownPaymentMode()
        calculatorInfo.recalculate()
        view.setBreakdownExpanded(false)
        view.setDetailsExpanded(false)
    }
    
    /**
     * Mode 1 treats initialValue as the price, and every other mode treats it as the total. The
     * slider range must be set up after this assignment because it is derived from that value, and
     * resetFlags runs before recalculate so the defaults are part of the first result.
     */
    constructor(view: CalcListener, initialValue: Float, mode: Int) {
        this.view = view
        calculatorInfo = CalcState()
        calculatorInfo.mode = mode
        when (mode) {
            1 -> calculatorInfo.price = initialValue.toDouble()
            2 -> calculatorInfo.total = initialValue.toDouble()
            else -> calculatorInfo.total = initialValue.toDouble()
        }
        initDownPaymentMode()
        resetFlags()
        calculatorInfo.recalculate()
        updateView()
        view.setBreakdownExpanded(false)
        view.setDetailsExpanded(false)
    }
    
    /**
     * Maps a value in [min, max] to a whole step in [0, steps] by rounding; for example, a tax
     * rate of 1.25 on the range 0 to 2.5 lands on half of steps.
     */
    private fun scaleToSlider(value: Double, min: Double, max: Double, steps: Int): Int =
        Math.round((value - min) * steps / (max - min)).toInt()
    
    /**
     * The fee-free loan is tried first. If the loan is at most 4 times the down payment, the down
     * payment is at least 20% of the price (50000 down against a 200000 loan gives a ratio of 4
     * and 20% of 250000), and the result is applied directly. Otherwise the loan is worked out
     * again with the fee rate. If it is still above 4, that percentage is used; if not, the total
     * is recomputed fee-free before the percentage is applied.
     */
    private fun applyDownPaymentAmount(downPayment: Double) {
        // Caller passes a raw dollar amount; the price is derived as loan amount plus down payment.
        val loanAmount = LoanMath.loanAmountNetOfFees(
            calculatorInfo.total,
            calculatorInfo.interestFraction,
            calculatorInfo.termYears,
            calculatorInfo.taxFraction,
            calculatorInfo.insuranceFraction,
            0.0,
            downPayment
        )
        val ratio = loanAmount / downPayment
        if (ratio <= 4.0) {
            // Derives the down payment as a percent of the price, so 50000 out of 250000 gives 20.
            calculatorInfo.downPayment = 100.0 * downPayment / (loanAmount + downPayment)
            calculatorInfo.loanAmount = loanAmount
            calculatorInfo.price = loanAmount + downPayment
            calculatorInfo.downPayment = 100.0 * downPayment / calculatorInfo.price
            calculatorInfo.monthlyPayment = LoanMath.netValueAfterFees(
                calculatorInfo.total,
                calculatorInfo.taxFraction,
                calculatorInfo.insuranceFraction,
                0.0,
                calculatorInfo.loanAmount,
                calculatorInfo.downPaymentFraction
            )
            updateView()
        } else {
            val proposedProp = LoanMath.loanAmountNetOfFees(
                calculatorInfo.total,
                calculatorInfo.interestFraction,
                calculatorInfo.termYears,
                calculatorInfo.taxFraction,
                calculatorInfo.insuranceFraction,
                calculatorInfo.feeFraction,
                downPayment
            )
            if (proposedProp / downPayment > 4.0) {
                applyDownPayment(100.0 * downPayment / (proposedProp + downPayment))
            } else {
                val newTotal = LoanMath.totalCostOfLoan(
                    calculatorInfo.interestFraction,
                    calculatorInfo.termYears,
                    calculatorInfo.taxFraction,
                    calculatorInfo.insuranceFraction,
                    0.0,
                    downPayment
                )
                val adjustedLoan = LoanMath.loanAmountNetOfFees(
                    newTotal,
                    calculatorInfo.interestFraction,
                    calculatorInfo.termYears,
                    calculatorInfo.taxFraction,
                    calculatorInfo.insuranceFraction,
                    0.0,
                    downPayment
                )
                calculatorInfo.total = newTotal
                applyDownPayment(100.0 * downPayment / (adjustedLoan + downPayment))
            }
        }
    }
    
    /**
     * Resets the state defaults and collapses both sections, which also clears the
     * insurance-included flag.
     */
    private fun resetFlags() {
        calculatorInfo.resetDefaults()
        detailsExpanded = false
        breakdownExpanded = false
        insuranceIncluded = false
    }
    
    private fun initDownPaymentMode() {
        // Mode 1 slides over the price, every other mode over the total
        when (calculatorInfo.mode) {
            1 -> initDollarDown()
            2 -> initPercentDown()
            else -> initPercentDown()
        }
    }
    
    /**
     * Step 10 gives 250 + 10 × 50 = 750; this value is written to total, not to a percentage.
     */
    private fun stepToPercent(step: Int): Double = (percentDownBase + step * 50.0f).toDouble()
    
    /**
     * Range starts at 250 and reaches twice the total minus 250. For a total of 1000 the max is
     * 1750 and the slider gets round(35 − 5) = 30 steps. For a total of 200 the max would be 150,
     * which is below 500, so it becomes 400 and the slider gets round(8 − 5) = 3 steps.
     */
    private fun initPercentDown() {
        percentDownBase = 250.0f
        percentDownMax = (calculatorInfo.total * 2 - 250.0f).toFloat()
        if (percentDownMax < 500.0f) percentDownMax = (calculatorInfo.total * 2).toFloat()
        downPaymentSlider = Math.round(percentDownMax / 50 - percentDownBase / 50)
    }
    
    /**
     * Input above 99.99 is capped at 99.99, and unparsable text is only logged.
     */
    private fun setPercentDownText(text: String) {
        try {
            val value = CurrencyFormatter.parsePercent(text)
            applyDownPayment(if (value > 99.99f) 99.99f.toDouble() else value.toDouble())
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong downPayment value:$text")
        }
    }
    
    /**
     * For a price of 100000 the max is 175000 and the slider gets round(175 − 25) = 150 steps. For
     * a price of 20000 the max would be 15000, which is below 50000, so it becomes 40000 and the
     * slider gets round(40 − 25) = 15 steps.
     */
    private fun initDollarDown() {
        // Default MIN
        dollarDownBase = 25000.0f
        // Default MAX
        dollarDownMax = (calculatorInfo.price * 2 - 25000.0f).toFloat()
        if (dollarDownMax < 50000.0f) dollarDownMax = (calculatorInfo.price * 2).toFloat()
        downPaymentSlider = Math.round(dollarDownMax / 1000 - dollarDownBase / 1000)
    }
    
    /**
     * Amounts are capped at 99.99% of the current price. Mode 1 turns the amount into a percent of
     * the price, mode 2 goes through applyDownPaymentAmount, and any other mode ignores the input.
     */
    private fun setDollarDownText(text: String) {
        try {
            var value = CurrencyFormatter.parseMoney(text)
            val maxValue = calculatorInfo.price * 99.99f / 100.0
            if (value > maxValue) value = maxValue
            when (calculatorInfo.mode) {
                1 -> applyDownPayment(100.0 * value / calculatorInfo.price)
                2 -> applyDownPaymentAmount(value)
            }
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong downPayment value:$text")
        }
    }
    
    /**
     * Truncates toward zero, so a total of 790 with base 250 gives step 10, and any value below
     * the base gives 0 or a negative step.
     */
    private fun percentToStep(percent: Double): Int = ((percent - percentDownBase) / 50.0f).toInt()
    
    /**
     * Inverse of stepToDollar up to truncation; 35999 with base 25000 still gives step 10.
     */
    private fun dollarToStep(dollars: Double): Int = ((dollars - dollarDownBase) / 1000.0f).toInt()
    
    private fun stepToDollar(step: Int): Double = (dollarDownBase + step * 1000.0f).toDouble()
    
    /**
     * Linear inverse of scaleToSlider, with no rounding, so step 0 gives min and step steps gives
     * max.
     */
    private fun stepToValue(step: Int, min: Double, max: Double, steps: Int): Double =
        min + (max - min) * step.toDouble() / steps
    
    private fun applyDownPayment(newDownPayment: Double) {
        calculatorInfo.downPayment = newDownPayment
        calculatorInfo.recalculate()
        updateView()
    }
    
    /**
     * Pushes every figure each time, so callers only change the state and never update single
     * widgets. Monthly amounts are annual percent × base / 1200; for example, a 1.2% tax on a
     * 300000 price gives 300.
     */
    private fun updateView() {
        // Mode 1 places the large slider by price in 1000 steps, and other modes place it by total
        // in 50 steps.
        val sliderPosition = when (calculatorInfo.mode) {
            1 -> dollarToStep(calculatorInfo.price)
            2 -> percentToStep(calculatorInfo.total)
            else -> percentToStep(calculatorInfo.total)
        }
        view.setDownPaymentStep(sliderPosition)
        view.setPrice(calculatorInfo.price)
        view.setTotal(calculatorInfo.total)
        view.setMonthlyPayment(calculatorInfo.monthlyPayment)
        view.setDownPaymentWarning(!LoanMath.meetsMinimum(calculatorInfo.downPayment), detailsExpanded)
        view.setTaxValues(calculatorInfo.taxRate, calculatorInfo.taxRate * calculatorInfo.price / 1200.0, detailsExpanded)
        view.setInsuranceValues(
            calculatorInfo.insuranceRate,
            calculatorInfo.insuranceRate * calculatorInfo.price / 1200.0,
            detailsExpanded
        )
        // The fee is shown as zero whenever the down payment meets the LoanMath minimum, and the
        // warning shows in the opposite case.
        val effectiveFeeRate = if (LoanMath.meetsMinimum(calculatorInfo.downPayment)) 0.0 else calculatorInfo.feeRate
        view.setFeeValues(
            effectiveFeeRate,
            effectiveFeeRate * calculatorInfo.loanAmount / 1200.0,
            detailsExpanded
        )
        view.setLoanAmount(calculatorInfo.loanAmount)
        // Integer division, so 180 months shows as 15 years.
        view.setTermYears(calculatorInfo.termMonths / 12)
        view.setInterestRate(calculatorInfo.interestRate)
        view.setInsuranceIncluded(insuranceIncluded)
        view.setTaxSliderPosition(scaleToSlider(calculatorInfo.taxRate, 0.0, 2.5, CalcConstants.mpMin))
        view.setInsuranceSliderPosition(scaleToSlider(calculatorInfo.insuranceRate, 0.0, 2.0, CalcConstants.hpDefault))
        view.setFeeSliderPosition(scaleToSlider(calculatorInfo.feeRate, 0.0, 2.5, CalcConstants.mpDefault))
        view.setInterestSliderPosition(scaleToSlider(calculatorInfo.interestRate, 0.01f.toDouble(), 10.0, CalcConstants.maxValue))
        view.setDownPaymentValues(
            calculatorInfo.downPayment,
            calculatorInfo.downPaymentFraction * calculatorInfo.price,
            breakdownExpanded
        )
        view.setDownPaymentSliderPosition(scaleToSlider(calculatorInfo.downPayment, 0.0, 99.99f.toDouble(), CalcConstants.maxLargeValue))
    }
    
    override fun getDownPaymentSliderPosition(): Int = downPaymentSlider
    
    override fun onTaxSlider(value: Int) {
        calculatorInfo.taxRate = stepToValue(value, 0.0, 2.5, CalcConstants.mpMin)
        calculatorInfo.recalculate()
        updateView()
    }
    
    override fun onInsuranceSlider(value: Int) {
        calculatorInfo.insuranceRate = stepToValue(value, 0.0, 2.0, CalcConstants.hpDefault)
        calculatorInfo.recalculate()
        updateView()
    }
    
    override fun onFeeSlider(value: Int) {
        calculatorInfo.feeRate = stepToValue(value, 0.0, 2.5, CalcConstants.mpDefault)
        calculatorInfo.recalculate()
        updateView()
    }
    
    override fun onRefresh() = updateView()
    
    override fun onInterestRateSlider(value: Int) {
        calculatorInfo.interestRate = stepToValue(value, 0.01f.toDouble(), 10.0, CalcConstants.maxValue)
        calculatorInfo.recalculate()
        updateView()
    }
    
    /**
     * The double is truncated to a whole step before conversion. Modes other than 1 and 2 change
     * nothing but still recalculate and refresh.
     */
    override fun onDollarDownSlider(value: Double) {
        when (calculatorInfo.mode) {
            1 -> calculatorInfo.price = stepToDollar(value.toInt())
            2 -> calculatorInfo.total = stepToPercent(value.toInt())
        }
        calculatorInfo.recalculate()
        updateView()
    }
    
    /**
     * The "%" is stripped and the rest is parsed with the default locale's number format, which
     * reads the leading number and ignores any trailing text. Values outside 0 to 10 are dropped
     * without any message.
     */
    override fun onInterestRateTextUpdated(text: String) {
        Logger.tag(tag).debug("onInterestRateTextUpdated $text")
        try {
            val value = (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat)
                .parse(text.replace("%", ""))
                .toFloat()
            if (value >= 0.0f && value <= 10.0f) {
                calculatorInfo.interestRate = value.toDouble()
                calculatorInfo.recalculate()
                updateView()
            }
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong InterestRate value:$text")
        }
    }
    
    /**
     * The value is accepted only in the range 0 to 2, which matches the insurance slider range;
     * the numerics flag is not used.
     */
    override fun onInsuranceTextUpdated(text: String, numerics: Boolean) {
        try {
            val value = (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat)
                .parse(text.replace("%", ""))
                .toFloat()
            if (value >= 0.0f && value <= 2.0f) {
                calculatorInfo.insuranceRate = value.toDouble()
                calculatorInfo.recalculate()
                updateView()
            }
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong HomeownersInsurance value:$text")
        }
    }
    
    /**
     * The value is accepted only in the range 0 to 2.5, the same range the fee slider covers.
     */
    override fun onFeeTextUpdated(text: String, numerics: Boolean) {
        try {
            val value = (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat)
                .parse(text.replace("%", ""))
                .toFloat()
            if (value >= 0.0f && value <= 2.5f) {
                calculatorInfo.feeRate = value.toDouble()
                calculatorInfo.recalculate()
                updateView()
            }
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong MortgageInsurance value:$text")
        }
    }
    
    override fun onTaxExpandedChanged(isExpanded: Boolean) = Unit
    
    override fun onInsuranceExpandedChanged(isExpanded: Boolean) = Unit
    
    override fun onFeeExpandedChanged(isExpanded: Boolean) = Unit
    
    override fun onBreakdownReset() = Unit
    
    override fun onShareRequested() {
        val url = calculatorInfo.buildShareUrl()
        Logger.tag(tag).debug("Created link: $url")
        view.showLink(url)
    }
    
    /**
     * A true flag treats the text as a percent, and false treats it as a money amount.
     */
    override fun onDownPaymentTextUpdated(value: String, stateChanged: Boolean) {
        Logger.tag(tag).debug("onDownPaymentTextUpdated $value isPercent $stateChanged")
        if (stateChanged) setPercentDownText(value) else setDollarDownText(value)
    }
    
    /**
     * Collapsing the breakdown also unchecks insurance-included in the view and here, so that flag
     * is never true while the breakdown is hidden.
     */
    override fun onBreakdownToggled() {
        breakdownExpanded = !breakdownExpanded
        view.setBreakdownExpanded(breakdownExpanded)
        if (!breakdownExpanded) {
            if (insuranceIncluded) {
                view.resetInsuranceIncluded()
                insuranceIncluded = false
            }
            view.hideBreakdownRows()
        }
        updateView()
    }
    
    /**
     * Index 0 maps to 10 years, 1 to 15 years, and 2 or any other index to 30 years.
     */
    override fun onTermSelected(selected: Int) {
        when (selected) {
            0 -> calculatorInfo.termMonths = 120
            1 -> calculatorInfo.termMonths = 180
            2 -> calculatorInfo.termMonths = 360
            else -> calculatorInfo.termMonths = 360
        }
        calculatorInfo.recalculate()
        updateView()
    }
    
    override fun onPercentDownSlider(value: Int) {
        calculatorInfo.downPayment = stepToValue(value, 0.0, 99.99f.toDouble(), CalcConstants.maxLargeValue)
        calculatorInfo.recalculate()
        updateView()
    }
    
    /**
     * The value is accepted only in the range 0 to 2.5, which matches the tax slider range.
     */
    override fun onTaxTextUpdated(text: String, numerics: Boolean) {
        try {
            val value = (NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat)
                .parse(text.replace("%", ""))
                .toFloat()
            if (value >= 0.0f && value <= 2.5f) {
                calculatorInfo.taxRate = value.toDouble()
                calculatorInfo.recalculate()
                updateView()
            }
        } catch (e: ParseException) {
            Logger.tag(tag).error("Wrong propertyTaxes value:$text")
        }
    }
    
    /**
     * Collapsing hides the detail rows and the section and clears their values before the full
     * refresh.
     */
    override fun onDetailsToggled() {
        detailsExpanded = !detailsExpanded
        view.setDetailsExpanded(detailsExpanded)
        if (!detailsExpanded) {
            view.hideDetailRows()
            view.clearDetailValues()
            view.hideDetailsSection()
        }
        updateView()
    }
    
    /**
     * Checking is accepted only while the breakdown is expanded, but unchecking is always
     * accepted; an ignored check leaves both the flag and the view unchanged.
     */
    override fun onInsuranceIncludedChanged(isChecked: Boolean) {
        if (breakdownExpanded || !isChecked) {
            insuranceIncluded = isChecked
            view.setInsuranceIncluded(isChecked)
        }
    }
    
    companion object {
        private val tag = CalcConstants::class.java.simpleName
    }
}
