package app.loan2

import java.util.regex.Pattern

object ValidationPatterns {
    @JvmField
    val NON_BLANK = Pattern.compile("(.*\\S.*)")
    /**
     * Allows 1 to 50 characters, rejecting digits, brackets, braces, asterisks, dollar, angle
     * brackets, percent and semicolon.
     */
    private val SAFE_NAME = Pattern.compile("^([^0-9*(){}\\[\\]$<>%;]{1,50})\$")
    val saltValue: String
        get() = String.format("%s%s", "YOUR_KEY_PART_1", "YOUR_KEY_PART_2")
    fun getSafeNamePattern(): Pattern {
        return SAFE_NAME
    }

    // The same pattern for callers that read it as a property.
    val safeNamePattern: Pattern
        @JvmName("safeNamePattern") get() = SAFE_NAME
}
