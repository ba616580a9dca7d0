/*
 * Keeps the signed-in user in memory and reads or writes session values through
 * Session.getInstance(). These values include tokens and the chosen lender position.
 * getAuthorizedUser fills the cache from UserRepository on first use, and setAuthorizedUser
 * replaces the cache and saves the user asynchronously. getCurrentLenderPositionId reads only the
 * cache, so one of those two must run first. When no position is stored, it picks the user's first
 * lender and stores that.
 */
package app.session

import android.annotation.SuppressLint
import logging.Logger
import app.user.LenderUser as Lender
import app.user.User2
import app.user2.UserRepository
import app.util.CurrencyFormatter

object AuthSession {
    private val TAG = AuthSession::class.java.simpleName

    /**
     * Filled by getAuthorizedUser or setAuthorizedUser; while null, getAuthorizedUser looks the
     * user up again.
     */
    private var cachedUser: User2? = null

    // Name and detail of the current lender position, kept once looked up
    var lenderPositionName: String? = null
    var lenderPositionDetail: String? = null

    private fun onUserSaved(user: User2) {
        Session.getInstance()!!.isLoggedIn = true
    }

    private fun onSaveError(error: Throwable) {
        Logger.tag(TAG).error("setAuthorizedUser: can't save authorizedUser")
    }

    @JvmStatic
    fun getAuthorizedUser(): User2? {
        // The lookup uses blockingGet, so the calling thread waits for the repository; a null
        // result leaves the cache empty and the next call retries.
        if (cachedUser == null) {
            val manager = Session.getInstance()!!
            val loggedIn = manager.isLoggedIn
            val userId = Session.getInstance()!!.userId

            cachedUser = if (loggedIn!!) UserRepository
                .observeUsersById(userId)?.blockingGet() else UserRepository.observeUsersById(userId).blockingGet()
        }

        return cachedUser
    }

    /** The signed-in user, as getAuthorizedUser gives it. */
    val authorizedUser: User2?
        @JvmName("authorizedUser") get() = getAuthorizedUser()

    /**
     * Reading this can also write the session, because it runs getCurrentLenderPositionId.
     */
    val currentLenderPositionId: String?
        @JvmName("currentLenderPositionId") get() = getCurrentLenderPositionId()

    @JvmStatic
    fun getCurrentUser(): User2? = getAuthorizedUser()

    @JvmStatic
    fun getCurrentLenderPositionId(): String? {
        // Reads the cache rather than calling getAuthorizedUser, so this returns null until a user
        // has been loaded or set.
        val user = cachedUser
        if (user == null) {
            Logger.tag(TAG).error("getCurrentLenderPositionId: authorizedUser is null")
            return null
        }

        var lenderPositionId = Session.getInstance()!!.lenderPositionId

        // The stored id must not be null here; an empty id means no position is chosen yet.
        if (lenderPositionId!!.isEmpty()) {
            if (user.role == User2.UserRole.LENDER || user.role == User2.UserRole.LENDER_ADMIN) {

                // Both lender roles must be LenderUser instances, or this cast throws.
                val lenderUser = cachedUser as Lender
                val lenders = lenderUser.lenders
                if (lenders == null || lenders.isEmpty()) {
                    Logger.tag(TAG).warn("empty lender positions, user id: "
                            + lenderUser.company + " " + user.email)
                } else if (lenders[0] != null) {
                    // The first lender becomes the current position; looking it up finds index 0,
                    // but a null itemId finds -1, and an empty id is then stored.
                    lenderPositionId = lenders[0]!!.itemId
                    selectLenderPosition(findLenderPositionIndex(lenderPositionId))
                }
            }

            return if (!lenderPositionId.isNullOrEmpty()) {
                lenderPositionId
            } else {
                null
            }
        } else return if (lenderPositionId.isNotEmpty()) {
            lenderPositionId
        } else {
            null
        }
    }

    /**
     * A negative index yields an empty string, not null, so selectLenderPosition still stores it;
     * an index past the end throws.
     */
    private fun getLenderPositionIdAt(index: Int): String? {
        return if (index >= 0) {
            (cachedUser as Lender).lenders!![index]!!.itemId
        } else ""
    }

    /**
     * Linear search for the first index whose itemId equals the id, giving -1 for a null id, a
     * null list or no match; a null element throws.
     */
    private fun findLenderPositionIndex(lenderPositionId: String?): Int {
        val lenders = (cachedUser as Lender).lenders

        if (lenders == null) {
            return -1
        }

        var i = 0
        val final = lenders.size
        while (i < final) {
            val lenderProfile = lenders[i]!!
            if (lenderPositionId != null && lenderPositionId == lenderProfile.itemId) {
                return i
            }
            i++
        }

        return -1
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun setAuthorizedUser(user: User2?) {
        val wasLoggedIn = Session.getInstance()!!.isLoggedIn

        // The cache changes at once, before the save finishes or fails.
        cachedUser = user

        // a null user is only persisted while nobody is logged in
        if (user != null || !wasLoggedIn!!) {
            // A successful save marks the session logged in; a failure is only logged.
            UserRepository.observeSavedUser(user)
                .subscribe(
                        { onUserSaved(it) },
                        { onSaveError(it) }
                )
        }
    }

    fun getSessionToken(): String? {
        return Session.getInstance()!!.sessionToken
    }

    fun getRefreshToken(): String? {
        return Session.getInstance()!!.refreshToken
    }

    fun hasSessionToken(): Boolean {
        // An empty token still counts as present; only null does not.
        val sessionToken = Session.getInstance()!!.sessionToken
        return sessionToken != null
    }

    fun setDeviceToken(deviceToken: String?) {
        Session.getInstance()!!.deviceToken = deviceToken
    }

    fun setLenderPositionId(lenderPositionId: String?) {
        Session.getInstance()!!.setLenderPosition(CurrencyFormatter.nullToEmpty(lenderPositionId), true)
        // The cached name and detail are the old position's
        lenderPositionName = null
        lenderPositionDetail = null
    }

    fun selectLenderPosition(index: Int) {
        val lenderPositionId = getLenderPositionIdAt(index)
        if (lenderPositionId != null) {
            Session.getInstance()!!.setLenderPosition(lenderPositionId, false)
        }
    }

    fun setRefreshToken(token: String?) {
        Session.getInstance()!!.refreshToken = token
    }
}
