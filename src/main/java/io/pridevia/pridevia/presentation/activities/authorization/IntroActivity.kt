/*
 * Shows an intro pager with dot indicators that advances one page every 5 seconds while the
 * activity is resumed and the pager is idle, and offers buttons for onboarding, login, and the
 * privacy and terms pages. On start, once the version check emits true, it asks CredentialsManager
 * for a stored credential. A credential with a password triggers an immediate login. One without a
 * password only records its email in pendingEmail, which the login and onboarding buttons pass on.
 * A resolvable request failure launches a resolution under request code 2042, and its result comes
 * back through onActivityResult into the same credential handling.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.deeplink.CredentialsManager
import app.deeplink.SessionManager
import app.ui.adapters.IntroPagerAdapter
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import app.loan2.FeatureFlags
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import app.binding.IntroBinding
import app.fingerprint.FingerprintAuthenticator
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import logging.Logger
import app.network.model.LoginResult
import app.util.LoopPageChangeListener as PageChangeIndicator
import app.repository.AuthRepository
import io.reactivex.android.schedulers.AndroidSchedulers

class IntroActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private var binding: IntroBinding? = null

    /**
     * One indicator view per intro item, created in initViews; index i matches pager page i, and
     * onPageSelected relies on that.
     */
    private var dots: Array<ImageView?>? = null
    private var pageCount = 0
    /**
     * Email from a stored credential without a password, or from a failed login. It stays null
     * until one of those happens.
     */
    private var pendingEmail: String? = null
    private val handler = Handler()
    // Moves the pager one page forward and schedules itself again
    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            binding!!.introPager.currentItem = binding!!.introPager.currentItem + 1
            handler.postDelayed(this, 5000L)
        }
    }
    /**
     * Guards startAutoScroll so onResume and an idle scroll state cannot post two runnable chains
     * at once, which would double the scroll speed.
     */
    private var autoScrolling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntroBinding.inflate(layoutInflater)
        makeStatusBarTranslucent()
        hideActionBar()
        setContentView(binding!!.rootView)
        initViews()
    }

    private fun initViews() {
        binding!!.versionText.text = getString(R.string.version, "2.2.0")
        val items = IntroPagerAdapter.IntroItem.introItems
        pageCount = items.size

        val adapter = IntroPagerAdapter(this, supportFragmentManager, items)
        binding!!.introPager.adapter = adapter
        // The activity is registered as this listener's delegate two lines below, and its own page
        // callbacks drive the dots and auto-scroll.
        val listener = PageChangeIndicator(binding!!.introPager)
        binding!!.introPager.setOnPageChangeListener(listener)
        listener.setDelegate(this)
        pageCount = items.size
        dots = arrayOfNulls(pageCount)
        for (i in 0 until pageCount) {
            dots!![i] = ImageView(this)
            dots!![i]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_unselected))
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            val margin = resources.getDimension(R.dimen.pager_dot_margin).toInt()
            params.setMargins(margin, 0, margin, 0)
            binding!!.pagerDots.addView(dots!![i], params)
        }

        // Page 0 is shown first, so its dot starts selected. This needs at least one intro item,
        // or index 0 is out of range.
        dots!![0]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_selected))

        binding!!.privacyPolicyButton.setOnClickListener(this)
        binding!!.loginButton.setOnClickListener(this)
        binding!!.termsOfUseButton.setOnClickListener(this)
        binding!!.getStartedButton.setOnClickListener(this)
    }

    /**
     * Clears the flag and any pending run, so the next startAutoScroll waits a full 5 seconds
     * again.
     */
    private fun stopAutoScroll() {
        autoScrolling = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    private fun startAutoScroll() {
        if (autoScrolling) return
        autoScrolling = true
        handler.postDelayed(autoScrollRunnable, 5000L)
    }

    /**
     * Stopping here keeps the runnable from moving the pager while the activity is not visible.
     */
    override fun onPause() {
        super.onPause()
        stopAutoScroll()
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onStart() {
        super.onStart()
        // Only a true emission passes the filter, and firstElement then completes the chain.
        // Credentials are requested at most once per onStart, and never if no true value arrives.
        // Errors are only logged.
        disposables.add(startVersionCheck()
                .filter { obj: Boolean? -> obj!! }
                .firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { requestCredentials() },
                        { Logger.forTag(TAG).warn("Error checking Api version") }))
    }

    override fun onPageScrolled(pos: Int, positionOffset: Float, positionOffsetPx: Int) {}
    /**
     * A drag or settle cancels auto-scroll, and going idle restarts it. A manual swipe therefore
     * resets the 5-second timer instead of being followed by an immediate jump.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_SETTLING, ViewPager.SCROLL_STATE_DRAGGING -> stopAutoScroll()
            ViewPager.SCROLL_STATE_IDLE -> startAutoScroll()
        }
    }

    override fun onPageSelected(position: Int) {
        // The position is clamped to the dot range. With pageCount 4, position 5 becomes 3 and -1
        // becomes 0. Every dot is reset before one is marked selected.
        var position = position
        if (position < 0) position = 0 else if (position >= pageCount) position = pageCount - 1

        for (i in 0 until pageCount) {
            dots!![i]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_unselected))
        }
        dots!![position]!!.setImageDrawable(resources.getDrawable(R.drawable.shape_pager_dot_selected))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2042 is the request code handleCredentialResult passes to startResolution. Any other
        // result code is only logged and leaves pendingEmail unchanged.
        if (requestCode == 2042) {
            if (resultCode == RESULT_OK) {
                val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                handleCredential(credential!!)
            } else {
                Log.e(TAG, "Credential Read: NOT OK")
            }
        }
    }

    private fun handleCredential(credential: Credential?) {
        // Only credentials without an account type are used; others are ignored. With a password,
        // the app logs in and saves the credential. Without one, it just remembers the email for
        // later screens.
        if (credential!!.accountType == null) {
            Log.d(TAG, "CronCredentialRetrieved " + credential.id)
            val email: String = credential.id
            if (credential.password != null) {
                login(email, credential.password)
                CredentialsManager.setCredential(credential)
            } else {
                pendingEmail = email
            }
        }
    }

    /**
     * The returned task is handed to handleCredentialResult, which either handles the credential
     * or starts a resolution for it.
     */
    private fun requestCredentials() {
        disposables.add(CredentialsManager.requestStoredCredential(this)
                .subscribe(
                        { task -> Companion.handleCredentialResult(this, task) },
                        { e -> Logger.forTag(TAG).error("Error during credentials request", e) }))
    }

    /**
     * A resolution that cannot be sent is only logged, so no credential is read and the user
     * continues manually.
     */
    private fun startResolution(e: ResolvableApiException, requestCode: Int) {
        try {
            e.startResolutionForResult(this, requestCode)
        } catch (ex: IntentSender.SendIntentException) {
            Log.e(TAG, "Failed to send resolution.", ex)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.getStartedButton -> BaseOnboardingActivity.start(this, pendingEmail)
            R.id.loginButton -> LoginActivity.start(this, pendingEmail)
            // The info page address depends on FeatureFlags.isAlternateBrand(). The title comes
            // from resources either way.
            R.id.privacyPolicyButton -> InfoActivity.start(this, if (FeatureFlags.isAlternateBrand()) "https://www.partner-brand.example/privacy-policy" else "https://www.main-brand.example/privacy-policy",
                    getString(R.string.privacy_policy_title))
            R.id.termsOfUseButton -> InfoActivity.start(this, if (FeatureFlags.isAlternateBrand()) "https://www.partner-brand.example/terms-of-service" else "https://www.main-brand.example/terms-of-service",
                    getString(R.string.terms_of_use_title))
        }
    }

    /**
     * Shows a progress dialog that both the success and the error handler dismiss. The password
     * must be non-null here, which handleCredential checks before calling.
     */
    private fun login(email: String, password: String?) {
        Logger.forTag(TAG).debug("Send login request")
        showLoadingIndicator(getString(R.string.please_wait), getString(R.string.loading))
        disposables.add(AuthRepository.loginOnce(email, password!!, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { loginInfo: LoginResult -> Companion.handleLoginResult(this, email, password, loginInfo) },
                        { throwable -> Companion.handleLoginError(this, email, throwable) }
                ))
    }

    fun navigateToVerification(phone: String?, token: String?, email: String?, password: String?) {
        // The phone must be non-null, so a two-step login result is expected to carry one.
        VerificationCodeActivity.Companion.start(this, phone!!, token, email, password, VerificationCodeActivity.Mode.MODE_LOGIN)
    }

    fun navigateToPasscode() {
        PasscodeActivity.start(this)
    }

    companion object {
        private val TAG = IntroActivity::class.java.simpleName
        fun start(context: Context) {
            Logger.forTag(TAG).debug("Start " + TAG)
            context.startActivity(createIntent(context))
        }

        /**
         * NEW_TASK together with CLEAR_TASK discards the existing task, so IntroActivity becomes
         * its only activity. It can also be started from a non-activity context.
         */
        fun createIntent(context: Context?): Intent {
            val intent = Intent(context, IntroActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }

        /**
         * A successful task goes straight to handleCredential. A ResolvableApiException starts a
         * user-facing resolution whose outcome returns via onActivityResult. Any other
         * ApiException is only logged, and other failures are ignored.
         */
        private fun handleCredentialResult(activity: IntroActivity, task: Task<CredentialRequestResponse>?) {
            if (task!!.isSuccessful) {
                activity.handleCredential(task.result!!.credential)
                return
            }
            val e = task.exception
            if (e is ResolvableApiException) {
                Logger.forTag(TAG).error("ResolvableApiException iin credential request.", e)
                activity.startResolution(e, 2042)
            } else if (e is ApiException) {
                Logger.forTag(TAG).error("Unsuccessful credential request.", e)
            }
        }

        /**
         * Two-step accounts go to code verification with the login's phone and token, and the
         * email and password are kept for that screen. Otherwise the session is stored,
         * fingerprint auth is turned off, and the passcode screen opens.
         */
        private fun handleLoginResult(activity: IntroActivity, email: String, password: String?, loginInfo: LoginResult) {
            activity.dismissProgressDialog()
            if (loginInfo.isTwoStep) {
                activity.navigateToVerification(loginInfo.phone, loginInfo.token, email, password)
            } else {
                SessionManager.login(loginInfo, activity)
                val fingerprintAuth = FingerprintAuthenticator.obtain(activity)!!
                fingerprintAuth.setEnabled(false)
                activity.navigateToPasscode()
            }
        }

        /**
         * Removes the stored credential so the next start does not retry the same login. The email
         * is kept in pendingEmail for the login and onboarding buttons.
         */
        private fun handleLoginError(activity: IntroActivity, email: String, th: Throwable?) {
            CredentialsManager.deleteStoredCredential(activity)
            activity.pendingEmail = email
            activity.dismissProgressDialog()
            Logger.forTag(TAG).error("Login error", th)
        }
    }
}
