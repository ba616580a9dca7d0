/*
 * Attaches an AmountTextWatcher to a TextInputEditText and forwards each changed Money amount
 * unchanged to the caller's callback; the lifecycle methods do nothing.
 */
package app.quotes

import app.dashboard.TextFieldContract
import app.dashboard.TextFieldView
import app.util.AmountTextWatcher
import app.util.Money
import com.google.android.material.textfield.TextInputEditText

class TextFieldPresenter(private val view_: TextFieldView) : TextFieldContract {

    private val TAG = TextFieldPresenter::class.java.simpleName


    override fun bindTextWatcher(
        editTextInput: TextInputEditText,
        textWatcher: AmountTextWatcher,
        actionOnTextChange: (Money) -> Unit
    ) {
        textWatcher.listener = TextFieldQuantityListener(actionOnTextChange)
        // Removing before adding keeps the watcher registered once, and each call replaces its
        // listener with the new callback.
        editTextInput.removeTextChangedListener(textWatcher)
        editTextInput.addTextChangedListener(textWatcher)
    }

    class TextFieldQuantityListener(
        private val action: (Money) -> Unit
    ) :
        AmountTextWatcher.OnAmountChangedListener {

        override fun onAmountChanged(newQuantity: Money) {
            action(newQuantity)
        }
    }


    override fun onStart() {

    }

    override fun onStop() {

    }


}
