package app.deeplink

import app.repository.AuthRepository
import app.session.AuthSession
import io.pridevia.pridevia.App
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import logging.Logger

/** Removes what a signed-out user leaves behind (SessionManager.logout). */
object UserDataCleaner {
    private val TAG = UserDataCleaner::class.java.simpleName

    /** Deletes the stored users from the database, off the main thread as Room requires, and forgets the lender position shown. */
    @JvmStatic
    fun clearUser() {
        AuthSession.lenderPositionName = null
        AuthSession.lenderPositionDetail = null
        Completable.fromAction { App.getDatabase()?.clearAllTables() }
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger.tag(TAG).info("User data cleared") },
                { e -> Logger.tag(TAG).error("Clearing user data failed", e) })
    }

    /** Binds the sign-in client afresh, so the next user starts with a clean one. */
    @JvmStatic
    fun reset() {
        AuthRepository.resetClient()
    }
}
