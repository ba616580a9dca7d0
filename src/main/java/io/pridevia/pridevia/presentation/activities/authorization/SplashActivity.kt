/*
 * Routes app start. A VIEW intent with data is treated as a deep link whose URL is resolved on a
 * background thread; any other start checks for a logged-in user. A deep link is upgraded to https
 * and requested without following redirects, and its Location header is handed to DeepLinkRouter.
 * If there is no such header or the request fails, control falls back to the login check on the UI
 * thread. The login check goes on only when startVersionCheck emits true, then loads the user by
 * session id and opens PasscodeActivity, or IntroActivity on any error. isDeepLink, set by
 * handleIntent in onCreate before onStart runs, decides whether onStart runs the login check
 * itself.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import account.AccountRepository
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.deeplink.DeepLinkRouter
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import io.reactivex.Maybe
import locale.LocaleUtils
import app.user.User2
import logging.Logger
import app.session.AuthSession
import app.session.Session
import app.user2.UserRepository
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class SplashActivity : BaseActivity() {
    /**
     * True while a deep link is being resolved, so onStart leaves the login check to the fallbacks
     * in resolveRedirect.
     */
    private var isDeepLink = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handle DeepLink
        val intent = intent
        if (intent != null) {
            handleIntent(intent) // deep linking
        }

        // Set the language based on the locale
        setLanguageFromLocale()
    }

    private fun handleIntent(intent: Intent) {
        val appLinkData = intent.dataString
        if (Intent.ACTION_VIEW == intent.action && appLinkData != null) {
            isDeepLink = true
            val httpsUrl = appLinkData.replaceFirst("http://", "https://")
            Log.d(TAG, "httpsUrl: $httpsUrl")
            val context = this
            // The redirect lookup does network work, which Android does not allow on the main
            // thread, so it runs on a new thread.
            Thread { resolveRedirect(httpsUrl, context) }.start()
        } else {
            isDeepLink = false
        }
    }

    private fun resolveRedirect(httpsUrl: String, context: SplashActivity) {
        try {
            val url = URL(httpsUrl)
            val conn = url.openConnection() as HttpURLConnection
            // With redirects off, the redirect response itself is read, so its Location header
            // names the target instead of being followed.
            conn.instanceFollowRedirects = false
            // Reading the header opens the connection; a response without a Location header yields
            // null.
            val resolvedURLString = conn.getHeaderField("Location")
            if (resolvedURLString != null) {
                DeepLinkRouter.setPendingUri(Uri.parse(resolvedURLString))
                DeepLinkRouter.openPendingLink(context)
                finish()
                Log.d(TAG, "resolvedURL: $resolvedURLString")
            } else {
                Log.e(TAG, "resolvedURLString is null")
                // Back on the UI thread, this behaves like a normal launch.
                runOnUiThread { checkLoggedInUser() }
            }
        } catch (e: IOException) {
            Log.e(TAG, Log.getStackTraceString(e))
            runOnUiThread { checkLoggedInUser() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, whether or not a deep link is being handled.
        checkPlayServices()
        if (!isDeepLink) {
            checkLoggedInUser()
        }
    }

    private fun checkLoggedInUser() {
        val session = Session.instance
        // Read once before the chain runs, it chooses between observing the stored user and
        // fetching the account.
        val hasSession = session!!.hasSession()!!
        // Only a true from startVersionCheck passes the filter, and firstElement takes the first
        // one, so the user lookup runs at most once per call.
        val subscription = startVersionCheck()
                .filter({ upgradeNeeded: Boolean? ->
                    upgradeNeeded!!
                })
                .firstElement()
                .flatMap({ optionalPrefUpdateRequired: Boolean? ->
                    if (AuthSession.hasSessionToken()) {
                        // The session user id is read only when a token exists; without a token
                        // the Maybe fails and the error path opens the intro.
                        val userId = Session.instance!!.userId!!
                        if (hasSession) {
                            UserRepository.observeUsersById(userId)
                        } else {
                            AccountRepository.getUser(userId)
                        }
                    } else {
                        // onLoginError logs this error and sends the user to IntroActivity.
                        Maybe.error<User2>(Throwable("Previously logged in user not found - start Intro screen"))
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { user: User2? -> onUserLoggedIn(user) },
                        { exception: Throwable -> onLoginError(exception) }
                )
        disposables.add(subscription)
    }

    private fun onUserLoggedIn(borrower: User2?) {
        Logger.tag(TAG).debug("Previously logged in user found " + borrower?.fullName)
        // Stores the user in AuthSession, then replaces this screen with PasscodeActivity.
        AuthSession.setAuthorizedUser(borrower)
        PasscodeActivity.start(this)
        finish()
    }

    private fun onLoginError(exception: Throwable) {
        Logger.tag(TAG).error("Error getting authorised user", exception)
        openIntro()
    }

    private fun openIntro() {
        IntroActivity.start(this)
        finish()
    }

    private fun checkPlayServices() {
        try {
            // Updates the security provider through Play services. A repairable failure shows
            // Google's error dialog; an unavailable service is only logged.
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.showErrorDialogFragment(e.connectionStatusCode, this, 0)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.tag("SecurityException").error("Google Play Services not available.")
        }
    }

    private fun setLanguageFromLocale() {
        // Either a Spanish language or a Spanish country selects es; otherwise the session
        // language is left as it is.
        if (LocaleUtils.isSpanishLanguage()) {
            Session.instance!!.setLanguage("es")
        } else if (LocaleUtils.isSpanishCountry()) {
            Session.instance!!.setLanguage("es")
        }
    }

    companion object {
        private val TAG = SplashActivity::class.java.simpleName
    }
}
