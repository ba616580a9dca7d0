package app.text

/**
 * Text checks and edits the presenters and repositories use, with an explicit ignoreCase.
 */
object StringUtils {
    /**
     * Drops leading and trailing whitespace; null gives "".
     */
    @JvmStatic
    fun trim(text: CharSequence?): String = text?.trim()?.toString() ?: ""

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String =
        text.replace(oldValue, newValue, ignoreCase)

    @JvmStatic
    fun startsWith(text: String, prefix: String): Boolean = text.startsWith(prefix)

    /**
     * Two texts are the same, nulls included.
     */
    @JvmStatic
    fun matches(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    @JvmStatic
    fun matchesName(name: String?, other: String?, ignoreCase: Boolean): Boolean = matches(name, other, ignoreCase)

    /**
     * The whole text matches the regular expression; a null text or pattern never does.
     */
    @JvmStatic
    fun matchesPattern(text: String?, pattern: String?, ignoreCase: Boolean): Boolean {
        if (text == null || pattern == null) return false
        val options = if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()
        return Regex(pattern, options).matches(text)
    }
}
