package app.form

import android.content.Context
import app.form3.TextInputElement2
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.views.NeonInlineField
import io.pridevia.pridevia.presentation.views.ValidatedInputView

/**
 * A survey text element: its label above a bordered input, masked when the element has a mask.
 * Each change is reported with the element's index; leaving the field checks the text against the
 * element's own validation. PhoneInputView puts a phone field in its place.
 */
open class TextElementView(context: Context?) : BaseFormLayout(context) {

    constructor(
        context: Context?,
        element: TextInputElement2, value: String?, index: Int, mode: Int,
        elementChangedListener: ElementChangedListener
    ) : this(context) {
        addTextElement(element, value, index, mode, elementChangedListener)
    }

    /** Only mode 0 allows editing. */
    protected open fun addTextElement(
        element: TextInputElement2,
        value: String?,
        index: Int,
        mode: Int,
        elementChangedListener: ElementChangedListener
    ) {
        addLabel(this, element.label)

        val field = NeonInlineField(context)
        field.setIndicationEnabled(true)
        // Name and index together, so repeated pages of one element stay apart.
        field.tag = element.name + index
        field.setEditable(mode == 0)
        if (!element.placeholder.isNullOrEmpty()) {
            field.inputEditText.hint = element.placeholder
        }
        field.setMask(element.mask)
        applyMargins(field, R.dimen.form_label_bottom_margin)

        field.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(validatedInputView: ValidatedInputView?) {
                elementChangedListener.onValueChanged(field.getInputText(), index, true)
            }
        })
        field.setOnFocusChangeListener(object : ValidatedInputView.FocusStateListener {
            override fun onFocusStateChanged(focused: Boolean) {
                if (!focused) {
                    val valid = element.validate(field.getInputText())
                    field.setValidationStatus(
                        if (valid) ValidatedInputView.ValidationStatus.VALID else ValidatedInputView.ValidationStatus.INVALID
                    )
                    field.setBorderState(
                        if (valid) ValidatedInputView.BorderState.REGULAR else ValidatedInputView.BorderState.ERROR
                    )
                }
            }
        })
        if (value != null) {
            field.setInputText(value)
        }
        addView(field)
    }
}
