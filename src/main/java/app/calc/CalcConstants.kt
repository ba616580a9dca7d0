/*
 * Groups the calculator's integer defaults and limits with two contracts: CalcListener, whose
 * callbacks report calculator changes such as mode, term, price and loan inputs, and CalcView,
 * which extends BaseView with display and input-control operations. The constants are set once,
 * when the object is first accessed.
 */
package app.calc

import app.ui.callbacks.BaseView

/**
 * Calculator constants and the interfaces used by the calculator
 * presentation layer: [CalcView] (view contract)
 * and [CalcListener] (calculator events).
 */
object CalcConstants {

    /**
     * Math.round on a Float returns an Int, so each constant here is an Int, e.g. 200f gives 200.
     */
    val hpDefault = Math.round(200f)
    val mpDefault = Math.round(250f)
    val hpMin = Math.round(250f)
    val mpMin = Math.round(250f)
    /**
     * The two upper bounds differ by a factor of ten: 999 here and 9999 for the large variant.
     */
    val maxValue = Math.round(999f)
    val maxLargeValue = Math.round(9999f)

    /**
     * Calculator state change events.
     */
    interface CalcListener {
        // Each callback returns nothing, so events flow one way to the implementer, which must
        // implement every method.
        fun onStart()
        fun onClear()
        fun onReset()
        fun onCalculated()
        fun onStepChanged(position: Int)
        fun onModeChanged(mode: Int)
        fun onTermChanged(term: Int)
        fun onRangeChanged(rate: Int)
        fun onSelected(position: Int)
        fun onTotalChanged(total: Double)
        fun onPriceChanged(price: Double)
        fun onPositionChanged(count: Int)
        fun onRecalculate()
        fun onDownPaymentChanged(dp: Double)
        fun onRateChanged(rate: Double)
        fun onValueChanged(value: Double)
        fun onIndexChanged(index: Int)
        fun onVisibilityChanged(visible: Boolean)
        fun onLoanChanged(term: Double, rate: Double, byDown: Boolean)
        fun onTogglesChanged(tax: Boolean, insurance: Boolean)
        fun onShareUrlReady(url: String)
        fun onInsuranceToggled(hasIns: Boolean)
        fun onFeesChanged(tax: Double, insurance: Double, down: Boolean)
        fun onFeeToggled(hasFee: Boolean)
        fun onAmountsChanged(term: Double, rate: Double, byDown: Boolean)
        fun onRatesChanged(first: Double, second: Double, byDown: Boolean)
    }

    /**
     * View contract.
     */
    interface CalcView : BaseView {
        /**
         * Implementers must also satisfy BaseView's members.
         */
        fun clearInputs()
        fun setSaveEnabled(enabled: Boolean)
        fun setLoading(loading: Boolean)
        fun setButtonsEnabled(enabled: Boolean)
        fun showResult()
        fun showCount(count: Int)
        fun setInsuranceVisible(visible: Boolean)
        fun showText(text: String, visible: Boolean)
        fun showTermMonths(count: Int)
        fun showTitle(text: String, visible: Boolean)
        fun showSubtitle(t: String, visible: Boolean)
        fun showIndex(idx: Int)
        fun showTotal(total: Double)
        fun showLink(url: String, visible: Boolean)
        fun showMessage(msg: String)
        fun showError(error: Int)
        fun showMode(mode: Int)
        /**
         * The only member of this contract that returns a value, letting callers read the mode
         * back from the view.
         */
        fun getCurrentMode(): Int
        fun setFocusField(field: Int)
        fun hideKeyboard()
    }
}
