/*
 * Keeps a percent field's typed text within two fraction digits and at most 100, and formats a
 * finished value with one or two fraction digits and a trailing percent sign. Both paths read
 * their separator and digit limits from one shared DecimalFormat.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import logging.Logger
import java.text.DecimalFormat

/**
 * As a TextWatcher (ValidatedInputView.setTextFormatter) it keeps the typed text a clamped percent
 * through clampPercent; formatPercent gives the finished value when the field loses focus.
 */
class PercentFormatter : TextWatcher {
    private var updating = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        // replace() calls this watcher again; the flag stops that re-entry.
        if (updating) {
            return
        }
        updating = true
        val text = editable.toString()
        val clamped = clampPercent(text)
        // Replacing only on change means no edit is made when the text is already clamped.
        if (clamped != text) {
            editable.replace(0, editable.length, clamped)
        }
        updating = false
    }

    /**
     * Built for the default locale, so the decimal separator that clampPercent looks for is that
     * locale's.
     */
    private val format: DecimalFormat = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 1
    }

    fun formatPercent(percent: String): String? {
        val withoutPercent = percent.replace("%", "")
        var parseableString: String? = withoutPercent
        if (withoutPercent.isEmpty()) {
            parseableString = null
        }
        try {
            val number = withoutPercent.toDouble()
            // For example, 7 gives 7.0% and 33.333 gives 33.33%.
            parseableString = format.format(number) + "%"
        } catch (e: NumberFormatException) {
            // Other unparseable text is returned with its percent signs removed.
            Logger.forTag(TAG).error("Error parsing number")
        }
        return parseableString
    }


    fun clampPercent(percentString: String): String {
        var percent = percentString
        percent = percent.replace("%", "")
        var prefix = ""

        // Only digits and dots survive, so signs, letters and any other separator are dropped.
        val digitsOnly = percent.replace("[^0-9.]".toRegex(), "")

        val len = digitsOnly.length
        val fmt = format.decimalFormatSymbols
        val integerSize = if (digitsOnly.indexOf(fmt.decimalSeparator) >= 0)
            digitsOnly.indexOf(fmt.decimalSeparator) else digitsOnly.length
        val fractionSize = if (digitsOnly.indexOf(fmt.decimalSeparator) >= 0)
            len - digitsOnly.indexOf(fmt.decimalSeparator) - 1 else 0
        val doubleValue: Double
        var result: String

        // Past the integer-digit limit, keep that many leading digits, then a separator and the
        // following digits up to the fraction limit.
        if (integerSize > format.maximumIntegerDigits) {
            val integerPart = digitsOnly.substring(0, format.maximumIntegerDigits)
            val decimalPart = digitsOnly.replace(fmt.decimalSeparator.toString(), "")
            val startFract = format.maximumIntegerDigits
            val endFract = Math.min(decimalPart.length,
                    format.maximumIntegerDigits + format.maximumFractionDigits)
            result = integerPart + format.decimalFormatSymbols.decimalSeparator +
                    decimalPart.substring(startFract, endFract)
        } else {
            result = digitsOnly
        }

        // More than two fraction digits are cut: 12.3456 becomes 12. plus 34, that is 12.34.
        if (fractionSize > format.maximumFractionDigits) {
            val location = digitsOnly.indexOf(fmt.decimalSeparator)
            if (location >= 0) {
                prefix = digitsOnly.substring(0, location + 1)
            }
            val fractionalStart = location + 1
            val end = Math.min(digitsOnly.length,
                    format.maximumFractionDigits + fractionalStart)
            result = prefix + digitsOnly.substring(fractionalStart, end)
        }
        // Anything above 100 becomes 100 (150 gives 100%), and text with no digits left gives 0%.
        if (result.isNotEmpty()) {
            doubleValue = result.toDoubleOrNull() ?: 0.0
            if (doubleValue > 100) {
                result = "100"
            }
            val empty = result.isEmpty()
            if (!empty) {
                result = "$result%"

            }
        } else {
            result = "0%"
        }

        return result
    }

    companion object {
        private val TAG = PercentFormatter::class.java.simpleName
    }
}
