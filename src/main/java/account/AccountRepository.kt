package account

import app.session.AuthSession
import app.user.User2
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

/**
 * The account of the remembered user when no stored session is complete (SplashActivity): the user
 * the session last authorised, if it is the one asked for.
 */
object AccountRepository {

    @JvmStatic
    fun getUser(userId: String): Maybe<User2> {
        return Maybe.fromCallable<User2> { AuthSession.getAuthorizedUser()?.takeIf { it.userId == userId } }
            .subscribeOn(Schedulers.io())
    }
}
