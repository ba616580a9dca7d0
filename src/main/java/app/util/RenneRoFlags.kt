package app.util

/**
 * Process-wide marks about loan folders: set when a folder was changed on the server (for
 * example unarchived), so lists holding an older copy know it is out of date.
 */
object RenneRoFlags {
    private var updated = false

    @JvmStatic
    fun setUpdated(updated: Boolean) {
        this.updated = updated
    }

    @JvmStatic
    fun isUpdated(): Boolean = updated
}
