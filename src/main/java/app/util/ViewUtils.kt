/*
 * Collects independent view helpers that share no state. The SearchView setup relies on
 * findEditText to reach the text field inside the widget and attaches onSearchAction to it. The
 * remaining helpers act directly on the view or metrics passed in.
 */
package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

object ViewUtils {
    @JvmStatic
    fun dpToPx(dp: Int, displayMetrics: DisplayMetrics) =
            Math.round(dp * displayMetrics.density)

    @JvmStatic
    fun configureSearchView(searchView: SearchView) {
        searchView.imeOptions = EditorInfo.IME_ACTION_DONE
        val editText = findEditText(searchView.context, searchView)
        editText?.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(searchView, v, actionId, event)
        }
    }

    private fun onSearchAction(searchView: SearchView, v: TextView, actionId: Int, event: KeyEvent): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            searchView.clearFocus()
        }
        // Returning false leaves the action unconsumed, so the editor's own handling still runs
        // after focus is cleared.
        return false
    }

    fun findEditText(context: Context?, rootView: View?): EditText? {
        // Searches depth-first in child order and returns the first EditText it reaches. Any
        // exception during the walk is printed and treated as no match.
        return try {
            if (rootView is ViewGroup) {
                with(rootView) {
                    (0 until childCount)
                        .map { getChildAt(it) }
                        .firstNotNullOfOrNull { findEditText(context, it) }
                }
            } else if (rootView is EditText) {
                rootView
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setLeftPadding(v: View, left: Int) {
        v.setPadding(left, v.paddingTop, v.paddingRight, v.paddingBottom)
    }

    fun tintCompoundDrawables(context: Context?, textView: TextView, @ColorRes color: Int) {
        with(textView.compoundDrawables) {
            forEach {
                if (it != null) {
                    // The array holds the left, top, right and bottom drawables, and empty slots
                    // are skipped. SRC_IN keeps each drawable's shape and alpha but replaces its
                    // colour. A null context throws at the !!.
                    it.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(context!!, color),
                            PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }
}
