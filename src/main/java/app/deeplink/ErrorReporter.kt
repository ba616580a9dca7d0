/*
 * Builds a singleton that sends HTTP and app errors both to the Logger and to Sentry. initInstance
 * must run once with a Context before instance is read, and the constructor starts the Sentry SDK.
 * logError gathers the app id, the logged-in user from AuthSession and the lender position id. It
 * strips sensitive query data from the url through sanitize, writes each field as a separate log
 * line and captures one ERROR event. Reporting is skipped entirely when LogConfig.level() is 0.
 */
package app.deeplink

import android.content.Context
import app.loan2.FeatureFlags
import app.logger.LogConfig
import logging.Logger
import app.repository.NetworkManager
import app.session.AuthSession
import io.sentry.android.core.SentryAndroid
import io.sentry.core.Sentry
import io.sentry.core.SentryEvent
import io.sentry.core.SentryLevel
import io.sentry.core.protocol.Message
import io.sentry.core.protocol.User
import java.net.MalformedURLException
import java.net.URL

class ErrorReporter private constructor(context: Context) {

    init {
        val dsnLine: String = String.format(
            "https://%s@sentry.io/%s",
            "YOUR_SENTRY_KEY",
            "YOUR_SENTRY_PROJECT_ID"
        )
        // Starts the Sentry SDK with a DSN built from the key and the project id; because
        // initInstance creates at most one ErrorReporter, this runs once.
        SentryAndroid.init(context, { options -> options.dsn = dsnLine })

    }

    fun sanitize(urlWithFormData: String): String {
        var sanitizedUrl = urlWithFormData;
        val filtersForSensetiveDataAsGETParameters: Array<String> = arrayOf("get_token", "password", "email"
        , "ssn", "phone")
        // The match is a case-insensitive substring test over the whole url, path included, so a
        // path segment such as /email also drops the query; a url with host h and path /login then
        // becomes "h, /login".
        if (filtersForSensetiveDataAsGETParameters.any { it in urlWithFormData.toLowerCase() }) {
            try {
                var parsedURL: URL = URL(urlWithFormData)
                sanitizedUrl = parsedURL.getHost() + ", " + parsedURL.getPath()
            } catch (e: MalformedURLException) {
                // An unparsable url that contains a sensitive word is replaced entirely rather
                // than logged as it is.
                sanitizedUrl = "Wrong url"
            }
        } else {
            // Cut the access token (from the key up to the next '&') out of the url
            var subStringPos = urlWithFormData.indexOf("access_token")
            if (subStringPos >= 0) {
                // Removes everything from the "access_token" key itself, key and "=" included,
                // up to the next '&' or the end of the url.
                val sanitizedUrlPlaceHolder: String =
                    urlWithFormData.substring(0, subStringPos)
                // Example: for ...?a=1&access_token=XYZ&b=2 the prefix ends at "a=1&" and the tail
                // starts at "&b=2", giving ...?a=1&&b=2; this key search is case-sensitive, unlike
                // the filter check above.
                val tokenEnd = sanitizedUrl.indexOf('&', subStringPos)
                sanitizedUrl = sanitizedUrlPlaceHolder + sanitizedUrl.substring(
                    if (tokenEnd >= 0) tokenEnd else sanitizedUrl.length,
                    sanitizedUrl.length
                )
            }
        }
        return sanitizedUrl;
    }

    fun logError(httpError: Int, url: String, message: String) {
        // Level 0 turns off both the log lines and the Sentry event.
        if (LogConfig.level() == 0) {
            return
        }

        var appId: Int = FeatureFlags.getAppId()
        var boolIsLogined: Boolean = AuthSession.hasSessionToken()
        var phone: String?
        var email: String?
        var currentUserId: String? = "-"

        // When a session token exists the authorized user must also be set, or the !! throws; the
        // user's fullName goes into phone and is later sent as the Sentry username.
        if (boolIsLogined) {
            currentUserId = AuthSession.getAuthorizedUser()!!.userId
            phone = AuthSession.getAuthorizedUser()!!.fullName
            email = AuthSession.getAuthorizedUser()!!.email
        } else {
            email = "-"
            phone = "-"
        }
        var lender_Position_id: String? = AuthSession.currentLenderPositionId
        var message_to_display = message

        val sanitizedUrl = sanitize(url)

        // Backend and App context error
        Logger.e("ERROR PROCESSING").error("E! App: " + appId)
        Logger.e("ERROR PROCESSING").error(
            "E! Version: " + "2.2.0" + "(" + 4 + ")"
        )
        Logger.e("ERROR PROCESSING")
            .error("E! Current user dd: " + currentUserId)
        Logger.e("ERROR PROCESSING")
            .error("E! Current lender position id: " + lender_Position_id)
        Logger.e("ERROR PROCESSING").error("E! HTTP code: " + httpError)
        Logger.e("ERROR PROCESSING").error("E! URL: " + sanitizedUrl)
        Logger.e("ERROR PROCESSING").error("E! Message: " + message_to_display)
        //Sentry Console Log
        val sentryMessageBody = """
               URL: $sanitizedUrl
               HTTP CODE: $httpError
               MESSAGE: $message_to_display
               """.trimIndent()

        val sentryMessage: Message = Message()
        sentryMessage.message = sentryMessageBody
        val sentryUser: User = User()

        sentryUser.setEmail(email)
        sentryUser.setUsername(phone)
        sentryUser.setId(currentUserId)
        // Setting the user and level on the global scope also tags later Sentry events from
        // elsewhere in the app, not just this one.
        Sentry.setUser(sentryUser)
        Sentry.setLevel(SentryLevel.ERROR)
        val sentryEvent = SentryEvent()
        sentryEvent.setLevel(SentryLevel.ERROR)
        sentryEvent.setMessage(sentryMessage)

        sentryEvent.serverName = NetworkManager.currentBaseUrl()
        sentryEvent.environment = FeatureFlags.getEnvironment()
        sentryEvent.setExtra("appId", appId)
        // The event carries the same user that was set on the scope above.
        sentryEvent.setUser(sentryUser)
        Sentry.captureEvent(sentryEvent)
    }

    companion object {
        @Volatile
        private var sInstance: ErrorReporter? = null

        val instance: ErrorReporter?
            get() {
                // Reading instance before initInstance throws IllegalArgumentException instead of
                // returning null.
                if (null == sInstance) {
                    throw IllegalArgumentException("Should use initInstance(Context) at least once before using this method.")
                }
                return sInstance
            }

        @Synchronized
        fun initInstance(context: Context) {
            // Together with the volatile field, this synchronized check makes initialisation
            // happen once; Contexts passed on later calls are ignored.
            if (null == sInstance) {
                sInstance = ErrorReporter(context)
            }
        }
    }
}
