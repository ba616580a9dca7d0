package app.text

/**
 * Throws for a negative count. A count at or past the length gives the whole string, so for
 * "abcdef", 2 gives "ef" and 9 gives "abcdef".
 */
fun String.takeLast(count: Int): String {
    if (count < 0) throw IllegalArgumentException("Requested character count $count is less than zero.")
    return substring(length - count.coerceAtMost(length))
}

/**
 * Infix form of a plain, case-sensitive substring test, for `text contains query`.
 */
infix fun String.contains(other: String): Boolean = indexOf(other) >= 0
