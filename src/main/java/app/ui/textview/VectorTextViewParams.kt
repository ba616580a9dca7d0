package app.ui.textview

import android.graphics.drawable.Drawable

/**
 * Holds drawable resource ids and Drawables
 * together with padding, size and tint options
 */
data class VectorTextViewParams(

    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,

    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,

    var isRtlLayout: Boolean = false,
    val compoundDrawablePadding: Int? = null,

    val iconWidth: Int? = null,
    val iconHeight: Int? = null,

    var compoundDrawablePaddingRes: Int? = null,
    var tintColor: Int? = null,
    var widthRes: Int? = null,
    var heightRes: Int? = null,
    var squareSizeRes: Int? = null
)
