package app.util

/**
 * Digit handling for typed amounts.
 */
object DigitStrings {
    /**
     * Drops what formatting adds (currency sign, grouping commas, spaces), keeping the digits and
     * the decimal point: "$ 1,234.50" gives "1234.50".
     */
    @JvmStatic
    fun sanitize(text: CharSequence): String = text.filter { Character.isDigit(it) || it == '.' }.toString()

    /**
     * Turns digits of any script into ASCII ones, so toInt reads them: "١٢" gives "12".
     */
    @JvmStatic
    fun normalize(digits: String): String =
        digits.map { c -> if (c in '0'..'9') c else ('0' + Character.digit(c, 10)) }.joinToString("")
}
