/*
 * Drives a credential form that links one LOS account, or updates the credentials of an account
 * that already has a connection. start() shows the account, sets input patterns, sets the result
 * to RESULT_CANCELED and creates the disposables container that login() and stop() dereference.
 * login() sends the entered id and password and handles the first emission on the main thread.
 * Only a non-null result whose status is not ERROR leads to analytics tracking, RESULT_OK and
 * view.onLinkSuccess(). getState and restoreState carry the account through a Bundle under the key
 * "EXTRA_LOS_ACCOUNT".
 */
package app.linkedaccounts

import android.app.Activity
import android.os.Bundle
import app.models.Connection
import app.repository.LoanRepository
import app.session.AuthSession
import app.util.Analytics
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.regex.Pattern

class LinkLosAccountPresenterImpl(
    linkLOSAccountView: LinkLosAccountView,
    account: Connection
) : LinkLosAccountPresenter {
    private val view: LinkLosAccountView
    private var account: Connection?
    private var disposables: CompositeDisposable? = null

    init {
        this.view = linkLOSAccountView
        this.account = account
    }

    private fun onLoginResult(result: Connection.ConnectionInfo?) {
        view.setLoading(false)

        // A null result and an ERROR status with a missing or empty message both fall back to the
        // generic login_unsuccessful text.
        if (result == null) {
            view.showError(view.getContext()!!.getString(R.string.login_unsuccessful))
        } else if (result.status == Connection.ConnectionStatus.ERROR) {
            // An ERROR result must carry a non-null error, or the !! throws.
            var error = result.error!!.message

            if (error.isNullOrEmpty()) {
                error = view.getContext()!!.getString(R.string.login_unsuccessful)
            }

            view.showError(error)
        } else {
            Analytics.trackIntegrationConnected(
                view.getContext(),
                AuthSession.getAuthorizedUser()!!,
                "LOS",
                account!!.id,
                account!!.description
            )

            // The result code is switched from the RESULT_CANCELED default only on success.
            view.setResultCode(Activity.RESULT_OK)
            view.onLinkSuccess()
        }
    }

    private fun onLoginError(error: Throwable) {
        view.setLoading(false)
        logging.Logger.tag(TAG).error("LOS credentials update error: $error")

        val errorMessage = CurrencyFormatter.getErrorMessage(view.getContext()!!, error)
        view.showError(errorMessage)
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_LOS_ACCOUNT", account)
        return bundle
    }

    override fun restoreState(savedState: Bundle?) {
        if (savedState != null) {
            account = savedState.getParcelable("EXTRA_LOS_ACCOUNT")
        }

        // Shows the account even without saved state, keeping the one passed to the constructor.
        view.showAccount(account)
    }

    override fun start() {
        view.showAccount(account)

        // Both patterns describe a value that contains at least one non-whitespace character: " a
        // " fits, while "   " does not.
        view.setUsernamePattern(Pattern.compile("(.*\\S.*)"))
        view.setPasswordPattern(Pattern.compile("(.*\\S.*)"))

        view.setResultCode(Activity.RESULT_CANCELED)

        disposables = CompositeDisposable()
        updateLoginEnabled()
    }

    override fun updateLoginEnabled() {
        // The button is enabled only when the view reports both a username and a password.
        view.setLoginEnabled(view.hasUsername() && view.hasPassword())
    }

    override fun login() {
        view.setLoading(true)
        // Disposes any login still running before the new request starts.
        disposables!!.clear()

        // An account with an existing connection gets its credentials updated through that
        // connection's id; otherwise a new login is made.
        val losLogin = if (account!!.connection != null)
            LoanRepository.updateLosAccount(
                account!!.id,
                account!!.connection!!.id,
                view.getId(),
                view.getPassword()
            )
        else
            LoanRepository.loginLosAccount(account!!.id, view.getId(), view.getPassword())

        val disposable = losLogin
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: Connection.ConnectionInfo? -> this.onLoginResult(result) },
                { throwable: Throwable -> this.onLoginError(throwable) }
            )

        disposables!!.add(disposable)
    }

    override fun stop() {
        disposables!!.clear()
    }

    override fun onLinkSuccess() {
    }

    companion object {
        private val TAG: String = LinkLosAccountPresenterImpl::class.java.simpleName
    }
}
