package app.text

/**
 * Throws for a negative count. A count at or past the length gives an empty string, so for "abcd",
 * 2 gives "cd" and 9 gives "".
 */
fun String.takeLast(count: Int): String {
    if (count < 0) throw IllegalArgumentException("Requested character count $count is less than zero.")
    return substring(count.coerceAtMost(length))
}

/**
 * Infix form of a plain, case-sensitive substring test, for `text contains query`.
 */
infix fun String.contains(other: String): Boolean = indexOf(other) >= 0
