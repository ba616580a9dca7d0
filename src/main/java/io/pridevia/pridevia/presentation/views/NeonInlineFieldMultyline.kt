/*
 * Reuses NeonInlineField unchanged except for getLayoutRes, which returns the multiline layout;
 * the backgrounds and the settings from NeonInlineField's init still apply.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.pridevia.lionecapital.R

class NeonInlineFieldMultyline @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet?) :
    io.pridevia.pridevia.presentation.views.NeonInlineField(context, attrs) {

    @kotlin.jvm.JvmField var viewCache5: MutableMap<Int, View> = mutableMapOf<Int, View>()

    override fun getLayoutRes(): Int {
        return R.layout.view_neon_inline_field_multyline
    }
}
