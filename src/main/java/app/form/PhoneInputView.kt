/*
 * Builds a label above a phone input field for one TextInputElement2 when constructed, and wires
 * two listeners to that field. Every text change sends the field's unformatted text to the
 * ElementChangedListener together with the page index. Losing focus checks that same unformatted
 * text with the element's validate and sets the valid or invalid status and border to match. The
 * field is editable only in mode 0, and a non-null saved value is written into it after both
 * listeners are attached.
 */
package app.form

import android.content.Context
import app.form.BaseFormLayout.ElementChangedListener
import app.form3.TextInputElement2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.NeonInlinePhoneInputField
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import io.pridevia.pridevia.presentation.views.ValidatedInputView.BorderState
import io.pridevia.pridevia.presentation.views.ValidatedInputView.ValidationStatus

/**
 * Composite view with a label above a phone number input field.
 */
class PhoneInputView @JvmOverloads constructor(
    context: Context?,
    element: TextInputElement2, value: String?, index: Int, mode: Int,
    elementChangedListener: ElementChangedListener
) : TextElementView(context) {

    init {
        addTextElement(element, value, index, mode, elementChangedListener)
    }

    protected override fun addTextElement(
        element: TextInputElement2,
        value: String?,
        index: Int,
        mode: Int,
        elementChangedListener: ElementChangedListener
    ) {
        //------------------------------------------------
        // First, apply label
        addLabel(this, element.label)

        //------------------------------------------------
        // Add a PhoneInputField
        val mInputField = NeonInlinePhoneInputField(getContext())
        mInputField.setIndicationEnabled(true)
        // The tag joins the element name and the page index, for example name "phone" with index 2
        // gives "phone2", so copies of one element on different pages carry different tags.
        mInputField.setTag(element.name + index)
        // Only mode 0 allows editing
        mInputField.setEditable(mode == 0)
        // The placeholder becomes the hint only when it is non-empty; otherwise the field keeps
        // its default hint.
        if (!element.placeholder.isNullOrEmpty()) {
            mInputField.inputEditText.hint = element.placeholder
        }

        //------------------------------------------------
        // Apply margins programmatically
        applyMargins(mInputField, R.dimen.text_input_bottom_margin)

        //------------------------------------------------
        // Apply listeners
        mInputField.setOnTextChangeListener(
            TextChangeListener(
                elementChangedListener,
                mInputField,
                index
            )
        )
        mInputField.setOnFocusChangeListener(
            FocusChangeListener(
                element,
                mInputField
            )
        )
        // Finally, apply the saved value
        if (value != null) {
            // A null value leaves the field empty instead of clearing it to an empty string.
            mInputField.inputText = value
        }
        addView(mInputField)
    }

    /*
     * Listeners
     */
    internal class TextChangeListener(
        private val elementChangedListener: ElementChangedListener,
        private val field: NeonInlinePhoneInputField, private val index: Int
    ) : ValidatedInputView.TextChangeListener {
        override fun onTextChange(input: ValidatedInputView?) {
            // Reports the unformatted text rather than the displayed text, and always passes true
            // as the third argument.
            elementChangedListener.onValueChanged(field.notFormattedText, index, true)
        }
    }

    internal class FocusChangeListener(private val element: TextInputElement2, private val field: NeonInlinePhoneInputField) :
        ValidatedInputView.FocusStateListener {
        override fun onFocusStateChanged(hasFocus: Boolean) {
            // Validation runs only when focus is lost; gaining focus leaves the current status and
            // border unchanged.
            if (!hasFocus) {
                val isValid = element.validate(field.notFormattedText)
                field.validationStatus =
                    if (isValid) ValidationStatus.VALID else ValidationStatus.INVALID
                field.borderState =
                    if (isValid) BorderState.REGULAR else BorderState.ERROR
            }
        }
    }
}
