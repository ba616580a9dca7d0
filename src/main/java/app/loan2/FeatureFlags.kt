package app.loan2

import app.models.Loan
import app.session.Session
import io.pridevia.lionecapital.BuildConfig

/**
 * What this build of the app offers, decided by its flavor, and the server it talks to.
 * The OpenClose flavors ("opencloseDemo", "opencloseFull") are the partner brand.
 */
object FeatureFlags {
    private const val APP_ID = 1

    /** No analytics service is set up for this build. */
    val isAnalyticsEnabled: Boolean = false
    val mixpanelToken: String = ""

    /** Analytics identify a person by the signed-in user's id. */
    val distinctId: String?
        get() = Session.getInstance()?.userId

    @JvmStatic fun isOcVariant(): Boolean = BuildConfig.FLAVOR.startsWith("openclose")
    @JvmStatic fun isAlternateBrand(): Boolean = isOcVariant()
    @JvmStatic fun isProduction(): Boolean = true
    @JvmStatic fun isDebugEnabled(): Boolean = false
    @JvmStatic fun getEnvironment(): String = if (isProduction()) "production" else "staging"
    @JvmStatic fun getAppId(): Int = APP_ID
    @JvmStatic fun getApplicationId(): Int = APP_ID
    @JvmStatic fun getVersion(): Int = APP_ID
    @JvmStatic fun supportEmail(): String = "support@exampleapp.example"

    /** A server chosen on the base-URL screen replaces the built-in one. */
    @JvmStatic fun useCustomServer(): Boolean = !Session.getInstance()?.baseUrl.isNullOrEmpty()

    /** White up arrow in the action bar. */
    @JvmStatic fun isEnabled(): Boolean = true
    @JvmStatic fun isQuickPricerEnabled(): Boolean = !isOcVariant()
    /** Every loan purpose is offered in the onboarding and borrower forms. */
    @JvmStatic fun isLoanPurposeEnabled(purpose: Loan.LoanPurpose): Boolean = true
    @JvmStatic fun isEnabled(purpose: Loan.LoanPurpose): Boolean = isLoanPurposeEnabled(purpose)
    @JvmStatic fun isBorrowerAddPropertyEnabled(): Boolean = !isOcVariant()
    @JvmStatic fun isLenderAddPropertyEnabled(): Boolean = !isOcVariant()
    @JvmStatic fun isContactsFilterEnabled(): Boolean = true
    @JvmStatic fun isEstimatedPurchasePriceEnabled(): Boolean = true
    @JvmStatic fun isLegacyFlow(): Boolean = false
    @JvmStatic fun isSimplifiedFlow(): Boolean = isOcVariant()
    @JvmStatic fun isSideIndexEnabled(): Boolean = true
    @JvmStatic fun isSmartFormHidden(): Boolean = false
    @JvmStatic fun isSnackbarAnchored(): Boolean = true
    @JvmStatic fun isTokenUpdateDisabled(): Boolean = false
    @JvmStatic fun useChronometerAnimation(): Boolean = true
    /** The server the app talks to, without its trailing slash (links built on it add their own). */
    @JvmStatic fun baseUrl(): String = app.repository.NetworkManager.currentBaseUrl().trimEnd('/')
}
