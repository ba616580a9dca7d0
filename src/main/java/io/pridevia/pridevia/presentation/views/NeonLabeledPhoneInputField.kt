/*
 * Phone field that keeps the formatting and validation of NeonInlinePhoneInputField but uses the
 * labeled layout and backgrounds and has a settable label. A tap on the container focuses the edit
 * text.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.lionecapital.R

/**
 * Labeled phone input field that formats and validates the entered phone number.
 */
class NeonLabeledPhoneInputField(
    context: Context?,
    attrs: AttributeSet?
) : NeonInlinePhoneInputField(context!!, attrs) {

    private val labelTextView: TextView = findViewById<TextView>(R.id.labelTextView)!!

    /**
     * This runs after the parent init, which turned indication off, so it is switched back on
     * here. The hidden valid status set by the parent stays in effect.
     */
    init {
        setIndicationEnabled(true)

        containerLayout.setOnClickListener { focusInputOnClick(it) }
    }

    override fun getActiveBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_active_background

    override fun getErrorBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_error_background

    override fun getRegularBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_regular_background

    override fun getLayoutRes(): Int = R.layout.view_neon_labeled_field

    fun setLabelText(labelText: String?) {
        labelTextView.text = labelText
    }

    var labelText: String?
        @JvmName("labelTextProperty") get() = labelTextView.text?.toString()
        @JvmName("setLabelTextProperty") set(value) = setLabelText(value)

    /**
     * Touch-mode focusability is set before requestFocus so that a tap on the container can move
     * focus into the edit text.
     */
    private fun focusInputOnClick(view: View) {
        inputEditText.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }
}
