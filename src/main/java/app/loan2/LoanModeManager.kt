/*
 * Maps the role of the user held by AuthSession to a LoanMode and exposes that mapping under
 * several names, so Kotlin and Java callers reach the same computation. Nothing is cached, and
 * each call reads AuthSession again. It also holds a mutable sessionKey string that setOpenChatId
 * overwrites.
 */
package app.loan2

import app.session.AuthSession
import app.user.User2

object LoanModeManager {
    var sessionKey: String = ""
    @JvmStatic
    fun currentMode(): LoanMode {
        val authorizedUser = AuthSession.authorizedUser
        // With no signed-in user the result is MODE_UNDEFINED rather than an error.
        if (authorizedUser == null) {
            return LoanMode.MODE_UNDEFINED
        }
        return when (authorizedUser.role) {
            User2.UserRole.BORROWER -> LoanMode.MODE_BORROWER
            // Both lender roles share MODE_LENDER, so isLender is true for either.
            User2.UserRole.LENDER,
            User2.UserRole.LENDER_ADMIN -> LoanMode.MODE_LENDER
            User2.UserRole.THIRD_PARTY_PROFESSIONAL -> LoanMode.MODE_THIRD_PARTY_AGENT
            User2.UserRole.REAL_ESTATE_AGENT -> LoanMode.MODE_REAL_ESTATE_AGENT
            else -> LoanMode.MODE_UNDEFINED
        }
    }

    /** The same as currentMode(), for callers that read it as a property. */
    val currentMode: LoanMode
        /**
         * The default getter would compile to getCurrentMode(), which would clash with the
         * explicit function below, so it gets its own JVM name.
         */
        @JvmName("currentModeValue") get() = currentMode()

    @JvmStatic
    fun getCurrentMode(): LoanMode = currentMode()

    @JvmStatic
    val isLender: Boolean
        /**
         * Renamed for the same reason: the default getter isLender() would clash with the function
         * of that name.
         */
        @JvmName("isLenderMode") get() = currentMode() == LoanMode.MODE_LENDER

    @JvmStatic
    fun isLender(): Boolean = isLender

    /** The chat on screen; a push message for it is not shown as a notification. */
    @JvmStatic
    fun setOpenChatId(chatId: String) {
        sessionKey = chatId
    }

    /**
     * True only when the current session is a lender and the given user is a borrower whose status
     * is PENDING or INVITED. Any other combination returns false.
     */
    fun isPendingBorrower(user: User2): Boolean {
        if (currentMode() != LoanMode.MODE_LENDER) {
            return false
        }
        if (user.status != User2.UserStatus.PENDING &&
            user.status != User2.UserStatus.INVITED
        ) {
            return false
        }
        return user.role == User2.UserRole.BORROWER
    }

    enum class LoanMode(val value: Int) {
        MODE_BORROWER(0),

        MODE_LENDER(1),

        MODE_THIRD_PARTY_AGENT(2),

        MODE_REAL_ESTATE_AGENT(3),

        MODE_UNDEFINED(4);

        companion object {

        }
    }
}
