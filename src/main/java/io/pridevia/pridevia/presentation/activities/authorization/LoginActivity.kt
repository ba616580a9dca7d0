/*
 * Shows the login form with email and password fields and passes user actions and lifecycle events
 * to a presenter created in onCreate. The presenter calls back through the OnboardingFormView
 * methods to change the fields, enable the button, show or hide the progress bar and open other
 * screens. The presenter is built with the email passed to start, restored from saved state, and
 * stored before handleIntent runs, because handleIntent and later callbacks use it with !!. It is
 * attached in onStart, detached in onStop, and its state is written out in onSaveInstanceState.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.LoginBinding
import app.loan2.FeatureFlags
import app.login.LoginPresenterImpl
import app.login.OnboardingFormView
import app.login.OnboardingFragmentView
import app.session.AuthSession
import app.util.CurrencyFormatter
import com.google.android.gms.common.api.ResolvableApiException
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import java.util.regex.Pattern
import logging.Logger

class LoginActivity : BaseActivity(), OnboardingFormView, ValidatedInputView.StatusChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Set in onCreate; every !! access assumes onCreate has already run.
     */
    private var binding: LoginBinding? = null
    /**
     * Stays null until onCreate calls setPresenter, and most callers use !!, so a call before then
     * would throw.
     */
    private var presenter: OnboardingFragmentView? = null

    // Tap sequence tracking on the title
    private var tapCount = 0
    /**
     * Holds the time of the first tap of the current sequence, not the latest tap; zero means no
     * sequence has started.
     */
    private var lastTapTime = 0L

    companion object LoginLauncher {
        private val TAG = LoginActivity::class.java.simpleName
        private const val DEFAULT_EMAIL_EXTRA = "DEFAULT_EMAIL_EXTRA"
        private const val PRESENTER_STATE_KEY = "PRESENTER_STATE"
        /**
         * Request code passed to startResolutionForResult in showException and matched again in
         * onActivityResult.
         */
        private const val SAVE_REQUEST_CODE = 2042
        private const val VIEW_ACTION = "android.intent.action.VIEW"
        private const val EMAIL_PARAM = "email"

        /**
         * A null defaultEmail is stored as a null extra and read back as null in onCreate.
         */
        fun start(context: Context, defaultEmail: String?) {
            Logger.tag(TAG).info("Start $TAG")
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DEFAULT_EMAIL_EXTRA, defaultEmail)
            context.startActivity(intent)
        }
    }

    // The fourth tap on the title within 3 seconds of the first one notifies the presenter
    private fun setupDebugTapListener() {
        // Uses its own lambda instead of this activity's onTouch, and it returns true, so the
        // title consumes every touch event.
        binding!!.titleText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val currentTime = System.currentTimeMillis()

                // Example: taps at 0, 900, 1800 and 2700 ms give counts 1 to 4, and the fourth tap
                // notifies the presenter. A tap at 3100 ms resets the count to 1 and starts a new
                // window. A fifth tap inside the window makes the count 5, so showLoading is not
                // called again.
                if (lastTapTime != 0L && currentTime - lastTapTime <= 3000L) {
                    tapCount++
                } else {
                    lastTapTime = currentTime
                    tapCount = 1
                }

                if (tapCount == 4) {
                    presenter!!.showLoading()
                }
            }
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Reached when the resolution started in showException finishes; the result is only
            // logged.
            SAVE_REQUEST_CODE -> if (resultCode == RESULT_OK) {
                Logger.tag(TAG).info("SAVE: OK")
            } else {
                Logger.tag(TAG).warn("SAVE: Canceled by user")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)

        binding!!.emailField.labelText = getString(R.string.email_address)
        binding!!.emailField.setOnStatusChangeListener(this)
        binding!!.emailField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(input: ValidatedInputView?) {
                // Any edit switches the border back to ACTIVE, which replaces an ERROR border set
                // by updateFieldState.
                binding!!.emailField.borderState = ValidatedInputView.BorderState.ACTIVE
            }
        })

        binding!!.passwordField.labelText = getString(R.string.password)
        binding!!.passwordField.setOnStatusChangeListener(this)
        binding!!.passwordField.setOnTextChangeListener(object : ValidatedInputView.TextChangeListener {
            override fun onTextChange(input: ValidatedInputView?) {
                binding!!.passwordField.borderState = ValidatedInputView.BorderState.ACTIVE
            }
        })

        // Autofill hints exist only from API 26, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding!!.emailField.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            binding!!.passwordField.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }

        binding!!.scrollView.setOnTouchListener(this)
        binding!!.loginButton.setOnClickListener(this)
        binding!!.forgotPasswordButton.setOnClickListener(this)

        val defaultEmail = intent.getStringExtra(DEFAULT_EMAIL_EXTRA)
        // Restored state is applied to this instance before it is stored and before handleIntent
        // runs, so the intent is handled by the restored presenter.
        val presenterImpl = LoginPresenterImpl(this, defaultEmail)

        if (savedInstanceState != null) {
            presenterImpl.restoreState(savedInstanceState.getBundle(PRESENTER_STATE_KEY))
        }

        // Must come before handleIntent, which calls presenter!!.
        setPresenter(presenterImpl)
        handleIntent(intent)

        // The title tap listener is installed only when the debug flag is on.
        if (FeatureFlags.isDebugEnabled()) {
            setupDebugTapListener()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only VIEW intents are handled. Such an intent is ignored unless it carries data with an
     * "email" query parameter.
     */
    private fun handleIntent(intent: Intent) {
        if (VIEW_ACTION == intent.action) {
            val email = intent.data?.getQueryParameter(EMAIL_PARAM) ?: return
            // When a session token already exists, the main screen is opened and this one
            // finishes. The presenter is then not called with the email.
            if (AuthSession.hasSessionToken()) {
                MainActivity.start(this)
                finish()
                return
            }
            presenter!!.showError(email)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; field status changes make the same call.
        presenter!!.showSuccess()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so it goes into the saved bundle, and read back under the same key
        // in onCreate.
        presenter?.let { outState.putBundle(PRESENTER_STATE_KEY, it.state) }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onDetach()
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Only the view with this id notifies the presenter. performClick and onTouchEvent run for
        // any view, so normal touch handling and scrolling keep working.
        if (view.id == R.id.activityLoginScrollView) {
            presenter!!.showNextStep()
        }
        view.performClick()
        return view.onTouchEvent(motionEvent)
    }

    override fun onStatusChanged() {
        // Uses a safe call because the fields' status listeners are registered in onCreate before
        // setPresenter.
        presenter?.showSuccess()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.loginButton -> presenter!!.finishScreen()
            R.id.forgotPasswordButton -> presenter!!.hideLoading()
        }
    }

    override fun clearForm() {
        // Opens SelectBaseUrlActivity without finishing this screen.
        SelectBaseUrlActivity.launch(this)
    }

    override fun setVisible(enabled: Boolean) {
        binding!!.loginButton.isEnabled = enabled
    }

    override fun isEmailValid(): Boolean {
        return binding!!.emailField.isValid
    }

    /**
     * Reports only the password field's validity.
     */
    override fun isFormValid(): Boolean {
        return binding!!.passwordField.isValid
    }

    override fun setProgress(loading: Boolean) {
        // Applies the flag to the email field's validation look through updateFieldState.
        updateFieldState(binding!!.emailField, loading)
    }

    override fun setLoading(visible: Boolean) {
        if (visible) {
            // INVISIBLE keeps the bar's layout space, so the form does not shift. Touch blocking
            // here is undone by unblockTouchEvents in the other branch.
            binding!!.progressBar.visibility = View.VISIBLE
            blockTouchEvents()
        } else {
            binding!!.progressBar.visibility = View.INVISIBLE
            unblockTouchEvents()
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        updateFieldState(binding!!.passwordField, enabled)
    }

    override fun showEmailError(errorMessage: String?) {
        // The message is written into the login button's text.
        binding!!.loginButton.text = errorMessage
    }

    override fun fillFormFields(email: String?, requestId: String?, language: String?, phone: String?) {
        // email!! throws on a null email; the other values may be null and are passed on
        // unchanged.
        VerificationCodeActivity.start(this, email!!, requestId, language, phone, VerificationCodeActivity.Mode.MODE_LOGIN)
    }

    override fun showInfo(email: String?) {
        // A null argument throws at !!; setFieldText skips the write when the text already
        // matches.
        setFieldText(binding!!.emailField, email!!)
    }

    override fun setPasswordText(password: String?) {
        setFieldText(binding!!.passwordField, password!!)
    }

    override fun validateWith(regex: Pattern?) {
        binding!!.emailField.setValidatonPattern(regex)
    }

    override fun showKeyboard() {
        PasscodeActivity.start(this)
    }

    override fun showMessage(message: String?) {
        showErrorDialog(message)
    }

    override fun showException(exception: Exception?) {
        // A resolvable error starts the Play services resolution screen, and its result returns to
        // onActivityResult. Other errors are only logged, as is a failure to start the resolution.
        if (exception is ResolvableApiException) {
            try {
                exception.startResolutionForResult(this, SAVE_REQUEST_CODE)
            } catch (e: IntentSender.SendIntentException) {
                Logger.tag(TAG).error("Failed to save credentials", e)
            }
        } else {
            Logger.tag(TAG).error("Failed to save credentials", exception)
        }
    }

    override fun scrollToTop() {
        ResetPasswordActivity.start(this)
    }

    private fun updateFieldState(field: NeonLabeledField, enabled: Boolean) {
        // Empty text gets NONE status and keeps its current border. Otherwise enabled gives VALID
        // with a REGULAR border, and disabled gives INVALID with an ERROR border.
        if (CurrencyFormatter.CurrencyFormatterCompanion.isEmpty(field.inputText)) {
            field.validationStatus = ValidatedInputView.ValidationStatus.NONE
        } else {
            field.validationStatus = if (enabled) ValidatedInputView.ValidationStatus.VALID else ValidatedInputView.ValidationStatus.INVALID
            field.borderState = if (enabled) ValidatedInputView.BorderState.REGULAR else ValidatedInputView.BorderState.ERROR
        }
    }

    private fun setFieldText(field: NeonLabeledField, text: String) {
        // Skips the assignment when the field already holds this text.
        if (field.inputText != text) {
            field.inputText = text
        }
    }

    override fun getContext(): Context = this

    /**
     * Throws if the field's text is null.
     */
    override fun getEmailText(): String = binding!!.emailField.inputText!!

    override fun getPasswordText(): String = binding!!.passwordField.inputText!!

    /**
     * Replaces the presenter used by every callback; the new presenter is not attached or detached
     * here.
     */
    fun setPresenter(presenter: OnboardingFragmentView) {
        this.presenter = presenter
    }
}
