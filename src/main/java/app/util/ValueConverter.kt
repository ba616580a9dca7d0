/*
 * Coerces loosely typed values into doubles or display text, treating blanks and unknown types as
 * zero.
 */
package app.util

object ValueConverter {
    /**
     * A blank string, an unparsable string or any type other than String, Double or Int gives 0.0.
     */
    fun toDoubleSafe(value: Any?): Double {
        return when (value) {
            is String -> {
                when {
                    value.trim().isNotEmpty() -> value.trim().toDoubleOrNull() ?: 0.0
                    else -> 0.0
                }
            }
            is Double -> value
            is Int -> value.toDouble()
            else -> 0.0
        }
    }

    /**
     * Doubles are truncated to Int before being formatted.
     */
    fun toText(value: Any?): String {
        return when (value) {
            is String -> value
            is Int -> CurrencyFormatter.formatAmount(
                value,
                5
            )
            is Double -> CurrencyFormatter.formatAmount(
                value.toInt(),
                5
            )
            null -> ""
            else -> value.toString()
        }
    }

    fun isZeroDouble(value: Double?) = (value == null) || value == 0.0

    fun isZeroInt(value: Int?) = (value == null) || value == 0
}
