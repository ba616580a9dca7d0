package app.util

/**
 * A dotted version number ("2.10.1"), compared part by part as numbers: 2.10.0 is above 2.9.5,
 * and a missing part counts as 0, so "2.2" equals "2.2.0". Parts that are not numbers count as 0.
 */
class Version(version: String?) : Comparable<Version> {
    private val parts: List<Int> =
        (version ?: "").trim().split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        val length = maxOf(parts.size, other.parts.size)
        for (i in 0 until length) {
            val mine = parts.getOrElse(i) { 0 }
            val theirs = other.parts.getOrElse(i) { 0 }
            if (mine != theirs) return mine.compareTo(theirs)
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")
}
