package app.util

/**
 * Number checks used by the formatters.
 */
object NumberUtils {
    @JvmStatic
    fun isZero(value: Int): Boolean = value == 0
}
