/*
 * Maps the five invite flows to the integers stored in a Bundle; fromValue turns any unmatched
 * integer into LEAD.
 */
package app.invite2

enum class InviteMode(val value: Int) {
    LEAD(0),
    CONTACT(1),
    LEAD_WITH_CO_BORROWERS(2),
    ADD_CO_BORROWERS(3),
    EDIT_CO_BORROWER(4);

    companion object {
        fun fromValue(value: Int): InviteMode {
            for (mode in values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            return LEAD
        }
    }
}
