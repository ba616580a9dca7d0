/*
 * Builds a log line by walking the pattern one character at a time. A '{' that has a '}' later
 * starts a token, which is replaced. Every other character is copied as it stands. Level numbers
 * become letters through levelLetter.
 */
package app.format

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats one log line from a pattern: {d <date pattern>} the time, {l} the level letter,
 * {t} the tag, {m} the message.
 */
class PatternFormatter(private val pattern: String) {

    fun format(time: Long, level: Int, tag: String, message: String): String {
        val result = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val c = pattern[i]
            val end = if (c == '{') pattern.indexOf('}', i) else -1
            // A '{' with no '}' after it fails this test, so it is copied as plain text.
            if (end < 0) {
                result.append(c)
                i++
                continue
            }
            val token = pattern.substring(i + 1, end)
            when {
                token == "l" -> result.append(levelLetter(level))
                token == "t" -> result.append(tag)
                token == "m" -> result.append(message)
                token == "d" -> result.append(Date(time))
                // The text after "d " is the SimpleDateFormat pattern. It is built on each call,
                // and Locale.US keeps month and day names fixed.
                token.startsWith("d ") ->
                    result.append(SimpleDateFormat(token.substring(2), Locale.US).format(Date(time)))
                else -> result.append(pattern, i, end + 1)
            }
            i = end + 1
        }
        return result.toString()
    }

    /**
     * Any level outside the five mapped ones, Log.ASSERT included, becomes "A".
     */
    private fun levelLetter(level: Int): String = when (level) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }
}
