/*
 * Attaches an AmountTextWatcher to a CustomEditText and passes every changed Money amount,
 * unconverted, to the given callback; onStart and onStop do nothing.
 */
package app.quotes

import app.dashboard.PersonalInfoContract
import app.dashboard.PersonalInfoView
import app.util.AmountTextWatcher
import app.util.Money
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText

class TextInputPresenter(private val view_: PersonalInfoView) : PersonalInfoContract {
    override fun bindTextWatcher(
        editTextInput: CustomEditText,
        textWatcher: AmountTextWatcher,
        actionOnTextChange: (Money) -> Unit
    ) {
        textWatcher.listener = QuantityChangeListener(actionOnTextChange)
        // Removing first keeps repeated binds from registering the same watcher twice, and each
        // call replaces its listener.
        editTextInput.removeTextChangedListener(textWatcher)
        editTextInput.addTextChangedListener(textWatcher)
    }

    class QuantityChangeListener(
        private val action: (Money) -> Unit
    ) :
        AmountTextWatcher.OnAmountChangedListener {

        override fun onAmountChanged(newQuantity: Money) {
            action(newQuantity)
        }
    }

    private val TAG = TextInputPresenter::class.java.simpleName
    override fun onStart() {
    }

    override fun onStop() {
    }
}
