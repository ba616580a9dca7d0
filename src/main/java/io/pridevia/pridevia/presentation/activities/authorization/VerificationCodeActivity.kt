/*
 * Drives a screen where the user types a six-digit SMS code, then runs the matching verify or
 * resend request for login, registration or password reset. onCreate binds the views and calls
 * handleIntent, which picks the Mode and loads token, email and password from either launch extras
 * or a reset link; onStart then requests a fresh reset code when the screen came from such a link.
 * Text edits refresh six digit slots and enable the verify button, and clicks dispatch on mode to
 * an RxJava pipeline that runs on the io scheduler and reports on the main thread. Every pipeline
 * shows progress and blocks touches before it starts; its success or error handler restores the
 * button text and unblocks touches, and some handlers replace the shared token.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.util.Analytics
import app.session.AuthSession
import app.session.Session
import app.binding.ActivityVerificationCodeBinding
import app.fingerprint.FingerprintAuthenticator
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger
import app.deeplink.SessionManager
import app.user.AuthCredential
import app.network.model.LoginResult
import org.reactivestreams.Publisher
import app.repository.AuthRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Screen used to enter the six-digit code sent by SMS.
 * It verifies the code for login, registration and password reset;
 * in password reset mode it can also be opened from a reset link.
 */
class VerificationCodeActivity : BaseActivity(), TextWatcher, ActionMode.Callback, View.OnClickListener {

    /**
     * index_ is the integer passed through the launch intent in EXTRA_MODE and turned back into a
     * Mode by fromIndex.
     */
    enum class Mode(val index_: Int) {
        MODE_LOGIN(0), MODE_REGISTER(1), MODE_RESET_PASSWORD(2);

        companion object {
            /**
             * Linear search over the three constants; an unknown index such as 7 matches nothing
             * and falls through to MODE_REGISTER.
             */
            fun fromIndex(index: Int): Mode {
                for (s in Mode.values()) {
                    if (s.index_ == index) {
                        return s
                    }
                }
                return MODE_REGISTER
            }
        }
    }

    private lateinit var binding: ActivityVerificationCodeBinding

    /**
     * Holds the six digit slots in display order, filled by bindViews; updateCodeViews indexes it
     * from 0 to 5.
     */
    private lateinit var codeViews: MutableList<TextView>

    /**
     * Mirrors the edit text after every change and is the code sent by the verify calls.
     */
    private var code = ""
    private var resetToken: String? = null
    /**
     * Current server token for the verify and resend calls; it starts from the launch extra and is
     * replaced after a reset-code request or a login resend succeeds.
     */
    private var token: String? = null
    private var email: String? = null
    private var password: String? = null
    /**
     * True only while a reset link still needs its code request; onStart checks it and
     * requestResetCode clears it, so a later onStart does not ask again.
     */
    private var resetFromLink = false

    private var mode = Mode.MODE_REGISTER

