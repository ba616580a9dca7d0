package app.dashboard

import app.util.AmountTextWatcher
import app.util.Money
import io.pridevia.pridevia.presentation.utils.extensions.CustomEditText

/**
 * Presenter of the pricing form's borrower (personal information) step.
 */
interface PersonalInfoContract {
    /** Puts textWatcher on the field; each amount it parses goes to actionOnTextChange. */
    fun bindTextWatcher(editTextInput: CustomEditText, textWatcher: AmountTextWatcher, actionOnTextChange: (Money) -> Unit)
    fun onStart()
    fun onStop()
}
