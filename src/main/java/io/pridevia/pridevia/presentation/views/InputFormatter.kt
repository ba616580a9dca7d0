package io.pridevia.pridevia.presentation.views

/**
 * Lays typed digits into a mask such as "(###) ###-####": each '#' takes the next digit and the
 * other characters are copied as they stand. MaskingTextWatcher formats with it as the user types,
 * PasswordMaskTransformation asks which positions are placeholders, and ValidatedInputView strips
 * the mask again (as MaskFormatter) before validating.
 */
class InputFormatter(private val format: String?) {

    /**
     * Keeps only the digits of text and lays them into the mask. A literal is written only when a
     * digit follows it, so deleting back over a literal works; digits beyond the mask are dropped.
     * With no mask the text is returned unchanged.
     */
    fun format(text: String): String {
        if (format.isNullOrEmpty()) {
            return text
        }
        val digits = text.filter { it.isDigit() }
        val formatted = StringBuilder()
        var next = 0
        for (maskChar in format) {
            if (next >= digits.length) {
                break
            }
            if (isPlaceholder(maskChar)) {
                formatted.append(digits[next++])
            } else {
                formatted.append(maskChar)
            }
        }
        return formatted.toString()
    }

    /**
     * The characters of text that stand at the mask's placeholder positions, plus any past the
     * mask's end: "(202) 555-0143" with "(###) ###-####" gives "2025550143".
     */
    fun unmask(text: String): String {
        val mask = format ?: return text
        return text.filterIndexed { index, _ -> index >= mask.length || isPlaceholder(mask[index]) }
    }

    companion object {
        private const val PLACEHOLDER = '#'

        fun isPlaceholder(maskChar: Char): Boolean = maskChar == PLACEHOLDER
    }
}

/** ValidatedInputView's name for the formatter when it strips a mask. */
typealias MaskFormatter = InputFormatter
