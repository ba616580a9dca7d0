/*
 * Loads typefaces on request: the Open Sans faces come from font resources through
 * ResourcesCompat, and the SF Pro Text faces come from font files under assets/fonts. The object
 * holds no state or cache of its own, so each getter does its lookup anew on every call.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import io.pridevia.lionecapital.R

object AppFonts {
    @JvmStatic
    fun getOpenSansBold(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_bold)
    @JvmStatic
    fun getOpenSansItalic(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_italic)
    @JvmStatic
    fun getOpenSansRegular(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_regular)
    @JvmStatic
    fun getOpenSansSemibold(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_semibold)
    @JvmStatic
    fun getOpenSansSemiboldItalic(context: Context?) = ResourcesCompat.getFont(context!!, R.font.opensans_semibolditalic)

    @JvmStatic
    fun getSfProTextMedium(context: Context?): Typeface? = Typeface.createFromAsset(context!!.assets, "fonts/SFProText-Medium.ttf")
    @JvmStatic
    fun getSfProTextRegular(context: Context?): Typeface? = Typeface.createFromAsset(context!!.assets, "fonts/SFProText-Regular.ttf")
    @JvmStatic
    fun getSfProTextBold(context: Context?): Typeface? = Typeface.createFromAsset(context!!.assets, "fonts/SFProText-Bold.ttf")
}
