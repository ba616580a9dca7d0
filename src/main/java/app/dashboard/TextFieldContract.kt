package app.dashboard

import app.util.AmountTextWatcher
import app.util.Money
import com.google.android.material.textfield.TextInputEditText

/**
 * Presenter of the pricing form's loan details step: keeps its amount fields parsed.
 */
interface TextFieldContract {
    /** Puts textWatcher on the field; each amount it parses goes to actionOnTextChange. */
    fun bindTextWatcher(editTextInput: TextInputEditText, textWatcher: AmountTextWatcher, actionOnTextChange: (Money) -> Unit)

    /** The loan details step's word for [bindTextWatcher]. */
    fun setTextWatcher(editTextInput: TextInputEditText, textWatcher: AmountTextWatcher, actionOnTextChange: (Money) -> Unit) =
        bindTextWatcher(editTextInput, textWatcher, actionOnTextChange)

    fun onStart()
    fun onStop()
}
