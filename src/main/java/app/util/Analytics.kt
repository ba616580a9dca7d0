/*
 * Sends user identity and app events to Segment, using FeatureFlags.mixpanelToken as the write
 * key. Every public method first checks FeatureFlags.isAnalyticsEnabled and does nothing when it
 * is off, and initialize installs the client that later SegmentAnalytics.with(context) calls
 * return. Most tracking methods identify under FeatureFlags.distinctId, then send one named event
 * carrying the user's email. Sign-in and sign-up also identify by userId with profile traits
 * beforehand, and sign-out resets the stored identity after its event.
 */
package app.util

import android.content.Context
import app.loan2.FeatureFlags
import app.milestone.Task
import app.network.model.LoginResult
import app.user.User2
import com.segment.analytics.Analytics as SegmentAnalytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import org.joda.time.DateTime
import java.util.Locale

object Analytics {
    /**
     * Shared by identifyUser, trackSignedIn and trackSignUp, so all three attach the same five
     * profile traits; role is the context-dependent label.
     */
    private fun buildUserTraits(context: Context, user: User2): Traits {
        val userTraits = Traits()
        userTraits.put("email", user.email)
        userTraits.put("firstName", user.firstName)
        userTraits.put("lastName", user.lastName)
        userTraits.put("phone", user.phone)
        userTraits.put("role", user.getRoleLabel(context))
        return userTraits
    }

    @JvmStatic
    fun initialize(context: Context) {
        if (FeatureFlags.isAnalyticsEnabled) {
            initMixpanel(context)
        }
    }

    private fun initMixpanel(context: Context) {
        // Besides the explicit calls below, the client logs at INFO and records application
        // lifecycle events and screen views on its own.
        val options =
                SegmentAnalytics.Builder(context, FeatureFlags.mixpanelToken)
                        .logLevel(SegmentAnalytics.LogLevel.INFO)
                        .trackApplicationLifecycleEvents()
                        .recordScreenViews()
                        .build()
        SegmentAnalytics.setSingletonInstance(
                options
        )
    }

    @JvmStatic
    fun trackTaskOpened(context: Context?, user: User2, task: Task) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())

            val props = Properties().apply {
                put("email", user.email)
                // task.type must be non-null or !! throws; the English locale keeps lower-casing
                // the same whatever the device language.
                put("task_type", task.type!!.getTypeString().toLowerCase(Locale.ENGLISH))
                put("task_id", task.taskId)
                put("onboarding", task.isOnboarding())
            }

            SegmentAnalytics.with(context).track("Task Opened", props)
        }
    }

    //Associate a user with his/her actions and a set of user traits
    fun identifyUser(context: Context, user: User2) {
        if (FeatureFlags.isAnalyticsEnabled) {
            // The null third argument passes no per-call options.
            SegmentAnalytics.with(context).identify(user.userId, buildUserTraits(context, user), null)
        }
    }

    fun trackIntegrationConnected(context: Context?, user: User2, integrationType: String?, partnerId: String?, partnerName: String?) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())

            val props = Properties().apply {
                put("email", user.email)
                put("integration_type", integrationType)
                put("partner_id", partnerId)
                put("partner_name", partnerName)

            }

            SegmentAnalytics.with(context).track("Connect Integration", props)
        }
    }

    fun trackSignedOut(context: Context?, user: User2?) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())

            val props = Properties()
            props.put("email", user?.email)

            SegmentAnalytics.with(context).track("Signed Out", props)
            // Reset comes after the event so Signed Out still goes out under the old identity; it
            // then clears the stored user id and traits.
            SegmentAnalytics.with(context).reset()
        }
    }

    fun trackSignedIn(context: Context, loginInfo: LoginResult) {
        if (!FeatureFlags.isAnalyticsEnabled) {
            return
        }

        // A login result without a user sends nothing.
        if (loginInfo.user != null) {
            SegmentAnalytics.with(context).identify(loginInfo.user!!.userId, buildUserTraits(context, loginInfo.user!!), null)

            // This second identify replaces the userId set just above, so Signed In is sent under
            // distinctId.
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())

            val props = Properties()

            props.put("email", loginInfo.user!!.email)
            // createdAt is the current time in the pattern shown, ending in a numeric zone offset
            // such as +0000.
            props.put("createdAt", DateFormatter.formatWithPattern(DateTime.now(), "yyyy-MM-dd'T'HH:mm:ssZ"))

            SegmentAnalytics.with(context).track("Signed In", props)
        }
    }

    /** The lender switched to another of their lender positions. */
    @JvmStatic
    fun logLenderChanged() {
        // Uses the app-wide context instead of a parameter; when that is null the event is
        // dropped.
        val context = io.pridevia.pridevia.App.APPLICATION_INSTANCE
        if (FeatureFlags.isAnalyticsEnabled && context != null) {
            // There is no identify call and no properties, so the event goes out under whatever
            // identity is current.
            SegmentAnalytics.with(context).track("Lender Changed", Properties())
        }
    }

    fun trackPasswordReset(context: Context?, user: User2) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())
            val props = Properties()
            props.put("email", user.email)

            SegmentAnalytics.with(context).track("Password Reset", props)
        }
    }

    fun trackSignUp(context: Context, user: User2) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(user.userId, buildUserTraits(context, user), null)

            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())
            val props = Properties()
            props.put("email", user.email)
            props.put("firstName", user.firstName)
            props.put("lastName", user.lastName)
            props.put("phone", user.phone)
            props.put("createdAt", DateFormatter.formatWithPattern(DateTime.now(), "yyyy-MM-dd'T'HH:mm:ssZ"))

            SegmentAnalytics.with(context).track("Signed Up", props)
        }
    }

    fun trackUserInvited(context: Context?, invitingUser: User2, invitedUser: User2, isCoborrower: Boolean) {
        if (FeatureFlags.isAnalyticsEnabled) {
            SegmentAnalytics.with(context).identify(FeatureFlags.distinctId.toString())
            val props = Properties()
            props.put("email", invitingUser.email)
            // context and invitedUser.role must both be non-null here, or !! throws.
            props.put("role", invitingUser.getRoleLabel(context!!))
            props.put("invitee_email", invitedUser.email)
            props.put("invitee_first_name", invitedUser.firstName)
            props.put("invitee_last_name", invitedUser.lastName)
            props.put("invitee_role", invitedUser.role!!.getRoleString(context))
            props.put("invitee_coborrower", isCoborrower)

            SegmentAnalytics.with(context).track("User Invited", props)
        }
    }
}
