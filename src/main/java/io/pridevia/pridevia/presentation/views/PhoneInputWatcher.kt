package io.pridevia.pridevia.presentation.views

import android.text.Editable
import android.text.TextWatcher
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Formats a phone number while it is typed: "2025550143" shows as "(202) 555-0143", and a number
 * that starts with '+' is formatted for its own country. Only digits and a leading '+' are kept.
 */
class PhoneInputWatcher @JvmOverloads constructor(regionCode: String = "US") : TextWatcher {

    private val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode)
    private var updating = false
    private var deletedLiteralAt = -1

    /**
     * Deleting one of the formatting characters (a bracket, space or dash) would be undone by the
     * next format, so the digit before it is deleted instead.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deletedLiteralAt = if (!updating && count == 1 && after == 0 && !isKept(s[start], start)) start else -1
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // replace() below calls this watcher again; the flag stops that re-entry.
        if (updating) {
            return
        }
        updating = true
        var text = editable.toString()
        if (deletedLiteralAt >= 0) {
            val digitBefore = text.substring(0, Math.min(deletedLiteralAt, text.length)).indexOfLast { it.isDigit() }
            if (digitBefore >= 0) {
                text = text.removeRange(digitBefore, digitBefore + 1)
            }
            deletedLiteralAt = -1
        }
        val formatted = format(text)
        if (formatted != editable.toString()) {
            editable.replace(0, editable.length, formatted)
        }
        updating = false
    }

    fun format(text: String): String {
        formatter.clear()
        var formatted = ""
        text.forEachIndexed { index, c ->
            if (isKept(c, index)) {
                formatted = formatter.inputDigit(c)
            }
        }
        return formatted
    }

    private fun isKept(c: Char, index: Int): Boolean = c.isDigit() || (c == '+' && index == 0)
}
