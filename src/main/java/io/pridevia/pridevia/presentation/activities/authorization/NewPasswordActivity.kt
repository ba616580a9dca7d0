/*
 * Lets a user choose a new password after a reset and then signs them in with it. The reset token
 * arrives as an intent extra. The password field accepts 6 to 50 characters, and the submit button
 * is enabled only while the field reports valid. Submitting runs one RxJava chain that sets the
 * new password, stores the returned token in the session, logs in with the returned email and the
 * same password, and processes the login result, with success and error handled on the main
 * thread.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.NewPasswordBinding
import app.deeplink.SessionManager
import app.fingerprint.FingerprintAuthenticator
import app.repository.AuthRepository
import app.session.Session
import app.util.Analytics
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import logging.Logger

class NewPasswordActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {

    private var binding: NewPasswordBinding? = null
    /**
     * Read once in onCreate; it may be null if start was given null, and it is passed to
     * setNewPassword unchanged.
     */
    private var resetToken: String? = null

    companion object NewPasswordLauncher {
        private val TAG = NewPasswordActivity::class.java.simpleName
        private const val RESET_TOKEN_EXTRA = "RESET_TOKEN_EXTRA"

        fun start(context: Context, resetToken: String?) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, NewPasswordActivity::class.java)
            intent.putExtra(RESET_TOKEN_EXTRA, resetToken)
            context.startActivity(intent)
        }
    }

    /**
     * hideProgress reverses the bar, button text and touch blocking, but not the hidden keyboard.
     */
    private fun showProgress() {
        hideKeyboard()
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.changePasswordButton.text = getString(R.string.logging)
        blockTouchEvents()
    }

    private fun hideProgress() {
        binding!!.progressBar.visibility = View.INVISIBLE
        binding!!.changePasswordButton.text = getString(R.string.submit)
        unblockTouchEvents()
    }

    /**
     * Sets status and border together, so a valid field never keeps an ERROR border.
     */
    private fun applyValidationStatus(valid: Boolean) {
        binding!!.passwordField.validationStatus = if (valid) ValidatedInputView.ValidationStatus.VALID else ValidatedInputView.ValidationStatus.INVALID
        binding!!.passwordField.borderState = if (valid) ValidatedInputView.BorderState.REGULAR else ValidatedInputView.BorderState.ERROR
    }

    private fun submitNewPassword(password: String?) {
        showProgress()
        Logger.tag(TAG).info("Update password...")
        // Each step runs only after the previous one succeeds. An error anywhere, including a null
        // reached by a !! inside a flatMap, skips the rest and goes to the error branch, which
        // hides the progress and shows the message.
        val disposable = AuthRepository
            .setNewPassword(resetToken, password)
            .flatMap { metaHeaderTokenPair ->
                Session.getInstance()!!.setToken(metaHeaderTokenPair.second!!.token)
                AuthRepository.loginOnce(metaHeaderTokenPair.first!!.email!!, password!!, this)
            }
            .flatMap { AuthRepository.processLogin(it) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ loginInfo ->
                hideProgress()
                Logger.tag(TAG).info("Update password success!")
                Analytics.trackPasswordReset(this, loginInfo.user!!)
                SessionManager.login(loginInfo, this)
                // Fingerprint unlock is switched off after every successful reset; obtain must
                // return non-null here.
                FingerprintAuthenticator.obtain(this)!!.setEnabled(false)
                PasscodeActivity.start(this)
            }) { throwable ->
                hideProgress()
                Logger.tag(TAG).error("Update password error", throwable)
                showErrorMessage(throwable)
            }
        // Kept in the inherited disposables collection instead of being discarded.
        disposables.add(disposable)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewPasswordBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)

        resetToken = intent.getStringExtra(RESET_TOKEN_EXTRA)

        binding!!.passwordField.labelText = getString(R.string.password)
        // Accepts any 6 to 50 characters other than line breaks: a 5-character password is invalid
        // and a 6-character one is valid.
        binding!!.passwordField.setValidatonPattern(Pattern.compile("^.{6,50}$"))
        binding!!.passwordField.setOnStatusChangeListener(object : ValidatedInputView.StatusChangeListener {
            override fun onStatusChanged() {
                // Status changes update the button and the field's look from the real validity.
                refreshSubmitState(true)
            }
        })
        binding!!.passwordField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(input: ValidatedInputView?) {
                // Every keystroke shows the valid look; the real check is applied on the next
                // status change or scroll-view touch.
                applyValidationStatus(true)
            }
        })
        binding!!.changePasswordButton.setOnClickListener(this)
        binding!!.scrollView.setOnTouchListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.changePasswordButton) {
            submitNewPassword(binding!!.passwordField.inputText)
        }
    }

    private fun refreshSubmitState(userInitiated: Boolean) {
        // Example: with 4 characters typed, the button is disabled, and if userInitiated is true
        // the field shows INVALID with an ERROR border.
        val isValid = binding!!.passwordField.isValid
        binding!!.changePasswordButton.isEnabled = isValid
        if (userInitiated) {
            applyValidationStatus(isValid)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.activityNewPasswordScrollView) {
            refreshSubmitState(true)
        }
        // Returning false leaves the scroll view to handle the touch itself.
        return false
    }

    override fun onResume() {
        super.onResume()
        // Passing false updates only the button, so an untouched empty field is not shown as an
        // error on resume.
        refreshSubmitState(false)
    }

    override fun onKeyboardHidden() {
        // Moves focus off the password field to this view when the keyboard is hidden.
        binding!!.closeKeyboardView.requestFocus()
    }
}
