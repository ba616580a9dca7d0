package locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * The device locale as the app reads it (Splash picks Spanish from it) and the context wrapper that
 * gives every screen the language chosen in the Session (BaseActivity.attachBaseContext).
 */
object LocaleUtils {
    private val SPANISH_COUNTRIES = setOf(
        "ES", "MX", "AR", "BO", "CL", "CO", "CR", "CU", "DO", "EC", "SV", "GQ", "GT", "HN",
        "NI", "PA", "PY", "PE", "PR", "UY", "VE"
    )

    @JvmStatic
    fun isSpanishLanguage(): Boolean = Locale.getDefault().language == "es"

    @JvmStatic
    fun isSpanishCountry(): Boolean = Locale.getDefault().country.uppercase() in SPANISH_COUNTRIES

    /** A context whose resources load in [language]; the base context itself when none is set. */
    @JvmStatic
    fun wrap(base: Context, language: String?): Context {
        if (language.isNullOrEmpty()) return base
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return ContextWrapper(base.createConfigurationContext(config))
    }
}
