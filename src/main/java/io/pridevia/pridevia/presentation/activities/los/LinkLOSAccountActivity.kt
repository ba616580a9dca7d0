/*
 * Collects a user id and a password for one LOS Connection and leaves the sign-in to a
 * LinkLosAccountPresenterImpl. The connection from the intent goes to the presenter. Through
 * LinkLosAccountView the presenter can show the connection, set the validation patterns of both
 * fields, enable the button, toggle loading and set the result code. Text changes and the button
 * tap are forwarded to it. On success the presenter is told first, and then the activity finishes.
 * The presenter's state is saved in a bundle and restored before start, so a recreated screen
 * continues from the saved state.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.ActivityLinkLosAccountBinding
import app.linkedaccounts.LinkLosAccountPresenter
import app.linkedaccounts.LinkLosAccountPresenterImpl
import app.linkedaccounts.LinkLosAccountView
import app.models.Connection
import app.repository.NetworkManager
import com.bumptech.glide.Glide
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import logging.Logger
import java.util.regex.Pattern

/**
 * Signs in to one LOS system with the user's LOS credentials, which links it (or renews the
 * credentials of a linked one). The result is RESULT_OK once linked.
 */
class LinkLOSAccountActivity : BaseActivity(), LinkLosAccountView, ValidatedInputView.TextChangeListener,
    View.OnClickListener {

    private lateinit var binding: ActivityLinkLosAccountBinding
    private lateinit var presenter: LinkLosAccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLinkLosAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        setTitle(R.string.link_los_account_title)

        binding.onlineIdField.setOnTextChangeListener(this)
        binding.passCodeField.setOnTextChangeListener(this)
        binding.linkAccountButton.setOnClickListener(this)

        // The intent must carry a Connection. A null account given to start or getIntent makes
        // this throw.
        presenter = LinkLosAccountPresenterImpl(this, intent.getParcelableExtra<Connection>(EXTRA_LOS_ACCOUNT)!!)
        if (savedInstanceState != null) {
            // Restored before start, so start works from the saved state rather than a fresh one.
            presenter.restoreState(savedInstanceState.getBundle(EXTRA_PRESENTER_STATE))
        }
        presenter.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under its own key and read back in onCreate on recreation.
        outState.putBundle(EXTRA_PRESENTER_STATE, presenter.getState())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The presenter is stopped only when the activity is destroyed, not when it leaves the
        // screen.
        presenter.stop()
        super.onDestroy()
    }

    override fun getContext(): Context? {
        return this
    }

    override fun getId(): String? {
        // The raw field text. Whether it is valid and filled is what hasUsername reports, through
        // the field itself.
        return binding.onlineIdField.getInputText()
    }

    override fun getPassword(): String? {
        return binding.passCodeField.getInputText()
    }

    override fun hasUsername(): Boolean {
        return binding.onlineIdField.isValidAndFilled
    }

    override fun hasPassword(): Boolean {
        return binding.passCodeField.isValidAndFilled
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            // Touches stay blocked for as long as the dialog is shown, and the else branch undoes
            // both.
            blockTouchEvents()
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.verifying_credentials))
        } else {
            unblockTouchEvents()
            dismissProgressDialog()
        }
    }

    override fun showAccount(account: Connection?) {
        binding.sourceNameText.text = account?.description
        // The logo path is relative to the server, as in the LOS accounts list.
        val link = account?.link
        // Skipped for a null or empty link. The link is appended to the base URL as it is, with no
        // separator added, so one of the two must supply it.
        if (!link.isNullOrEmpty()) {
            Glide.with(this).load(NetworkManager.currentBaseUrl() + link).into(binding.sourceLogo)
        }
    }

    override fun showError(error: String?) {
        showErrorDialog(error)
    }

    override fun setResultCode(resultCode: Int) {
        // setResult must come before finish to reach the caller.
        setResult(resultCode)
    }

    override fun onLinkSuccess() {
        // The presenter acts first, so a result code it sets is in place before finish.
        presenter.onLinkSuccess()
        finish()
    }

    override fun setLoginEnabled(loginEnabled: Boolean) {
        binding.linkAccountButton.isEnabled = loginEnabled
    }

    override fun setUsernamePattern(usernamePattern: Pattern) {
        // The field checks its own input against this pattern, and isValidAndFilled reports the
        // outcome.
        binding.onlineIdField.setValidatonPattern(usernamePattern)
    }

    override fun setPasswordPattern(passwordPattern: Pattern) {
        binding.passCodeField.setValidatonPattern(passwordPattern)
    }

    override fun onTextChange(validatedInputView: ValidatedInputView?) {
        // A change in either field asks the presenter to update whether linking is enabled.
        presenter.updateLoginEnabled()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.linkAccountButton) {
            presenter.login()
        }
    }

    companion object {
        private val TAG = LinkLOSAccountActivity::class.java.simpleName
        private const val EXTRA_LOS_ACCOUNT = "EXTRA_LOS_ACCOUNT"
        /**
         * The key of the presenter's bundle inside the saved instance state.
         */
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        fun getIntent(context: Context, losAccount: Connection?): Intent {
            val intent = Intent(context, LinkLOSAccountActivity::class.java)
            intent.putExtra(EXTRA_LOS_ACCOUNT, losAccount)
            return intent
        }

        fun start(context: Context, losAccount: Connection?) {
            Logger.tag(TAG).info("Start $TAG")
            context.startActivity(getIntent(context, losAccount))
        }
    }
}
