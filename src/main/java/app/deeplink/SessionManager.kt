/*
 * Moves the app between signed-in and signed-out states by writing to Session and AuthSession.
 * login stores the tokens and user, clears the auto-login, passcode and expiry flags, marks
 * lenders and resets filters. logout clears the session and user and resets filters, then opens
 * the intro screen. It also wipes cached user, notification and chat data and deletes stored
 * credentials asynchronously.
 */
package app.deeplink

import android.content.Context
import chat.ChatManager
import app.network.model.LoginResult
import app.credential.DeleteResult
import logging.Logger
import app.user.LenderUser
import app.user.User2
import app.session.AuthSession
import app.session.FilterPreferences
import app.session.Session
import app.util.Analytics
import app.util.SupportHelper
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity

object SessionManager {

    private val TAG = SessionManager::class.java.simpleName

    @JvmStatic
    fun logout(context: Context?) {
        Logger.e(TAG).info("Log Out")
        Session.getInstance()?.clear()
        // The user is read before it is cleared so the sign-out analytics event can still name
        // them.
        val user = AuthSession.getAuthorizedUser()
        AuthSession.setAuthorizedUser(null)
        resetFilters()


        Analytics.trackSignedOut(context, user)
        // A null context throws here, after the session and user have already been cleared but
        // before the caches and credentials are wiped.
        IntroActivity.start(context!!)
        UserDataCleaner.clearUser()
        UserDataCleaner.reset()
        NotificationRepository.clear()
        ChatManager.clear()
        // Deletion runs asynchronously; success and failure are only logged, so logout neither
        // waits for nor reacts to the result.
        CredentialsManager.deleteStoredCredential(context)
            .subscribe({ o -> onCredentialDeleted(o) }) { e -> onCredentialDeleteError(e) }
    }

    private fun onCredentialDeleted(deleteResult: DeleteResult) {
        Logger.e(TAG).info("Credential deleted")
    }

    private fun onCredentialDeleteError(e: Throwable) {
        Logger.e(TAG).error("Delete credential error", e)
    }

    fun login(loginInfo: LoginResult, context: Context?) {
        // loginInfo.user!! throws for a null user before any state is stored.
        Logger.e(TAG).debug(
            "c in with id: " + loginInfo.user!!.userId + "; username: " +
                    loginInfo.user!!.firstName + " " + loginInfo.user!!.lastName +
                    " loginInfo.newRenneRoCount " + loginInfo.newRenneRoCount
        )

        Analytics.trackSignedIn(context!!, loginInfo)
        storeUserSession(loginInfo.token, loginInfo.refreshToken, loginInfo.user,
            if (loginInfo.user != null) loginInfo.user!!.newRenneRoCount else 0)

        Session.getInstance()?.setAutoLoginEnabled(false)
        Session.getInstance()?.setPasscodeEnabled(false)
        Session.getInstance()?.setSessionExpired(false)
        SupportHelper.setIdentityFromUser(loginInfo.user)
        // Lender flags are only ever set to true here; login does not clear them for non-lender
        // users.
        if (loginInfo.user is LenderUser) {
            Session.getInstance()?.setLender(true)
            Session.getInstance()?.setLenderProfileLoaded(true)
        }

        resetFilters()
    }

    /**
     * Both login and logout call this, so a new session starts with no loan folder or contacts
     * filters and is treated as the first start after login.
     */
    fun resetFilters() {
        FilterPreferences("KEY_LOAN_FOLDER_FILTERING").clearFilters()
        FilterPreferences("KEY_CONTACTS_FILTERING").clearFilters()
        Session.getInstance()?.setFirstStartAfterLogin(true)
        Session.getInstance()?.setFilterApplied(false)
    }

    /**
     * Requires a Session instance and a non-null user. A null newRenneRoCount is stored as -1.
     */
    fun storeUserSession(token: String?, refreshToken: String?, user: User2?, newRenneRoCount: Int?) {
        val session: Session? = Session.getInstance()
        // A missing Session instance or a null user throws before anything is written, and
        // AuthSession is updated last.
        session!!.setToken(token)
        session.setRefreshToken(refreshToken)
        session.setUserId(user!!.userId)
        session.setEmail(user.email)
        session.setNewRenneRoCount(if (newRenneRoCount != null) newRenneRoCount else -1)
        AuthSession.setAuthorizedUser(user)
    }
}
