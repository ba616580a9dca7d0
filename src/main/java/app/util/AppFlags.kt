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

    private var profileUpdated = false

    @JvmStatic
    fun setProfileUpdated(value: Boolean) {
        profileUpdated = value
    }

    // firstFlag: the loan folder list must be loaded again
    @JvmStatic
    fun isReloadRequired(): Boolean = firstFlag

    @JvmStatic
    fun setReloadRequired(value: Boolean) {
        firstFlag = value
    }

    // secondFlag: the last list was asked for the user's own loans only
    @JvmStatic
    fun isOwnLoansOnly(): Boolean = secondFlag

    @JvmStatic
    fun setOwnLoansOnly(value: Boolean) {
        secondFlag = value
    }

    @JvmStatic
    fun isAllLoansLoaded(): Boolean = !secondFlag

    // thirdFlag: the server holds loan folders the last list left out
    @JvmStatic
    fun hasMoreLoans(): Boolean = thirdFlag

    @JvmStatic
    fun setHasMoreLoans(value: Boolean) {
        thirdFlag = value
    }
}
