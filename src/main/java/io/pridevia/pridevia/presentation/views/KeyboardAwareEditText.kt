/*
 * Edit text that reports a Back key release, seen before the input method handles it, to an
 * optional listener registered through setKeyboardClosedListener.
 */
package io.pridevia.pridevia.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
class KeyboardAwareEditText(context: Context?, attrs: AttributeSet?) :
    EditText(context, attrs) {
    interface OnKeyboardClosedListener {
        fun onKeyboardClosed()
    }

    private var keyboardClosedListener: OnKeyboardClosedListener? = null

    fun setKeyboardClosedListener(listener: OnKeyboardClosedListener?) {
        keyboardClosedListener = listener
    }

    /**
     * Fires only on ACTION_UP, so one Back press notifies once; returning super's result leaves
     * the event's normal handling unchanged.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (keyboardClosedListener != null) {
                keyboardClosedListener!!.onKeyboardClosed()
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
