/*
 * Gives each filter mode an int code; fromValue returns the matching mode, or LOAN_FOLDERS for an
 * unknown code.
 */
package app.braratec

enum class FilterMode(val value: Int) {
    LOAN_FOLDERS(0),
    CONTACTS(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): FilterMode {
            for (mode in FilterMode.values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            return LOAN_FOLDERS
        }
    }
}
