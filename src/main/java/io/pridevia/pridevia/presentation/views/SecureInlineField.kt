/*
 * Wraps a NeonInlineField as a passcode field whose toggle view switches the EditText between
 * plain text and a PasswordMaskTransformation built from the passcode given to the constructor.
 * The constructor turns off border and icon indication, finds the toggle, wires its clicks to flip
 * passcodeVisible and reapply the transformation, and starts masked. The toggle's visibility
 * follows alwaysHideText and the validation status: INVALID hides it, and NONE or VALID show it
 * unless alwaysHideText is set.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import io.pridevia.lionecapital.R

class SecureInlineField : NeonInlineField {

    constructor(context: Context?, passcode: String?) : this(context, null, passcode)

    /**
     * The final call masks the text and reaches passcode!!, so a null passcode throws here, as
     * does a null context. The click lambda keeps this same passcode for every later toggle.
     */
    constructor(context: Context?, attrs: AttributeSet?, passcode: String?) : super(context!!, attrs) {
        setIndicationEnabled(false)
        setHidingValidStatus(true)
        val secureInlineField = this;
        showPasscodeTextView = findViewById(R.id.showPasscodeTextView)
        showPasscodeTextView!!.setOnClickListener { view -> togglePasscodeVisibility(secure = secureInlineField, passcode = passcode, view = view) }
        // No setter has run yet, so alwaysHideText is still false and the toggle starts visible.
        showPasscodeTextView!!.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
        passcodeVisible = false
        applyPasscodeVisibility(false, passcode)
    }

    fun setAlwaysHideText(alwaysHideText: Boolean) {
        this.alwaysHideText = alwaysHideText
        // Only the current visibility is set here; later status changes derive it again from this
        // flag, and INVALID hides the toggle whatever the flag.
        showPasscodeTextView!!.visibility = if (this.alwaysHideText) View.GONE else View.VISIBLE
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_neon_inline_field_secure
    }

    override fun setValidationStatus(validationStatus: ValidatedInputView.ValidationStatus) {
        super.setValidationStatus(validationStatus)
        // Also called from the superclass constructor, before the toggle view is set
        showPasscodeTextView?.let {
            when (validationStatus) {
                ValidatedInputView.ValidationStatus.NONE -> {
                    it.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
                }
                ValidatedInputView.ValidationStatus.VALID -> {
                    it.visibility = if (alwaysHideText) View.GONE else View.VISIBLE
                }
                ValidatedInputView.ValidationStatus.INVALID -> {
                    it.visibility = View.GONE
                }
            }
        }
    }


    override fun getActiveBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_active_background
    }

    override fun getErrorBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_error_background
    }

    override fun getRegularBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_regular_background
    }

    private var passcodeVisible: Boolean = false
    private var alwaysHideText: Boolean = false
    private var showPasscodeTextView: TextView? = null

    /**
     * This is public and does not update passcodeVisible, so after a direct call the next click
     * still flips the stored flag. The selection is read before the transformation is swapped and
     * restored afterwards, so the cursor keeps its place. True shows plain text and labels the
     * toggle hide; false masks and labels it show.
     */
    fun applyPasscodeVisibility(value: Boolean, passcode: String?) {
        val selectionStart = inputEditText.selectionStart
        val selectionEnd = inputEditText.selectionEnd
        inputEditText.transformationMethod = if (value) {
            null
        } else {
            PasswordMaskTransformation(passcode!!)
        }
        inputEditText.setSelection(selectionStart, selectionEnd)
        showPasscodeTextView!!.setText(if (value) R.string.hide else R.string.show)
    }

    private fun togglePasscodeVisibility(secure: SecureInlineField, passcode: String?, view: View) {
        secure.passcodeVisible = !secure.passcodeVisible
        secure.applyPasscodeVisibility(secure.passcodeVisible, passcode)
    }
}
