/*
 * Drives a login form: it reads the email and password from an OnboardingFormView and sends them
 * through AuthRepository. On success it saves the credentials and then either opens a session or
 * hands two-step data back to the view. loginState records whether a request is in flight. It is
 * written into a Bundle with the email, so onAttach can resend the request after the view is
 * recreated. onAttach must run before startLogin and onDetach, because both dereference the
 * disposable container it creates with !!.
 */
package app.login

import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.autofill.AutofillManager
import app.deeplink.CredentialsManager
import app.deeplink.SessionManager
import app.fingerprint.FingerprintAuthenticator
import app.network.model.LoginResult
import app.repository.AuthRepository
import app.util.CurrencyFormatter
import io.pridevia.lionecapital.R
import com.google.android.gms.tasks.Task
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

class LoginPresenterImpl(view_: OnboardingFormView, email: String?) : OnboardingFragmentView {
    private var email: String? = ""
    private val view: OnboardingFormView
    private var password: String? = ""
    private var loginState: LoginState
    private var disposables: CompositeDisposable? = null

    private enum class LoginState(val value: Int) {
        INITIAL(0),
        LOGIN_REQUEST_PROCESSING(1);

        companion object {
            /**
             * Gives INITIAL for any unknown value, so despite the nullable type the result is
             * never null.
             */
            fun fromValue(value: Int): LoginState? {
                for (action in LoginState.values()) {
                    if (action.value == value) {
                        return action
                    }
                }
                return INITIAL
            }
        }
    }

    init {
        loginState = LoginState.INITIAL
        this.view = view_
        // The constructor email is kept only if it matches Android's email pattern. Otherwise the
        // field stays an empty string.
        if (email != null) {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                this.email = email
            }
        }
    }

    override fun showLoading() {
        view.clearForm()
    }

    override fun hideLoading() {
        view.scrollToTop()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val state: LoginState? = LoginState.Companion.fromValue(savedInstanceState.getInt("state"))
            val email: String? = savedInstanceState.getString("email")
            if (state != null) {
                loginState = state
            }
            if (email != null) {
                this.email = email
            }
        }
    }

    override fun onAttach() {
        // Each attach gets a fresh container, because onDetach disposes the previous one, and a
        // disposed CompositeDisposable would dispose anything added to it.
        disposables = CompositeDisposable()
        refreshInputs()
    }

    override fun showError(message: String?) {
        email = message
        view.showInfo(message)
    }

    override fun showSuccess() {
        view.setVisible(view.isFormValid() && view.isEmailValid())
    }

    /**
     * Reads the email from the view so restoreState can refill it after recreation. The password
     * stays out of the bundle, which the system may keep outside memory.
     */
    override val state: Bundle
        get() {
            val state: Bundle = Bundle()
            state.putInt("state", loginState.value)
            state.putString("email", view.getEmailText())
            return state
        }

    override fun showNextStep() {
        view.setProgress(view.isFormValid())
        view.setNextEnabled(view.isEmailValid())
    }

    override fun finishScreen() {
        startLogin(view.getEmailText(), view.getPasswordText())
    }

    override fun onDetach() {
        // Keeps the current field text so refreshInputs can refill the view, or resend the
        // request, on the next attach.
        email = view.getEmailText()
        password = view.getPasswordText()
        disposables!!.dispose()
    }

    private fun refreshInputs() {
        view.validateWith(Patterns.EMAIL_ADDRESS)
        view.showInfo(email)
        view.setPasswordText(password)
        // Resumes a login that was in flight when the state was saved, using the email and
        // password held in the fields.
        if (loginState === LoginState.LOGIN_REQUEST_PROCESSING) {
            startLogin(email, password)
        }
    }

    private fun startLogin(email: String?, password: String?) {
        // Set before the request is sent, so a state Bundle taken mid-request records it and a
        // later restore plus attach sends it again.
        loginState = LoginState.LOGIN_REQUEST_PROCESSING
        view.setLoading(true)
        view.showEmailError(view.getContext()!!.getString(R.string.logging))
        Logger.tag(TAG).debug("Send login request")
        // Both credentials and the context must be non-null here. Results are observed on the main
        // thread so the callbacks can touch the view.
        disposables!!.add(AuthRepository.loginOnce(email!!, password!!, view.getContext()!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info: LoginResult -> onLoginInfoReceived(this@LoginPresenterImpl, email, password, info) }
                ) { t: Throwable? -> onLoginError(this@LoginPresenterImpl, t) })
    }

    private fun clearFields() {
        view.showInfo("")
        view.setPasswordText("")
    }

    private fun onCredentialsSaved(presenter: LoginPresenterImpl, saveResult: Task<Void>?) {
        if (saveResult == null) {
            return
        }
        if (saveResult.isSuccessful) {
            Logger.tag(TAG).debug("Save credentials success")
        } else {
            presenter.view.showException(saveResult.exception)
        }
    }

    private fun onSaveCredentialsError(e: Throwable?) {
        Logger.tag(TAG).error("Save credentials error", e)
    }

    private fun onLoginInfoReceived(presenter: LoginPresenterImpl, email: String?, password: String?, info: LoginResult) {
        // AutofillManager exists only from API 26 (O). Committing lets the system offer to save
        // the entered credentials.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
            val autofillManager: AutofillManager? = presenter.view.getContext()!!
                    .getSystemService(AutofillManager::class.java)
            autofillManager?.commit()
        }
        // Saving the credentials runs on its own. Its outcome only logs or shows an exception and
        // does not change the login flow.
        CredentialsManager.saveCredential(email, password, presenter.view.getContext())
                .subscribe({ saveResult: Task<Void>? -> onCredentialsSaved(presenter, saveResult) },
                        { e: Throwable? -> onSaveCredentialsError(e) })
        // Reset before branching, so a state saved after this point does not resend a request that
        // already succeeded.
        presenter.loginState = LoginState.INITIAL
        presenter.view.setLoading(false)
        presenter.view.showEmailError(presenter.view.getContext()!!.getString(R.string.login))
        // Two-step accounts get the phone and token passed back to the view instead of a session.
        // Other accounts open a session with fingerprint login turned off.
        if (info.isTwoStep) {
            presenter.view.fillFormFields(info.phone, info.token, email, password)
        } else {
            SessionManager.login(info, presenter.view.getContext())
            FingerprintAuthenticator.getOrCreate(presenter.view.getContext()!!)!!.setEnabled(false)
            presenter.view.showKeyboard()
        }
        // The fields are cleared in both branches, once the result has been handled.
        presenter.clearFields()
    }

    private fun onLoginError(presenter: LoginPresenterImpl, e: Throwable?) {
        // Reset so that a later restore does not resend the failed request. The error must be
        // non-null for the message lookup below.
        presenter.loginState = LoginState.INITIAL
        presenter.view.setLoading(false)
        presenter.view.showEmailError(presenter.view.getContext()!!.getString(R.string.login))
        Logger.tag(TAG).error("Login error", e)
        presenter.view.showMessage(CurrencyFormatter.getErrorMessage(presenter.view.getContext()!!, e!!))
    }

    companion object {
        private val TAG: String = LoginPresenterImpl::class.java.simpleName
    }
}
