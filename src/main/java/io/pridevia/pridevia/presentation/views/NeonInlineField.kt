/*
 * Fills in ValidatedInputView's resource hooks with the neon inline layout and its active, error
 * and regular backgrounds. The class is open so subclasses can swap the layout and keep these
 * backgrounds.
 */
package io.pridevia.pridevia.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.pridevia.lionecapital.R

open class NeonInlineField @kotlin.jvm.JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ValidatedInputView(context, attrs) {

    @kotlin.jvm.JvmField var viewCache4: MutableMap<Int, View> = mutableMapOf<Int, View>()

    init {
        // Both settings apply to every instance, subclasses included, because this init runs for
        // them too.
        setIndicationEnabled(false)
        this.setHidingValidStatus(true)
    }

    override fun getActiveBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_active_background
    }

    override fun getErrorBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_error_background
    }

    override fun getRegularBackgroundRes(): Int {
        return R.drawable.selector_neon_inline_state_regular_background
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_neon_inline_field
    }
}
