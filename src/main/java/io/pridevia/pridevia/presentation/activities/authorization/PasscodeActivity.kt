/*
 * Runs a four-digit passcode screen in three modes: setting up a code (enter it, then re-enter to
 * confirm), changing one, and unlocking with the stored code. Keypad clicks fill whichever
 * four-character buffer currentInput picks for the current state, with '_' marking an empty slot,
 * and the fourth digit triggers that state's action: move on to confirm, store a matching code, or
 * compare against the stored one. A successful unlock or setup may refresh the session token
 * through AuthRepository, then DeepLinkRouter supplies any pending deep-link intent before the
 * screen finishes. Wrong codes and failed token refreshes offer a retry or a logout that clears
 * the session and returns to the intro screen.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.loan2.FeatureFlags
import app.binding.ActivityPasscodeBinding
import dialogs.ValidatedInputView
import app.fingerprint.FingerprintAuthenticator
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.authorization.fingerprint_prompt.FingerprintPromptActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.reactivex.Flowable
import org.reactivestreams.Publisher
import app.network.model.ApiResponse
import app.network.model.LoginResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.repository.AuthRepository
import logging.Logger
import app.session.AuthSession
import app.session.Session
import app.deeplink.DeepLinkRouter
import app.deeplink.DeviceInfo
import app.deeplink.SessionManager

/**
 * Acts as the click listener for all eleven keypad buttons, so onClick tells digits from delete by
 * view id alone.
 */
class PasscodeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPasscodeBinding
    /**
     * Parallel to passcodeImages: index i of both lists is the display for slot i of the current
     * buffer, 0 to 3, and updateDot switches between the two views.
     */
    private lateinit var passcodeTexts: MutableList<TextView>
    private lateinit var passcodeImages: MutableList<ImageView>
    /**
     * Passed as the platform argument to AuthRepository.bindDevice in registerPushDevice.
     */
    private val platform = "2"

    // Passcode state tracking
    private var firstPasscode: StringBuilder = StringBuilder("____")
    /**
     * Pairs with firstPasscode: in setup, firstPasscode holds the first entry and this buffer the
     * re-entry; in unlock, firstPasscode holds the stored code (loaded in handleIntent) and this
     * buffer the typed one.
     */
    private var confirmPasscode: StringBuilder = StringBuilder("____")
    /**
     * One of the PASSCODE_INPUT_STATE_* values; it chooses the buffer in currentInput, the title
     * text and what the fourth digit does.
     */
    private var state: Int = PASSCODE_INPUT_STATE_SETUP
    /**
     * One of the MODE_* values; it decides whether navigation opens MainActivity and whether a
     * version check runs before the token refresh.
     */
    private var mode: Int = MODE_SETUP

    /**
     * Holds the fingerprint dialog so onPause can dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept apart from the base disposables and disposed in onDestroy, so a logout finishing after
     * the screen is gone does not call back into it.
     */
    private var logoutDisposable: Disposable? = null

    companion object {
        private val TAG = PasscodeActivity::class.java.simpleName

        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_STATE = "EXTRA_STATE"

        private const val PASSCODE_INPUT_STATE_SETUP = 1
        private const val PASSCODE_INPUT_STATE_CONFIRM = 2
        private const val PASSCODE_INPUT_STATE_INPUT = 3

        private const val MODE_SETUP = 1
        private const val MODE_CHANGE = 2
        private const val MODE_LOGIN = 3

        private const val REQUEST_CODE_FINGERPRINT_PROMPT = 1

        private fun startWithMode(context: Context, mode: Int) {
            val intent = Intent(context, PasscodeActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode)
                // Setup starts at the first-entry state; both change and login start at the input
                // state, where the typed code is checked against the stored one.
                putExtra(EXTRA_STATE, if (mode == MODE_SETUP) PASSCODE_INPUT_STATE_SETUP else PASSCODE_INPUT_STATE_INPUT)
            }
            context.startActivity(intent)
        }

        /** Unlocks with the stored passcode, or sets one up when none is stored yet. */
        @JvmStatic
        fun start(context: Context) {
            startWithMode(context, if (Session.getInstance()?.passcode.isNullOrEmpty()) MODE_SETUP else MODE_LOGIN)
        }

        @JvmStatic
        fun startLogin(context: Context) {
            startWithMode(context, MODE_LOGIN)
        }

        fun startSetup(context: Context) {
            startWithMode(context, MODE_SETUP)
        }

        fun startChange(context: Context) {
            startWithMode(context, MODE_CHANGE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasscodeBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding.root)
        setupViews()
        // Views must be bound before handleIntent, because setPasscodeState writes the title and
        // clears the dots.
        handleIntent(intent)
    }

    override fun onClick(view: View) {
        // Digit buttons carry their digit as a String tag, and only its first character is used;
        // any clicked view other than the delete button must be a Button with such a tag.
        if (view.id == R.id.deleteButton) {
            removeLastDigit()
        } else {
            val digit = (view as Button).tag as String
            appendDigit(digit[0])
        }
    }

    override fun onResume() {
        super.onResume()
        // The prompt is offered only when launched with extras and the screen is unlocking, not
        // during setup or confirmation.
        if (intent.extras != null && state == PASSCODE_INPUT_STATE_INPUT) {
            showFingerprintPrompt()
        }
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
        // Drops any partly typed code on pause; in the input state the stored code in
        // firstPasscode is kept, because clearEntryDisplay only resets it in setup.
        clearEntryDisplay()
    }

    override fun onDestroy() {
        logoutDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // While locked, back sends the whole task to the background instead of finishing, so the
        // lock screen cannot be skipped with the back key.
        if (state == PASSCODE_INPUT_STATE_INPUT) {
            this.moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request code goes on to proceedToApp.
        if (requestCode == REQUEST_CODE_FINGERPRINT_PROMPT) {
            proceedToApp()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // ========== PRIVATE METHODS ==========

    private fun setupViews() {
        binding.oneButton.setOnClickListener(this)
        binding.twoButton.setOnClickListener(this)
        binding.threeButton.setOnClickListener(this)
        binding.fourButton.setOnClickListener(this)
        binding.fiveButton.setOnClickListener(this)
        binding.sixButton.setOnClickListener(this)
        binding.sevenButton.setOnClickListener(this)
        binding.eightButton.setOnClickListener(this)
        binding.nineButton.setOnClickListener(this)
        binding.zeroButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)

        passcodeTexts = mutableListOf(binding.sign1TextView, binding.sign2TextView, binding.sign3TextView, binding.sign4TextView)
        passcodeImages = mutableListOf(binding.dot1ImageView, binding.dot2ImageView, binding.dot3ImageView, binding.dot4ImageView)
    }

    private fun handleIntent(intent: Intent) {
        intent.extras?.let { extras ->
            setPasscodeState(extras.getInt(EXTRA_STATE))
            mode = extras.getInt(EXTRA_MODE)
        }

        // A view intent is treated as a deep link: its URI is stored in DeepLinkRouter for
        // proceedToApp, and the screen is forced into unlock mode.
        if (Intent.ACTION_VIEW == intent.action) {
            checkLoggedIn()
            DeepLinkRouter.setPendingUri(intent.data)
            setPasscodeState(PASSCODE_INPUT_STATE_INPUT)
            mode = MODE_LOGIN
            clearEntryDisplay()
        }

        // With no stored code there is nothing to unlock against, so the screen falls back to
        // setup; otherwise the stored code becomes the reference for onPasscodeComplete.
        if (state == PASSCODE_INPUT_STATE_INPUT) {
            val storedPasscode = Session.getInstance()!!.passcode
            if (storedPasscode.isNullOrEmpty()) {
                mode = MODE_SETUP
                resetAllInputs()
                setPasscodeState(PASSCODE_INPUT_STATE_SETUP)
            } else {
                firstPasscode = StringBuilder(storedPasscode)
            }
        }
    }

    private fun checkLoggedIn() {
        if (!AuthSession.hasSessionToken()) {
            IntroActivity.start(this)
            finish()
        }
    }

    private fun removeLastDigit() {
        // Scans from the last slot backwards and clears the first filled one, so with "12__" it
        // clears index 1 and leaves "1___"; with an empty buffer it does nothing.
        for (i in 3 downTo 0) {
            if (currentInput()[i] != '_') {
                currentInput().setCharAt(i, '_')
                updateDot(i, '_')
                break
            }
        }
    }

    private fun appendDigit(digit: Char) {
        // Fills the first '_' slot. For example, typing 1, 2, 3, 4 in setup gives "1234" in
        // firstPasscode, and the fourth digit switches to confirm, whose setPasscodeState already
        // clears the dots, hence the early return.
        for (i in 0..3) {
            if (currentInput()[i] == '_') {
                currentInput().setCharAt(i, digit)

                if (i == 3) {
                    when (state) {
                        PASSCODE_INPUT_STATE_SETUP -> {
                            setPasscodeState(PASSCODE_INPUT_STATE_CONFIRM)
                            return
                        }
                        // In confirm and input the check runs before the fourth dot is drawn, so a
                        // dialog or navigation starts with the last slot still showing the filled
                        // dot afterwards.
                        PASSCODE_INPUT_STATE_CONFIRM -> confirmPasscodeSetup()
                        PASSCODE_INPUT_STATE_INPUT -> onPasscodeComplete()
                    }
                }

                updateDot(i, digit)
                break
            }
        }
    }

    private fun currentInput(): StringBuilder {
        return when (state) {
            PASSCODE_INPUT_STATE_SETUP -> firstPasscode
            PASSCODE_INPUT_STATE_CONFIRM -> confirmPasscode
            // Unlock typing goes into confirmPasscode because firstPasscode already holds the
            // stored code.
            PASSCODE_INPUT_STATE_INPUT -> confirmPasscode
            else -> StringBuilder("____")
        }
    }

    private fun showFingerprintPrompt() {
        // The prompt needs both fingerprint support on the device and the authenticator reporting
        // itself as enabled; otherwise any earlier dialog is dismissed.
        val shouldShowPrompt = DeviceInfo.isFingerprintAvailable(this) &&
                FingerprintAuthenticator.obtain(this)!!.isEnabled

        if (shouldShowPrompt) {
            dialog = ValidatedInputView()
                    .setTitle(R.string.fingerprint_dialog_sign_in_title)
                    .setOnSuccess { continueAfterFingerprint() }
                    .create(this)
        } else {
            dialog?.dismiss()
        }
    }

    private fun continueAfterFingerprint() {
        if (!FeatureFlags.isTokenUpdateDisabled()) {
            updateToken()
        } else {
            proceedToApp()
        }
    }

    private fun confirmPasscodeSetup() {
        // On a match the code is saved and enabled at once, then the fingerprint opt-in screen is
        // offered when the hardware exists; on a mismatch both entries are discarded and setup
        // restarts from the first entry.
        if (firstPasscode.toString() == confirmPasscode.toString()) {
            Session.getInstance()!!.passcode = confirmPasscode.toString()
            Session.getInstance()!!.passcodeEnabled = true

            if (DeviceInfo.isFingerprintAvailable(this)) {
                FingerprintPromptActivity.start(this)
            } else {
                proceedToApp()
            }
        } else {
            showConfirmDialog(
                    getString(R.string.error),
                    getString(R.string.passcodes_do_not_match),
                    getString(R.string.try_again)
            ) { resetAndRetry() }
        }
    }

    private fun resetAndRetry() {
        resetAllInputs()
        clearDots()
        setPasscodeState(PASSCODE_INPUT_STATE_SETUP)
    }

    private fun updateDot(index: Int, char: Char) {
        val dotView = passcodeTexts[index]
        val filledView = passcodeImages[index]

        // A blank slot shows the '_' text and hides the filled image; a digit hides the text and
        // shows the image, so the digit itself is never displayed.
        if (char == '_') {
            dotView.visibility = View.VISIBLE
            filledView.visibility = View.GONE
            dotView.text = char.toString()
        } else {
            dotView.visibility = View.GONE
            filledView.visibility = View.VISIBLE
            dotView.text = "\u25CF"
        }
    }

    private fun clearEntryDisplay() {
        if (state == PASSCODE_INPUT_STATE_SETUP) {
            firstPasscode = StringBuilder("____")
        }
        clearConfirmInput()
        clearDots()
    }

    private fun resetAllInputs() {
        firstPasscode = StringBuilder("____")
        confirmPasscode = StringBuilder("____")
    }

    private fun clearConfirmInput() {
        confirmPasscode = StringBuilder("____")
    }

    private fun clearDots() {
        for (i in 0..3) {
            updateDot(i, '_')
        }
    }

    /**
     * Every state change also clears the dots, so the display always starts empty for the new
     * buffer.
     */
    private fun setPasscodeState(newState: Int) {
        state = newState
        when (state) {
            PASSCODE_INPUT_STATE_SETUP -> binding.titleTextView.setText(R.string.set_your_passcode)
            PASSCODE_INPUT_STATE_CONFIRM -> binding.titleTextView.setText(R.string.re_enter_your_passcode)
            PASSCODE_INPUT_STATE_INPUT -> binding.titleTextView.setText(R.string.enter_your_passcode)
        }
        clearDots()
    }

    protected fun showWrongPasscodeDialog() {
        // The later setCancelable(false) is the one that takes effect, so the dialog is left only
        // through Try again or Log out.
        val builder = AlertDialog.Builder(this).apply {
            setTitle(R.string.error)
            setMessage(R.string.wrong_passcode)
            setCancelable(true)
            setPositiveButton(R.string.try_again) { dialog, which -> onRetryWrongPasscode(dialog, which) }
            setNegativeButton(R.string.log_out) { dialog, which -> onLogoutWrongPasscode(dialog, which) }
            setCancelable(false)
        }
        builder.create().show()
    }

    private fun onRetryWrongPasscode(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        clearConfirmInput()
        clearDots()
        // Stays in the input state, so firstPasscode keeps the stored code while only the typed
        // attempt is cleared.
        setPasscodeState(PASSCODE_INPUT_STATE_INPUT)
    }

    private fun onLogoutWrongPasscode(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        performLogout(true)
    }

    private fun onPasscodeComplete() {
        // Compares the whole four-character strings, with the stored code in firstPasscode and the
        // attempt in confirmPasscode.
        if (firstPasscode.toString() == confirmPasscode.toString()) {
            if (!FeatureFlags.isTokenUpdateDisabled()) {
                updateToken()
            } else {
                proceedToApp()
            }
        } else {
            showWrongPasscodeDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun proceedToApp() {
        showProgressDialog(getString(R.string.please_wait), getString(R.string.loading))
        // Exactly one of the three handlers finishes the screen: proceedComplete opens the
        // deep-link target, while the error and completion paths fall back to the main screen.
        DeepLinkRouter.getPendingIntent(applicationContext).subscribe(
                { proceedComplete(it) },
                { navigateError(it) },
                { navigateComplete() }
        )
    }

    private fun proceedComplete(intent: Intent) {
        dismissProgressDialog()
        // Login and setup put MainActivity underneath the deep-link target; in change mode only
        // the target opens before this screen finishes.
        if (mode == MODE_LOGIN || mode == MODE_SETUP) {
            MainActivity.start(this)
        }
        startActivity(intent)
        finish()
    }

    private fun navigateError(throwable: Throwable) {
        dismissProgressDialog()
        if (mode == MODE_LOGIN || mode == MODE_SETUP) {
            MainActivity.start(this)
        }
        finish()
    }

    private fun navigateComplete() {
        dismissProgressDialog()
        if (mode == MODE_LOGIN || mode == MODE_SETUP) {
            MainActivity.start(this)
        }
        finish()
    }

    private fun unboxBoolean(value: Boolean?): Boolean {
        return value!!
    }

    private fun updateToken() {
        Logger.forTag(TAG).info("Update token...")
        val currentToken = Session.getInstance()!!.deviceToken
        // Only login runs startVersionCheck first; setup and change go straight on with a fixed
        // true.
        val versionCheckObservable = if (mode == MODE_LOGIN) {
            startVersionCheck()
        } else {
            Flowable.just(true)
        }

        // filter drops false values, so a version check that emits false ends the chain with
        // neither success nor error and the screen just stays in place.
        val subscription = versionCheckObservable!!
                .filter { unboxBoolean(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { loginInfo -> updateLoginInfo(currentToken, loginInfo) }
                .subscribe(
                        { onUpdateTokenSuccess(it) },
                        { onUpdateTokenError(it) }
                )
        disposables.add(subscription)
    }

    private fun onUpdateTokenSuccess(loginResult: LoginResult) {
        Logger.forTag(TAG).info("Token update success")
        // The token returned through requestMfaCode and bindDevice becomes the new session token;
        // setup mode also marks the passcode as enabled before navigating.
        Session.getInstance()!!.sessionToken = loginResult.token

        if (loginResult.user != null) {
            Logger.forTag(TAG).info(String.format(
                    "Logged user id: %s",
                    loginResult.user!!.userId
            ))
        }

        Logger.forTag(TAG).info("mode_ = $mode")
        if (mode == MODE_SETUP) {
            Session.getInstance()!!.passcodeEnabled = true
        }
        proceedToApp()
    }

    private fun onUpdateTokenError(error: Throwable) {
        dismissProgressDialog()
        Logger.forTag(TAG).logError("Token update error", error)

        // The retry dialog is shown only while the window is visible, so an error arriving after
        // the screen is hidden is only logged.
        if (window.decorView.isShown) {
            showTwoButtonDialogWithCancel(
                    getString(R.string.token_update_failed),
                    R.string.retry,
                    { retryUpdateToken() },
                    R.string.log_out,
                    { retryLogout() },
                    { onClearInput() }
            )
        }
    }

    private fun retryUpdateToken() {
        updateToken()
    }

    private fun retryLogout() {
        performLogout(true)
    }

    private fun onClearInput() {
        clearEntryDisplay()
    }

    private fun updateLoginInfo(deviceId: String?, response: Boolean): Publisher<LoginResult> {
        showProgressDialog(getString(R.string.please_wait), getString(R.string.loading))
        val sessionToken = Session.getInstance()!!.refreshToken
        // Trades the stored refresh token for a login result, takes only its first emission, then
        // binds the device with the new token before passing the result on.
        return AuthRepository.requestMfaCode(sessionToken)
                .take(1)
                .flatMap { loginInfo -> registerPushDevice(deviceId, loginInfo) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun registerPushDevice(deviceId: String?, loginResult: LoginResult): Publisher<LoginResult> =
            AuthRepository.bindDevice(loginResult.token, platform, this)!!
                    .map { onPushRegistered(deviceId, loginResult, it) }

    private fun onPushRegistered(deviceId: String?, loginResult: LoginResult, response: ApiResponse<Void>): LoginResult {
        Logger.forTag(TAG).info(String.format("Updated push notification device Id %s", deviceId))
        return loginResult
    }

    private fun performLogout(showProgress: Boolean) {
        if (showProgress) {
            showProgressDialog(getString(R.string.please_wait), getString(R.string.loading))
        }

        // Success and failure both end the same way: the session is cleared locally and the intro
        // screen replaces this one.
        logoutDisposable = AuthRepository.checkAccount(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onLogoutSuccess(it) },
                        { onLogoutError(it) }
                )
    }

    private fun onLogoutSuccess(success: Boolean) {
        dismissProgressDialog()
        SessionManager.logout(this)
        IntroActivity.start(this)
        finish()
    }

    private fun onLogoutError(error: Throwable) {
        dismissProgressDialog()
        Logger.forTag(TAG).error("Error processing logout", error)
        SessionManager.logout(this)
        IntroActivity.start(this)
        finish()
    }
}