    /**
     * Asks the repository to validate the reset-link token, which gives the token for the
     * following MFA check; a failed attempt is retried once before onRequestCodeError runs.
     */
    private fun requestResetCode(resetToken: String?) {
        resetFromLink = false
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouchEvents()
        Logger.forTag(tag).debug("Requesting code for password reset ...")
        disposables.add(AuthRepository.validatePasswordResetEmail(resetToken)
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ c ->
                onRequestCodeSuccess(c)
            }, { e ->
                onRequestCodeError(e)
            }))
    }

    private fun onRequestCodeSuccess(c: AuthCredential?) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        Logger.forTag(tag).debug("Requesting code for password reset success")
        unblockTouchEvents()
        // Later reset verification and resend use this token; a null credential leaves token null.
        token = c?.token
    }

    private fun onRequestCodeError(e: Throwable) {
        Logger.forTag(tag).error("Request code error", e)
        showError(e)
    }

    /**
     * Used for register and reset modes: sends the current token with the credential type chosen
     * by onResendDialogYes and shows the success dialog once it arrives.
     */
    private fun resendCode(type: AuthCredential.CredentialType, token: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouchEvents()
        Logger.forTag(tag).debug("resending code...")
        disposables.add(AuthRepository.refreshToken(AuthCredential(type, token, null))
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ c ->
                onResendSuccess(c)
            }, { e ->
                onResendError(e)
            }))
    }

    /**
     * Resending in login mode repeats the full login with the saved email and password, so both
     * must be non-null or the !! throws before any request is built.
     */
    private fun resendLoginCode(email: String?, password: String?) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.resending)
        blockTouchEvents()
        Logger.forTag(tag).debug("resending code...")
        disposables.add(AuthRepository.login(email!!, password!!, this)
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ c ->
                onResendLoginSuccess(c)
            }, { e ->
                onResendLoginError(e)
            }))
    }

    /**
     * The yes button starts the resend for the current mode; the no button only closes the dialog.
     */
    private fun showResendDialog() {
        showTwoButtonDialog(
            getString(R.string.resend_code_dialog_question),
            R.string.yes,
            { onResendDialogYes() },
            R.string.no,
            {
                // no need to implement anything in this case
            })
    }

    /**
     * A login resend hands back a new token, which replaces the old one so the next verify uses
     * it.
     */
    private fun onResendLoginSuccess(g: LoginResult?) {
        token = g?.token
        showResendSuccess()
    }

    private fun onResendLoginError(e: Throwable) {
        Logger.forTag(tag).error("Resend code for login error", e)
        showError(e)
    }

    /**
     * The returned credential is ignored here; token stays as it was.
     */
    private fun onResendSuccess(c: AuthCredential?) {
        showResendSuccess()
    }

    private fun onResendError(e: Throwable) {
        Logger.forTag(tag).error("Resend code error", e)
        showError(e)
    }

    /**
     * Maps each mode to its resend path: login repeats the login, register and reset refresh the
     * token with the REGISTRATION_CONFIRMATION or RESET_PASSWORD_MFA_VALIDATION type.
     */
    private fun onResendDialogYes() {
        when (mode) {
            Mode.MODE_LOGIN -> {
                resendLoginCode(email, password)
            }
            Mode.MODE_REGISTER -> {
                resendCode(AuthCredential.CredentialType.REGISTRATION_CONFIRMATION, token)
            }
            Mode.MODE_RESET_PASSWORD -> {
                resendCode(AuthCredential.CredentialType.RESET_PASSWORD_MFA_VALIDATION, token)
            }
        }
    }

    /**
     * Sends token and code to fetchUserInfo, passes the LoginResult on through processLogin, and
     * on success opens the session.
     */
    private fun verifyLoginCode(token: String?, code: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouchEvents()
        Logger.forTag(tag).debug("Verifying code...")
        disposables.add(AuthRepository.fetchUserInfo(token, code)
            .retry(1)
            .flatMap(::convertLoginInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ g ->
                onLoginVerified(g)
            }, { e ->
                onLoginVerifyError(e)
            })
        )
    }

    private fun convertLoginInfo(obj: LoginResult): Publisher<LoginResult> {
        return AuthRepository.processLogin(obj)
    }

    /**
     * Stores the login in SessionManager, turns fingerprint unlock off and opens PasscodeActivity;
     * a null result throws at the !!.
     */
    private fun onLoginVerified(g: LoginResult?) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouchEvents()
        SessionManager.login(g!!, this)
        FingerprintAuthenticator.obtain(this)!!.isEnabled = false
        PasscodeActivity.start(this)
    }

    private fun onLoginVerifyError(e: Throwable) {
        Logger.forTag(tag).error("Verify code for login error", e)
        showError(e)
    }

    /**
     * Confirms registration with token and code, then logs in through loginWithToken, so this mode
     * needs the email and password extras too.
     */
    private fun verifyRegisterCode(token: String?, code: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouchEvents()
        Logger.forTag(tag).debug("Verifying code...")
        disposables.add(AuthRepository.confirmRegistration(token, code)
            .retry(1)
            .flatMap(::loginWithToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ g ->
                onRegisterVerified(g)
            }, { e ->
                onRegisterVerifyError(e)
            })
        )
    }

    /**
     * Records the sign-up for analytics, which requires loginInfo.user to be non-null, before the
     * same session, fingerprint and passcode steps as a login.
     */
    private fun onRegisterVerified(loginInfo: LoginResult) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouchEvents()
        Analytics.trackSignUp(this, loginInfo.user!!)
        SessionManager.login(loginInfo, this)
        FingerprintAuthenticator.obtain(this)!!.isEnabled = false
        PasscodeActivity.start(this)
    }

    private fun onRegisterVerifyError(e: Throwable) {
        Logger.forTag(tag).error("Verify code error", e)
        showError(e)
    }

    /**
     * Checks the code against the reset MFA step; on success the returned credential token goes on
     * to the new-password screen.
     */
    private fun verifyResetCode(token: String?, code: String) {
        binding.progressBar.visibility = View.VISIBLE
        binding.verifyCodeButton.text = getString(R.string.verifying)
        blockTouchEvents()
        Logger.forTag(tag).debug("Verifying code for password reset...")
        disposables.add(AuthRepository.validatePasswordResetMfa(token, code)
            .retry(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ c ->
                onResetVerified(c)
            }, { e ->
                onResetVerifyError(e)
            })
        )
    }

    private fun onResetVerified(c: AuthCredential?) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        Logger.forTag(tag).debug("Verifying code for password reset success")
        unblockTouchEvents()
        // A null credential passes a null token to NewPasswordActivity.
        NewPasswordActivity.start(this, c?.token)
    }

    private fun onResetVerifyError(e: Throwable) {
        Logger.forTag(tag).error("Verify code error", e)
        showError(e)
    }

    /**
     * Runs between registration confirmation and login: the confirmed token must be saved in the
     * session before loginOnce, which follows it in the chain.
     */
    private fun loginWithToken(token: AuthCredential): Publisher<LoginResult> {
        val session = Session.getInstance()!!
        session.saveToken(token.token)
        return AuthRepository.loginOnce(email!!, password!!, this)
    }

    /**
     * Wires the text watcher, the action-mode callback and click handling, starts the verify
     * button disabled until six digits exist, and fills codeViews.
     */
    private fun bindViews() {
        binding.verificationEditText.addTextChangedListener(this)
        binding.verificationEditText.customSelectionActionModeCallback = this
        binding.signsLayout.setOnClickListener(this)
        binding.verifyCodeButton.isEnabled = false
        binding.verifyCodeButton.setOnClickListener(this)
        binding.resendButton.setOnClickListener(this)

        codeViews = ArrayList()

        codeViews.add(binding.sign1TextView)
        codeViews.add(binding.sign2TextView)
        codeViews.add(binding.sign3TextView)
        codeViews.add(binding.sign4TextView)
        codeViews.add(binding.sign5TextView)
        codeViews.add(binding.sign6TextView)
    }

    /**
     * Returns an empty string, not null, when there are no extras or no EXTRA_TOKEN, so a reset
     * link opened without extras starts with an empty token until requestResetCode succeeds.
     */
    private fun readTokenExtra(): String {
        val extras = intent.extras
        var result = ""
        if (extras != null) {
            result = extras.getString(EXTRA_TOKEN, "")
        }
        return result
    }

    /**
     * Called from onCreate and onNewIntent; an ACTION_VIEW intent means a reset link, any other
     * intent is a normal launch from start().
     */
    private fun handleIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            resetFromLink = true
            mode = Mode.MODE_RESET_PASSWORD
            val data = intent.data
            if (data != null) {
                // The reset_token query parameter becomes the argument of the code request made in
                // onStart; the phone parameter only fills the hint text.
                resetToken = data.getQueryParameter("reset_token")
                Logger.forTag(tag).debug("resetToken_ present: ${resetToken != null}")
                val phone = data.getQueryParameter("phone")
                binding.hintTextView.text = getString(R.string.we_sent_sms_with_code_to_you_at, phone)
            }
            // With an existing session token the link is not followed: the main screen opens and
            // this one finishes.
            if (AuthSession.hasSessionToken()) {
                MainActivity.start(this)
                finish()
            }
        } else {
            val phone = intent.getStringExtra(EXTRA_PHONE)
            // A missing EXTRA_MODE reads as 0, which gives MODE_LOGIN.
            mode = Mode.fromIndex(intent.getIntExtra(EXTRA_MODE, 0))
            binding.hintTextView.text = getString(R.string.we_sent_sms_with_code_to_you_at, phone)
        }

        // Read for both intent kinds; a link intent carries none, so email and password become
        // null.
        email = intent.getStringExtra(EXTRA_EMAIL)
        password = intent.getStringExtra(EXTRA_PASS)
        token = readTokenExtra()
        Logger.forTag(tag).debug("Verification code activity in mode: $mode")
    }

    /**
     * Shared error exit for every request: resets progress, button text and touch blocking before
     * showing the message, so the user can retry.
     */
    private fun showError(e: Throwable) {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouchEvents()
        showErrorMessage(e)
    }

    private fun showResendSuccess() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.verifyCodeButton.text = getString(R.string.verify_code)
        unblockTouchEvents()
        Logger.forTag(tag).debug("Resending code success")
        showConfirmDialog(
            getString(R.string.success),
            getString(R.string.code_has_been_resent),
            getString(R.string.ok), null)
    }

    /**
     * Copies the text into code and shows one character per slot, with '_' for empty ones; for
     * input "123" the slots read 1, 2, 3, _, _, _ and the button stays disabled.
     */
    private fun updateCodeViews() {
        code = binding.verificationEditText.text.toString()
        for (i in 0..5) {
            val c = if (code.length > i) code[i] else '_'
            codeViews[i].text = c.toString()
        }
        // Only an exact length of six enables verification and scrolls the content to its bottom.
        if (code.length == 6) {
            binding.contentScrollView.smoothScrollTo(0, binding.contentScrollView.bottom)
            binding.verifyCodeButton.isEnabled = true
        } else {
            binding.verifyCodeButton.isEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Every edit, including deletion, passes through here, so code and the slots never fall behind
     * the text.
     */
    override fun afterTextChanged(s: Editable) {
        updateCodeViews()
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    /**
     * Returning false keeps the selection action mode from starting on the code field.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    /**
     * The tapped view's id picks the action: show the keyboard, verify, or ask about a resend.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.signsLinearLayout -> {
                showKeyboard(binding.verificationEditText)
            }
            R.id.verifyCodeButton -> {
                hideKeyboard()
                Logger.forTag(tag).debug("onClickVerifyCodeButton")
                // The verify button is enabled only when code has six characters, so each branch
                // gets a full code with the token current at the tap.
                when (mode) {
                    Mode.MODE_LOGIN -> {
                        verifyLoginCode(token, code)
                    }
                    Mode.MODE_REGISTER -> {
                        verifyRegisterCode(token, code)
                    }
                    Mode.MODE_RESET_PASSWORD -> {
                        verifyResetCode(token, code)
                    }
                }
            }
            R.id.resendButton -> {
                Logger.forTag(tag).debug("onClickResendButton")
                showResendDialog()
            }
        }
    }

    /**
     * The binding must be inflated and set as content before bindViews and handleIntent touch its
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationCodeBinding.inflate(layoutInflater)

        makeStatusBarTranslucent()
        hideActionBar()

        setContentView(binding.rootView)

        bindViews()
        val intent = intent
        handleIntent(intent)
    }

    /**
     * A new intent delivered to this running screen goes through the same parsing, which can
     * switch mode and replace the stored values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Runs after handleIntent on both creation and restart; the resetFromLink flag makes the
     * reset-code request happen once per link.
     */
    override fun onStart() {
        super.onStart()
        if (mode == Mode.MODE_RESET_PASSWORD && resetFromLink) {
            requestResetCode(resetToken)
        }
    }

    companion object {
        private val tag = VerificationCodeActivity::class.java.simpleName

        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val EXTRA_TOKEN = "EXTRA_TOKEN"
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_PASS = "EXTRA_PASS"
        private const val EXTRA_MODE = "EXTRA_MODE"

        /**
         * Builds an explicit intent for a normal launch; mode travels as its index_ and is decoded
         * by Mode.fromIndex in handleIntent.
         */
        fun start(context: Context, phone: String, token: String?, email: String?,
                  password: String?, mode: Mode) {
            Logger.forTag(tag).debug("Start $tag with phone = $phone")
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_PASS, password)
            intent.putExtra(EXTRA_MODE, mode.index_)
            context.startActivity(intent)
        }

        /**
         * Builds the ACTION_VIEW form that handleIntent treats as a reset link, carrying the link
         * URI with its reset_token and phone parameters.
         */
        fun buildResetIntent(context: Context?, uri: Uri?): Intent {
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }
    }
}
