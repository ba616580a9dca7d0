/*
 * Handles an invitation link. It reads invitation_code and email query parameters from ACTION_VIEW
 * intents, both at creation and on new intents, and jumps to MainActivity when a session token
 * already exists. Status changes on the email, password and confirm fields, plus touches on the
 * scroll view, rerun validateInputs to toggle the two error texts. Submit applies the stricter
 * isFormValid and proceeds only with a non-empty invitation code. It then calls acceptInvitation
 * with the code and email, retrying once. On success it opens VerifyIdentityActivity with the
 * returned access token and the entered email and password; on failure it shows the error.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import app.binding.ActivityInvitationCodeBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import logging.Logger
import app.repository.AuthRepository
import app.session.AuthSession
import io.reactivex.android.schedulers.AndroidSchedulers
import app.user.AuthCredential
import java.util.regex.Pattern

class InvitationCodeActivity : BaseActivity(), ValidatedInputView.StatusChangeListener, View.OnClickListener, View.OnTouchListener {

    private var binding: ActivityInvitationCodeBinding? = null

    /**
     * Despite its name, this is true only when the email is valid and either the password is valid
     * or there is no invitation code.
     */
    private var emailValid = false
    private var passwordsMatch = false

    /**
     * Starts empty and is replaced by the link's query parameter, which is null when the link
     * lacks one. Null and empty are treated alike as having no code.
     */
    private var invitationCode: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvitationCodeBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)
        binding!!.emailField.setLabelText(getString(R.string.invitation_email))
        binding!!.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding!!.emailField.setOnStatusChangeListener(this)
        // Typing marks the email as valid and clears any error border. The real check happens on
        // the next status change or scroll-view touch.
        binding!!.emailField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(inputView: ValidatedInputView?) {
                setEmailStatus(true)
            }
        })
        binding!!.emailField.visibility = View.GONE
        getString(R.string.invitation_password)
        getString(R.string.password_restriction)
        binding!!.passwordField.setLabelText(getString(R.string.invitation_password))
        // Accepts 6 to 50 characters. A 5-character password fails, and so does a 51-character
        // one.
        binding!!.passwordField.setValidatonPattern(Pattern.compile("^.{6,50}$"))
        binding!!.passwordField.setOnStatusChangeListener(this)
        binding!!.confirmPasswordField.setLabelText(getString(R.string.confirm_password))
        binding!!.confirmPasswordField.setValidatonPattern(Pattern.compile("^.{6,50}$"))
        binding!!.confirmPasswordField.setOnStatusChangeListener(this)
        binding!!.submitButton.setOnClickListener(this)
        binding!!.scrollView.setOnTouchListener(this)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // With a code, both password fields are shown. Either way, validation runs without
        // touching the email border, so error texts match the current input after returning to the
        // screen.
        if (invitationCode.isNullOrEmpty() == false) {
            binding!!.passwordField.visibility = View.VISIBLE
            binding!!.confirmPasswordField.visibility = View.VISIBLE
            validateInputs(false)
        } else {
            binding!!.passwordField.visibility = View.GONE
            binding!!.confirmPasswordField.visibility = View.VISIBLE
            validateInputs(false)
        }
    }

    private fun handleIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val appLinkData = intent.data
            if (appLinkData != null) {
                // getQueryParameter returns null for a missing key. Without invitation_code, the
                // form therefore counts as having no code, and submit does nothing.
                invitationCode = appLinkData.getQueryParameter("invitation_code")
                val email = appLinkData.getQueryParameter("email")
                binding!!.emailField.setInputText(email)
            }

            // This check runs after the link data is read, so an existing session wins over the
            // invitation.
            if (AuthSession.hasSessionToken()) {
                MainActivity.start(this)
                finish()
            }
        }
    }

    private fun showLoading() {
        hideKeyboard()
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.submitButton.text = getString(R.string.submitting)
        // Input is blocked until hideLoading, which both result callbacks call first, so the form
        // cannot be resubmitted mid-request.
        blockTouchEvents()
    }

    private fun hideLoading() {
        binding!!.progressBar.visibility = View.INVISIBLE
        binding!!.submitButton.text = getString(R.string.submit)
        unblockTouchEvents()
    }

    private fun setEmailStatus(valid: Boolean) {
        binding!!.emailField.setValidationStatus(if (valid) ValidatedInputView.ValidationStatus.VALID else ValidatedInputView.ValidationStatus.INVALID)
        binding!!.emailField.setBorderState(if (valid) ValidatedInputView.BorderState.REGULAR else ValidatedInputView.BorderState.ERROR)
    }

    /**
     * Example: a valid email, password "abc" and code "X" give emailValid false; the same with a
     * null code gives true. Error texts stay hidden while the confirm field is empty, so an
     * untouched form shows no errors. Both input texts must be non-null.
     */
    private fun validateInputs(doSetStatus: Boolean) {
        // Without an invitation code a valid email alone is enough
        emailValid = binding!!.emailField.isValid && binding!!.passwordField.isValid ||
                binding!!.emailField.isValid && (invitationCode == null || invitationCode!!.isEmpty())
        if (!emailValid) {
            if (!(binding!!.confirmPasswordField.inputText!!.isEmpty())) {
                binding!!.wrongPasswordText.visibility = View.VISIBLE
            } else {
                binding!!.wrongPasswordText.visibility = View.GONE
            }
        } else
            binding!!.wrongPasswordText.visibility = View.GONE
        passwordsMatch = emailValid && binding!!.confirmPasswordField.inputText == binding!!.passwordField.inputText
        if (!passwordsMatch) {
            if (!(binding!!.confirmPasswordField.inputText!!.isEmpty())) {
                binding!!.dontMatchPasswordText.visibility = View.VISIBLE
            } else {
                binding!!.dontMatchPasswordText.visibility = View.GONE
            }
        } else
            binding!!.dontMatchPasswordText.visibility = View.GONE
        if (doSetStatus) {
            setEmailStatus(binding!!.emailField.isValid)
        }
    }

    /**
     * Unlike validateInputs, an invalid email/password always shows wrongPasswordText, and the
     * mismatch text depends on the password field rather than the confirm field. Submit is allowed
     * only when both flags are true.
     */
    private fun isFormValid(): Boolean {
        emailValid = binding!!.emailField.isValid && binding!!.passwordField.isValid ||
                binding!!.emailField.isValid && (invitationCode == null || invitationCode!!.isEmpty())
        if (!emailValid) {
            binding!!.wrongPasswordText.visibility = View.VISIBLE
        } else
            binding!!.wrongPasswordText.visibility = View.GONE
        passwordsMatch = emailValid && binding!!.confirmPasswordField.inputText == binding!!.passwordField.inputText
        if (!passwordsMatch) {
            if (!(binding!!.passwordField.inputText!!.isEmpty())) {
                binding!!.dontMatchPasswordText.visibility = View.VISIBLE
            } else {
                binding!!.dontMatchPasswordText.visibility = View.GONE
            }
        } else
            binding!!.dontMatchPasswordText.visibility = View.GONE
        return emailValid && passwordsMatch
    }

    private fun submitInvitation() {
        val inviationToken = invitationCode
        val email = binding!!.emailField.inputText
        val password = binding!!.passwordField.inputText
        showLoading()
        // retry(1L) resubscribes once after an error, so there are up to two attempts before
        // onVerifyFailure runs. Only the code and email are sent; the password is passed on to the
        // next screen.
        disposables.add(AuthRepository.acceptInvitation(inviationToken, email)
                .retry(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { authCredential -> Companion.onVerifySuccess(this, email, password, authCredential) },
                        { throwable -> Companion.onVerifyFailure(this, throwable) }))
    }

    override fun onStatusChanged() {
        validateInputs(true)
    }

    /**
     * Moves focus to a non-input view so no text field keeps focus after the keyboard closes.
     */
    override fun onKeyboardHidden() {
        binding!!.closeKeyboardView.requestFocus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.submitButton -> if (invitationCode != null && invitationCode!!.isNotEmpty() && isFormValid()) {
                submitInvitation()
            }
        }
    }

    /**
     * Touching the scroll view revalidates with border updates. The return value is the view's own
     * onTouchEvent result, so the event is consumed as the view itself decides.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (v.id) {
            R.id.activityInvitationCodeScrollView -> validateInputs(true)
        }
        v.performClick()
        return v.onTouchEvent(event)
    }

    companion object {
        private val TAG = InvitationCodeActivity::class.java.simpleName
        /**
         * ACTION_VIEW plus the given URI make handleIntent treat this exactly like an incoming
         * invitation link.
         */
        fun createIntent(context: Context?, uri: Uri?): Intent {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }

        private fun onVerifySuccess(activity: InvitationCodeActivity, email: String?, password: String?, authCredential: AuthCredential?) {
            activity.hideLoading()

            Logger.forTag(TAG).debug("verifyInvitation [SUCCESS]")

            // The access token is null if no credential came back. The entered email and password
            // go along unchanged.
            VerifyIdentityActivity.start(activity, authCredential?.accessToken, email, password)
        }

        private fun onVerifyFailure(activity: InvitationCodeActivity, error: Throwable) {
            activity.hideLoading()

            Logger.forTag(TAG).error("verifyInvitation [FAILURE], error: " + error.message, error)
            activity.showErrorMessage(error)
        }
    }
}
