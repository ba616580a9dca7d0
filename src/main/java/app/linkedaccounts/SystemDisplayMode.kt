/*
 * Lists three display modes for the connected-accounts list, each stored with an integer code.
 * findByValue and fromValue return MODE_SHOW_CONNECTED_IF_PRESENT for any code that matches no
 * mode, so 1 gives that mode.
 */
package app.linkedaccounts

enum class SystemDisplayMode constructor(intValue: Int) {

    MODE_SHOW_AVAILABLE_SYSTEMS(0),
    MODE_SHOW_CONNECTED_SYSTEMS(2),
    MODE_SHOW_CONNECTED_IF_PRESENT(3);

    val value: Int

    companion object {
        @JvmStatic
        fun fromValue(value: Int): SystemDisplayMode {
            return findByValue(value)
        }

        fun findByValue(value: Int): SystemDisplayMode {
            return values().firstOrNull { it.value == value } ?: MODE_SHOW_CONNECTED_IF_PRESENT
        }
    }

    init {
        this.value = intValue
    }
}
