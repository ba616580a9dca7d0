package app.dashboard

import app.util.AmountTextWatcher
import app.util.Money
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText
import loan.application.QuickPricingResponse as QuickPricingRequest

/**
 * The quick pricer's presenter: keeps the amount fields parsed and sends the scenario to be priced.
 */
interface PricerPresenter {
    /** Puts textWatcher on the field; each amount it parses goes to actionOnTextChange. */
    fun bindTextWatcher(editTextInput: CustomEditText, textWatcher: AmountTextWatcher, actionOnTextChange: (Money) -> Unit)
    fun submitPricingRequest(request: QuickPricingRequest)
    fun clearResults()
    fun start() = onStart()
    fun onStart()
    fun onStop()
}
