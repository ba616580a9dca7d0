/*
 * Acts as the screen for linking an account to a document source, leaving the decisions to a
 * LinkAccountPresenter. start() packs the source, task and optional account into the intent.
 * onCreate wires click and validation listeners, then builds the presenter either from those
 * extras or from a bundle that onSaveInstanceState stored. User actions go to the presenter, which
 * calls back through the LinkAccountView methods here to fill in source details, show progress or
 * errors and, once linking is done, hand over to LinkingAccountActivity.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import app.binding.LinkAccountBinding
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.ValidatedInputView
import app.linkaccount.LinkAccountPresenter
import app.linkaccount.LinkAccountPresenter.Companion.EXTRA_ACCOUNT
import app.linkaccount.LinkAccountPresenter.Companion.EXTRA_SOURCE
import app.linkaccount.LinkAccountPresenter.Companion.EXTRA_TASK
import app.linkaccount.LinkAccountPresenterContract
import app.linkaccount.LinkAccountView
import logging.Logger
import app.milestone.Task
import app.models.DocSource
import app.models.Folder
import java.util.regex.Pattern

class LinkAccountActivity : BaseActivity(), LinkAccountView, ValidatedInputView.StatusChangeListener, View.OnClickListener {
    /**
     * Set once in onCreate through setPresenter; every use dereferences it with !!, so a call that
     * arrives before onCreate throws.
     */
    private var presenter: LinkAccountPresenterContract? = null
    private lateinit var binding : LinkAccountBinding
    /**
     * Read from the intent in onCreate and later forwarded to LinkingAccountActivity by
     * setLinkedAccount.
     */
    private var source : DocSource? = null

    companion object {
        private val TAG = LinkAccountActivity::class.java.simpleName
        private const val EXTRA_PRESENTER_STATE = "EXTRA_PRESENTER_STATE"

        /**
         * The account extra is only written when non-null, so onCreate reads null for it. The
         * source and task are written even when null, but onCreate asserts both with !!, so a null
         * for either crashes the new activity.
         */
        fun start(context: Context, source : DocSource?, account : Folder?, task: Task?)
        {
            Logger.tag(TAG).info("Start " + TAG)
            val intent = Intent(context, LinkAccountActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            intent.putExtra(EXTRA_TASK, task)
            if (account != null) {
                intent.putExtra(EXTRA_ACCOUNT, account)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Converts pixel height to dp, e.g. 1920 px at density 3.0 gives 640 dp, which passes the 600
     * dp threshold used by the keyboard callbacks.
     */
    private fun getScreenHeightDp(): Float {
        val metrics: DisplayMetrics = resources.displayMetrics;
        return metrics.heightPixels / metrics.density;
    }

    private fun setContentVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden views also give up their layout space.
        val visibility: Int = if (visible) View.VISIBLE else View.GONE;
        binding.noteTextView.visibility = visibility
        binding.learnMoreButton.visibility = visibility
        binding.homePageButton.visibility = visibility
        binding.geoTrustImageView.visibility = visibility
        binding.infoTextView.visibility = visibility
    }

    override fun getContext(): Context? {
            return getBaseContext()
        }

    override fun close() {

    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.linkAccountButton.isEnabled = enabled
    }

    override fun setUserNameFilter(pattern: Pattern?) {
        binding.onlineIdNeonField.validatonPattern = pattern;
    }

    override fun isAgreed(): Boolean {
        return binding.passCodeNeonField.isValid
    }

    override fun onStatusChanged() {
        presenter!!.updateButtonState()
    }

    override fun setLoading(progressVisible: Boolean) {
        // The selection is read first and reapplied after the transformation changes, so the
        // cursor stays where the user left it.
        val start: Int = binding.passCodeNeonField.inputEditText.selectionStart
        val end: Int = binding.passCodeNeonField.inputEditText.selectionEnd

        // True removes password masking and labels the toggle "hide"; false masks the passcode
        // again and labels it "show".
        binding.passCodeNeonField.inputEditText.transformationMethod = if (progressVisible) null else PasswordTransformationMethod()
        binding.passCodeNeonField.inputEditText.setSelection(start, end)
        val text = if (progressVisible) R.string.hide else R.string.show
        binding.showPasscodeTextView.setText(text)
    }

    override fun showInitialState() {
        // Posting defers the keyboard request until the current message on this thread's looper
        // has finished.
        Handler().post {
            showKeyboard(binding.onlineIdNeonField.inputEditText);
        }
    }

    override fun setSource(source: DocSource?) {
        // Every source access is null-safe, so a null source leaves the name and note empty rather
        // than throwing.
        binding.sourceNameTextView.text = source?.name
        Glide.with(this)
            .load(source?.logoUrl)
            .into(this.binding.sourceLogoImageView)
        binding.noteTextView.text = source?.note
        binding.homePageButton.text = getString(R.string.site, source?.name)
    }

    override fun onKeyboardHidden() {
        //Show all controls
        binding.closeKeyboardView.requestFocus()
        // Only screens of at least 600 dp switch back to pan mode and restore the controls,
        // mirroring onKeyboardShown.
        if (getScreenHeightDp() >= 600) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setContentVisible(true)
        }
    }

    override fun setLinkedAccount(linkedAccount: Folder?) {
        LinkingAccountActivity.launchWithSource(this, source, linkedAccount)
        // Finishing removes this form from the back stack once the next screen is launched.
        finish()
    }

    override fun onKeyboardShown() {
        // Only tall screens hide the secondary controls while typing
        if (getScreenHeightDp() >= 600) {
            // ADJUST_RESIZE shrinks the window above the keyboard; onKeyboardHidden sets
            // ADJUST_PAN again.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setContentVisible(false)
        }
    }

    override fun showError(message: String?) {
        showErrorDialog(message)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // Touches stay blocked for as long as the loading indicator shows; the else branch
            // unblocks them and dismisses it.
            blockTouchEvents()
            showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouchEvents()
            dismissProgressDialog()
        }
    }

    override fun setSourceLabel(url: String?) {
        // A null or empty URL only logs a warning; otherwise the page opens in InfoActivity with
        // the app name as its title.
        if (url != null && url.isNotEmpty()) {
            InfoActivity.start(this, url, getString(R.string.app_name));
        } else {
            Logger.tag(TAG).warn("Home page is empty")
        }
    }

    override fun getId(): String {
        // Asserts the field's text is non-null; getPassword does the same for the passcode field.
        return binding.onlineIdNeonField.inputText!!
    }

    fun setPresenter (presenter: LinkAccountPresenterContract?) {
        this.presenter = presenter
    }

    override fun setPasswordFilter(pattern: Pattern?) {
        binding.passCodeNeonField.validatonPattern = pattern
    }

    override fun isFormValid(): Boolean {
        return binding.onlineIdNeonField.isValid
    }

    override fun onClick(v: View) {
        // Clicks are matched by view id against the four views registered in onCreate, and each
        // one forwards to a single presenter call.
        when {
            binding.linkAccountButton.id == v.id -> {
                presenter!!.linkAccount();
            }
            binding.learnMoreButton.id == v.id -> {
                presenter!!.dismissView()
            }
            binding.homePageButton.id == v.id -> {
                presenter!!.showSource()
            }
            binding.showPasscodeTextView.id == v.id -> {
                presenter!!.toggleFlag()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinkAccountBinding.inflate(getLayoutInflater());
        setTitle(R.string.link_account_title)
        setContentView(binding.getRoot());
        binding.linkAccountButton.setOnClickListener(this)
        binding.learnMoreButton.setOnClickListener(this)
        binding.homePageButton.setOnClickListener(this)
        binding.showPasscodeTextView.setOnClickListener(this)

        // Both extras are required here, so the !! throws for an intent that lacks either.
        source = intent.getParcelableExtra<DocSource>(EXTRA_SOURCE)!!
        val task : Task = intent.getParcelableExtra<Task>(EXTRA_TASK)!!
        val folder : Folder? = intent.getParcelableExtra<Folder>(EXTRA_ACCOUNT)
        // On recreation the presenter is rebuilt from its saved bundle, and the folder and task
        // just read from the intent go unused.
        if (savedInstanceState != null) {
            val presenterState : Bundle = savedInstanceState.getBundle(EXTRA_PRESENTER_STATE)!!
            setPresenter(LinkAccountPresenter(this, presenterState))
        } else {
            setPresenter(LinkAccountPresenter(this, source!!, folder, task))
        }

        binding.onlineIdNeonField.setOnStatusChangeListener(this)
        binding.onlineIdNeonField.isIndicationEnabled = true;
        binding.onlineIdNeonField.setOnFocusChangeListener(object: ValidatedInputView.FocusStateListener{
            override fun onFocusStateChanged(focused: Boolean) {
                if (focused) {
                    // Runs every time the id field gains focus, not just the first time.
                    presenter!!.onStart();
                }
            }
        })

        binding.passCodeNeonField.setOnStatusChangeListener(this)
        binding.passCodeNeonField.isIndicationEnabled = true;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the bundle that onCreate later reads under EXTRA_PRESENTER_STATE
        // already holds the presenter state.
        outState.putParcelable(EXTRA_PRESENTER_STATE, presenter!!.getState())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The presenter's onCreate runs on every onStart, so it can run more than once for the
        // same presenter instance.
        presenter!!.onCreate()
    }

    override fun onStop() {
        super.onStop()
        // The presenter's onDestroy runs on every onStop, pairing with the call in onStart.
        presenter!!.onDestroy()
    }

    override fun getPassword(): String {
        return binding.passCodeNeonField.inputText!!
    }


}
