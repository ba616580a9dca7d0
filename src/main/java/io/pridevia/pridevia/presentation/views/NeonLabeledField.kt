/*
 * Validated input view that shows a text label from its own layout and turns status indication on.
 * A tap anywhere in the container moves focus into the edit text.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.lionecapital.R

/**
 * Input field with a text label; clicking the container focuses the input.
 */
class NeonLabeledField(
    context: Context?,
    attrs: AttributeSet?
) : ValidatedInputView(context!!, attrs) {
    /**
     * The lookup runs after the base class constructor, and the !! throws if no labelTextView is
     * found then.
     */
    private val labelTextView: TextView = findViewById<TextView>(R.id.labelTextView)!!

    init {
        setIndicationEnabled(true)

        containerLayout.setOnClickListener { focusInputOnClick(it) }
    }

    override fun getLayoutRes(): Int = R.layout.view_neon_labeled_field
    override fun getErrorBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_error_background

    override fun getActiveBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_active_background

    override fun getRegularBackgroundRes(): Int = R.drawable.selector_neon_labeled_state_regular_background


    fun setLabelText(labelText: String?) {
        labelTextView.text = labelText
    }

    /**
     * The JVM names keep these accessors from clashing with the setLabelText(String?) method
     * above, so Java and Kotlin callers can use either form.
     */
    var labelText: String?
        @JvmName("labelTextProperty") get() = labelTextView.text?.toString()
        @JvmName("setLabelTextProperty") set(value) = setLabelText(value)

    /**
     * Making the edit text focusable in touch mode first lets requestFocus take effect after a
     * tap. The clicked view is not used.
     */
    private fun focusInputOnClick(view: View) {
        inputEditText.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }
}
