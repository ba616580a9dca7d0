package app.util

/**
 * Mutable global switches shared across the app; reads and writes are not synchronised.
 */
object AppFlags {
    @JvmStatic
    var secondFlag = false

    @JvmStatic
    var firstFlag = false

    @JvmStatic
    var thirdFlag = false
}
