package app.form

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.pridevia.lionecapital.R

/**
 * Base of the survey's element views: a vertical column to which a subclass adds its label and its
 * input, and which reports the input's changes to an ElementChangedListener.
 */
open class BaseFormLayout(context: Context?) : LinearLayout(context) {

    interface ElementChangedListener {
        /** index is the element's repeat index on its page; userInitiated is false for set-up. */
        fun onValueChanged(value: String?, index: Int, userInitiated: Boolean)
    }

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Adds a label above what follows; a null or empty label adds nothing. */
    protected fun addLabel(parent: ViewGroup, label: String?) {
        if (label.isNullOrEmpty()) {
            return
        }
        val labelView = TextView(context)
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.form_label_bottom_margin)
        params.gravity = Gravity.START
        labelView.layoutParams = params
        labelView.setTextColor(ContextCompat.getColor(context, R.color.form_label_text))
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.form_label_text_size))
        labelView.text = label
        parent.addView(labelView)
    }

    /** Gives the view full width and the bottom margin of the dimension resource. */
    protected fun applyMargins(view: View, bottomMarginRes: Int) {
        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(bottomMarginRes)
        view.layoutParams = params
    }

    /** Shows a value that came from elsewhere (a dialog, a saved answer); subclasses put it in their input. */
    open fun setElementValue(value: String?) {}
}
