/*
 * Adds a single styled TextView showing a LabelElement's text to this layout when it is
 * constructed. The view gets a bottom margin and a fixed text appearance, and its typeface comes
 * from the element's bold and italic attributes.
 */
package app.form

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.form3.LabelElement
import io.pridevia.lionecapital.R

class LabelView @JvmOverloads constructor(context: Context?, element: LabelElement) :
    BaseFormLayout(context) {

    init {
        addLabelView(element)
    }

    protected fun addLabelView(element: LabelElement) {
        val label = element.label
        // A null or empty label returns before any view is created, so the layout is left with no
        // children.
        if (label == null || label.length == 0) {
            return
        }
        val sourceTextView = TextView(context)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Dimension resources come back in pixels, already scaled by density.
        val zeroMarginDp = resources.getDimensionPixelSize(R.dimen.zero)
        // The zero resource is used for the start, top and end margins, so only the bottom margin
        // separates the label from the next element.
        val bottomMarginDp = resources.getDimensionPixelSize(R.dimen.text_input_bottom_margin)
        layoutParams.setMargins(zeroMarginDp, zeroMarginDp, zeroMarginDp, bottomMarginDp)
        layoutParams.gravity = Gravity.START
        sourceTextView.layoutParams = layoutParams
        sourceTextView.text = label
        sourceTextView.setTextAppearance(context, R.style.textSmallDarkStyle)

        //------------------------------------------------
        // Assign appropriate style to a label
        val style = element.attributes
        // Both flags are tested first because each single-flag branch would also match; when
        // neither flag is set, the typeface from the text appearance set above is kept.
        if (style!!.isBold && style.isItalic) {
            sourceTextView.setTypeface(null, Typeface.BOLD_ITALIC)
        } else if (style.isBold) {
            sourceTextView.setTypeface(null, Typeface.BOLD)
        } else if (style.isItalic) {
            sourceTextView.setTypeface(null, Typeface.ITALIC)
        }
        addView(sourceTextView)
    }
}
