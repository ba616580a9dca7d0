package app.calc

/**
 * What the mortgage calculator screen hands to its presenter ([MortgageCalculatorPresenter]):
 * slider moves, typed values, toggles and the share request.
 */
interface CalcView {
    fun getDownPaymentSliderPosition(): Int
    fun onTaxSlider(value: Int)
    fun onInsuranceSlider(value: Int)
    fun onFeeSlider(value: Int)
    fun onRefresh()
    fun onInterestRateSlider(value: Int)
    fun onDollarDownSlider(value: Double)
    fun onPercentDownSlider(value: Int)
    fun onInterestRateTextUpdated(text: String)
    fun onInsuranceTextUpdated(text: String, numerics: Boolean)
    fun onFeeTextUpdated(text: String, numerics: Boolean)
    fun onTaxTextUpdated(text: String, numerics: Boolean)
    /**
     * stateChanged true: the text is a percentage; false: a dollar amount.
     */
    fun onDownPaymentTextUpdated(value: String, stateChanged: Boolean)
    fun onTaxExpandedChanged(isExpanded: Boolean)
    fun onInsuranceExpandedChanged(isExpanded: Boolean)
    fun onFeeExpandedChanged(isExpanded: Boolean)
    fun onBreakdownReset()
    fun onShareRequested()
    fun onBreakdownToggled()
    fun onDetailsToggled()
    /**
     * 0: 10 years, 1: 15 years, 2 and any other: 30 years.
     */
    fun onTermSelected(selected: Int)
    fun onInsuranceIncludedChanged(isChecked: Boolean)
}
