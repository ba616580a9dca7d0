/*
 * Reformats the EditText's content after each edit with an InputFormatter built from the given
 * format, and replaces the whole text only when the formatted result differs.
 */
package io.pridevia.pridevia.presentation.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskingTextWatcher(
        private val editText: EditText, format: String?
) : TextWatcher {

    private val formatter = InputFormatter(format)

    private var updating = false
    private var formatted: String? = null

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        if (updating) {
            return
        }
        // replace() fires afterTextChanged again, and this flag makes that nested call return at
        // once.
        updating = true
        val str = editable.toString()

        formatted = formatter.format(str)

        if (formatted != str) {
            editable.replace(0, str.length, formatted)
        }

        updating = false
    }
}
