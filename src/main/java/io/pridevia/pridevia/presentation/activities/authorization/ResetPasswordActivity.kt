/*
 * Lets the user ask for a password-reset email for an address typed into a validated field. The
 * field can be prefilled from the email query parameter of a VIEW intent. Field validity decides
 * whether the reset button is enabled, and a click runs requestReset. requestReset moves a
 * three-value state through setUiState and subscribes to AuthRepository on the main thread. The
 * state field gates repeat requests, so the button does nothing unless the state is
 * READY_TO_RESET. If a session token is already present when a VIEW intent arrives, the screen
 * hands off to MainActivity and closes.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import app.binding.ResetPasswordBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import app.repository.AuthRepository
import logging.Logger
import app.session.AuthSession
import app.util.ViewUtils

class ResetPasswordActivity : BaseActivity(), ValidatedInputView.StatusChangeListener, View.OnClickListener {
    /**
     * Moves from READY_TO_RESET to EMAIL_SENDING on click, then to EMAIL_SENT on completion, or
     * back to READY_TO_RESET on error.
     */
    private enum class ResetState { READY_TO_RESET, EMAIL_SENDING, EMAIL_SENT }

    private var binding: ResetPasswordBinding? = null
    private var state = ResetState.READY_TO_RESET

    /**
     * Runs for the launch intent and for each new intent. Intents that are not ACTION_VIEW, such
     * as the one built by start, change nothing. binding must already be set.
     */
    private fun onlyEmail(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri != null) {
                val email = uri.getQueryParameter("email")
                binding!!.emailField.setInputText(email)
            }
            if (AuthSession.hasSessionToken()) {
                MainActivity.start(this)
                finish()
            }
        }
    }

    private fun requestReset() {
        // Ignores clicks while a request is in flight or after the email was sent, so at most one
        // request runs at a time.
        if (state != ResetState.READY_TO_RESET) return
        blockTouchEvents()
        setUiState(ResetState.EMAIL_SENDING)
        Logger.tag(TAG).debug("Reset password ...")
        val email = binding!!.emailField.inputText
        // Results arrive on the main thread, so the callbacks can touch views; only the error and
        // completion callbacks act.
        val subscription = AuthRepository.requestPasswordReset(email)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // ignore Result
                }, { throwable: Throwable ->
                    setUiState(ResetState.READY_TO_RESET)
                    unblockTouchEvents()
                    showConfirmDialog(getString(R.string.error),
                            throwable.message,
                            getString(R.string.ok),
                            null)
                }, {
                    // On completion, the OK button of the dialog closes the screen.
                    setUiState(ResetState.EMAIL_SENT)
                    unblockTouchEvents()
                    showConfirmDialog(getString(R.string.success),
                            getString(R.string.email_sent_with_instructions, email),
                            getString(R.string.ok)) { finish() }
                })
        // Kept in disposables together with the activity's other subscriptions.
        disposables.add(subscription)
    }

    /**
     * Apply UI state.
     *
     * @param state the state to show
     */
    private fun setUiState(state: ResetState) {
        this.state = state
        // Only EMAIL_SENDING shows the progress bar and shifts the button text right by a left
        // padding with its own text size. The other two states reset the padding to 0 and use the
        // default size.
        when (state) {
            ResetState.READY_TO_RESET -> {
                binding!!.progressBar.visibility = View.INVISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, 0)
                binding!!.resetPasswordButton.setText(R.string.reset_password)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_default_text_size))
            }
            ResetState.EMAIL_SENDING -> {
                binding!!.progressBar.visibility = View.VISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, resources.getDimension(R.dimen.reset_password_button_loading_text_left_padding).toInt())
                binding!!.resetPasswordButton.setText(R.string.emailing_you_a_link)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_loading_text_size))
            }
            ResetState.EMAIL_SENT -> {
                binding!!.progressBar.visibility = View.INVISIBLE
                ViewUtils.setLeftPadding(binding!!.resetPasswordButton, 0)
                binding!!.resetPasswordButton.setText(R.string.email_sent)
                binding!!.resetPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.reset_password_button_default_text_size))
            }
        }
    }

    private fun updateButtonState() {
        // Enabled only while the email matches the field's validation pattern.
        binding!!.resetPasswordButton.setEnabled(binding!!.emailField.isValid)
    }
    // StatusChangeListener implementation

    override fun onStatusChanged() {
        updateButtonState()
    }
    // OnClickListener implementation

    override fun onClick(v: View) {
        when (v.id) {
            // Clicks on any other view id are ignored.
            R.id.resetPasswordButton -> requestReset()
        }
    }
    //region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before setContentView and before onlyEmail, because both
        // dereference it with !!.
        binding = ResetPasswordBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.root)
        binding!!.emailField.setLabelText(getString(R.string.email_address))
        // Validity, and so the button's enabled state, follows Patterns.EMAIL_ADDRESS.
        binding!!.emailField.setValidatonPattern(Patterns.EMAIL_ADDRESS)
        binding!!.emailField.setOnStatusChangeListener(this)
        binding!!.resetPasswordButton.setOnClickListener(this)

        // get email info
        onlyEmail(intent)
    }

    //endregion
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets a reset link opened while this activity is running refill the email field.
        onlyEmail(intent)
    }


    override fun onResume() {
        super.onResume()
        // Syncs the button with the field each time the screen returns to the foreground, not only
        // when the field reports a status change.
        updateButtonState()
    }

    companion object {
        private val TAG = ResetPasswordActivity::class.java.simpleName
        fun start(context: Context) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
