package app.util

import android.text.Editable
import android.text.TextWatcher

class AmountTextWatcher : TextWatcher {
    interface OnAmountChangedListener {
        fun onAmountChanged(amount: Money)
    }

    var listener: OnAmountChangedListener? = null

    private fun parseAmount(currentValue: CharSequence) =
        currentValue.split(".")
            .map { DigitStrings.sanitize(it) }
            .map { DigitStrings.normalize(it) }
            .let {
                // A single part means no point was typed, so the text is whole dollars; an empty
                // part means zero.
                when {
                    it.size == 1 -> {
                        if (it[0].isEmpty()) Money.zero() else Money(it[0].toInt())
                    }
                    else -> {
                        // The amount is typed as a growing cents field: digits shift left past the
                        // point as they are added.
                        val dollars = it[0].toIntOrNull() ?: 0
                        val parsedCents = it[1].toIntOrNull() ?: 0

                        // The number of digits after the point decides how the digits shift
                        when (it[1].length) {
                            // Deleting a cents digit leaves none after the point, so dollars shift
                            // right: "12." becomes 0.12.
                            0 -> Money.fromFloat(dollars / 100F)
                            // One digit after the point is a new entry moving the digits left:
                            // "1.2" becomes 0.12, and "12.3" becomes 1.23.
                            1 -> Money.fromFloat((dollars * 10 + parsedCents) / 100F)
                            2 -> Money(dollars, parsedCents)
                            else -> Money(dollars * PowerOfTen.of(it[1].length - 2)) + Money.fromFloat(parsedCents / 100F)
                        }
                    }
                }
            }

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            val currentValue = editable
            val newAmount = parseAmount(currentValue)
            val newText = newAmount.format(shouldOmitCurrencySymbol = true)
            // The whole text is compared, so the text is replaced, and listeners told, only when
            // it differs from the formatted value; replacing also fires this watcher again, which
            // stops once the text agrees.
            if (newText != editable.toString()) {
                editable.replace(0, editable.length, newText)
                listener?.onAmountChanged(newAmount)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing.
    }
}
