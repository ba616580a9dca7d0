/*
 * Lists the calls the calculator's presenter makes on its screen: setters for each worked-out
 * figure and slider, flags for which sections are expanded, and steps that hide, clear or reset
 * parts of the screen.
 */
package app.calc

/**
 * The mortgage calculator screen as its presenter drives it: amounts in dollars, rates as whole
 * percentages, slider positions in slider steps.
 */
interface CalcListener {
    fun setDownPaymentStep(step: Int)
    fun setPrice(price: Double)
    fun setTotal(total: Double)
    fun setMonthlyPayment(monthlyPayment: Double)
    fun setDownPaymentWarning(visible: Boolean, detailsExpanded: Boolean)
    /**
     * Tax, insurance and fee each arrive as a rate with its monthly amount in a single call,
     * together with whether the details section is open.
     */
    fun setTaxValues(rate: Double, monthly: Double, detailsExpanded: Boolean)
    fun setInsuranceValues(rate: Double, monthly: Double, detailsExpanded: Boolean)
    fun setFeeValues(rate: Double, monthly: Double, detailsExpanded: Boolean)
    fun setLoanAmount(loanAmount: Double)
    fun setTermYears(years: Int)
    fun setInterestRate(rate: Double)
    fun setInsuranceIncluded(included: Boolean)
    fun setTaxSliderPosition(position: Int)
    fun setInsuranceSliderPosition(position: Int)
    fun setFeeSliderPosition(position: Int)
    fun setInterestSliderPosition(position: Int)
    fun setDownPaymentValues(percent: Double, dollars: Double, breakdownExpanded: Boolean)
    fun setDownPaymentSliderPosition(position: Int)
    fun setBreakdownExpanded(expanded: Boolean)
    fun setDetailsExpanded(expanded: Boolean)
    fun showLink(url: String)
    fun resetInsuranceIncluded()
    fun hideBreakdownRows()
    fun hideDetailRows()
    fun clearDetailValues()
    fun hideDetailsSection()
}
