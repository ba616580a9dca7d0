package app.util

import app.user.User2

/**
 * Who the support screens speak for: set from the signed-in user at login (SessionManager), so a
 * support request carries that user's name and e-mail.
 */
object SupportHelper {
    var name: String? = null
        private set
    var email: String? = null
        private set

    @JvmStatic
    fun setIdentityFromUser(user: User2?) {
        name = user?.fullName
        email = user?.email
    }
}
