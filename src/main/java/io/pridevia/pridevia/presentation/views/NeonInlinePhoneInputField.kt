/*
 * Phone input field without a label. The edit text takes phone-class input and gets a
 * PhoneInputWatcher. Text written in goes through CurrencyFormatter.formatPhoneNumber, and text
 * read out is CurrencyFormatter.formatPhoneInternational of the shown text, while notFormattedText
 * returns the shown text as is. Validity is CurrencyFormatter.isValidPhone on the shown text, so
 * an empty field counts as invalid.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import io.pridevia.lionecapital.R
import app.util.CurrencyFormatter

/**
 * Unlabeled phone input field that formats and validates the entered phone number.
 */
open class NeonInlinePhoneInputField(
    context: Context?,
    attrs: AttributeSet?
) : ValidatedInputView(context!!, attrs) {
    /**
     * Status indication is turned off and the valid status is set to be hidden before the edit
     * text is set up.
     */
    init {
        setIndicationEnabled(false)
        setHidingValidStatus(true)

        setupInputField()
    }

    constructor(context: Context?) : this(context, null) {
        setupInputField()
    }

    /**
     * With nullAllowed true, a null or empty text passes. With false, a null text fails and an
     * empty one is left to isValidPhone.
     */
    private fun isValidOrEmpty(nullAllowed: Boolean): Boolean {
        val inputText = inputEditText.text
            ?.toString() ?: return nullAllowed

        return when (nullAllowed) {
            true -> inputText.isEmpty() || CurrencyFormatter.isValidPhone(inputText)
            false -> CurrencyFormatter.isValidPhone(inputText)
        }
    }

    override fun getInputText(): String {
        val inputValue = inputEditText.text
            ?.toString() ?: return ""
        return CurrencyFormatter.formatPhoneInternational(inputValue)
    }

    override val isValid: Boolean
        get() = isValidOrEmpty(false)

    fun getNotFormattedText(): String {
        return inputEditText.text
            ?.toString() ?: ""
    }

    val notFormattedText: String
        @JvmName("notFormattedTextProperty") get() = getNotFormattedText()

    /**
     * The argument must not be null, because the !! throws before any formatting happens.
     */
    override fun setInputText(inputText: String?) {
        val formattedValue = CurrencyFormatter.formatPhoneNumber(inputText!!)
        super.setInputText(formattedValue)
    }

    override fun getLayoutRes(): Int = R.layout.view_neon_inline_field

    override fun getErrorBackgroundRes(): Int = R.drawable.selector_neon_inline_state_error_background

    override fun getActiveBackgroundRes(): Int = R.drawable.selector_neon_inline_state_active_background

    override fun getRegularBackgroundRes(): Int = R.drawable.selector_neon_inline_state_regular_background

    protected fun setupInputField() {
        inputEditText.apply {
            inputType = InputType.TYPE_CLASS_PHONE
            addTextChangedListener(PhoneInputWatcher())
        }
    }
}
