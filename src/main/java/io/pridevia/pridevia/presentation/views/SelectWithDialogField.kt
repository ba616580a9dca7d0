/*
 * Read-only field whose value is chosen elsewhere. It inflates a layout holding a NeonInlineField
 * with input disabled, plus a click area on top. A tap on that area goes to the listener given
 * through setOnClickListener. Every text, status, validation and listener call is forwarded to the
 * inner field, so initViews must have run first, which both constructors do.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import io.pridevia.lionecapital.R
import java.util.regex.Pattern

class SelectWithDialogField : RelativeLayout, View.OnClickListener {
    /**
     * Both views are assigned in initViews. The forwarding methods dereference them with !! and
     * throw if they are still null.
     */
    var inputField: NeonInlineField? = null
    var fieldClickArea: View? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?) : super(context) {
        initViews()
    }

    /**
     * Holds the listener passed to setOnClickListener. While it is null, taps on the click area
     * are dropped.
     */
    private var clickListener: View.OnClickListener? = null
    private fun notifyClick(view: View) {
        clickListener?.onClick(view)
    }

    fun initViews() {
        inflate(context, R.layout.select_date_field, this)
        // The cast is to a nullable type, but the !! two lines down throws if the layout has no
        // inputNeonField.
        inputField = findViewById<View>(R.id.inputNeonField) as NeonInlineField?
        fieldClickArea = findViewById(R.id.fieldClickArea)
        fieldClickArea!!.setOnClickListener(this)
        inputField!!.disableInput()
    }

    fun getInputText(): String {
        return inputField!!.getInputText()
    }

    /**
     * Only taps on the click area are passed on, and the listener receives that area view, not
     * this field.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.fieldClickArea) {
            notifyClick(view)
        }
    }

    fun setEditable(enable: Boolean) {
        inputField!!.isEditable = enable
    }

    fun setImeOptions(imeOptions: Int) {
        inputField!!.setImeOptions(imeOptions)
    }

    fun setIndicationEnabled(enabled: Boolean) {
        inputField!!.setIndicationEnabled(enabled)
    }

    fun setInputText(inputText: String?) {
        inputField!!.setInputText(inputText)
    }

    /**
     * The screens also read and write the text as a property (as with ValidatedInputView); the
     * accessors have their own JVM names so both stand side by side.
     */
    var inputText: String?
        @JvmName("inputTextProperty") get() = getInputText()
        @JvmName("setInputTextProperty") set(value) = setInputText(value)

    /**
     * This stores the listener instead of handing it to the superclass, so the layout itself gets
     * no click listener and the stored one hears only taps on the click area.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    fun setOnFocusChangeListener(listener: ValidatedInputView.FocusStateListener?) {
        inputField!!.setOnFocusChangeListener(listener)
    }

    fun setOnStatusChangeListener(listener: ValidatedInputView.StatusChangeListener?) {
        inputField!!.setOnStatusChangeListener(listener)
    }

    fun setOnTextChangeListener(listener: ValidatedInputView.TextChangeListener?) {
        inputField!!.setOnTextChangeListener(listener)
    }

    fun setValidatonPattern(pattern: Pattern?) {
        inputField!!.setValidatonPattern(pattern)
    }
}
