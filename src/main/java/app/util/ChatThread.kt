package app.util

/**
 * Whether the app has a system permission prompt open, set by PermissionHelper just before it
 * asks; the prompt pauses the current screen, which is no reason to treat the app as left.
 */
object ChatThread {
    @Volatile
    private var requestingPermissions = false

    @JvmStatic
    fun setRequestingPermissions(requesting: Boolean) {
        requestingPermissions = requesting
    }

    @JvmStatic
    fun isRequestingPermissions(): Boolean = requestingPermissions
}
