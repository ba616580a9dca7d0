/*
 * Hides the soft keyboard for its window whenever this view gains focus, so moving focus onto it
 * dismisses any open keyboard; losing focus does nothing.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager

class CloseKeyboardView(
    context: Context?, attrs: AttributeSet?
) : View(context, attrs) {
    init {
        setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
}
